/*
 * Plain holder pairing an integer code with a text label; both fields are public and can be
 * changed.
 */
package app.config.model;

public class CodeLabel {

    /**
     * 界限
     */
    public int code;

    /**
     * 文字标签
     */
    public String label;

    public CodeLabel(int code, String label) {
        this.code = code;
        this.label = label;
    }

}
