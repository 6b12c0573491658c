/*
 * Mutable record of a text with an integer count and a long timestamp, all set by the constructor.
 */
package app.config.model;

public class TimedText {
    public String text;
    public int count;
    public long timestamp;

    public TimedText(String text, int count, long timestamp) {
        this.text = text;
        this.count = count;
        this.timestamp = timestamp;
    }
}
