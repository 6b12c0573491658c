// Stand-in for MagicIndicator ArgbEvaluatorHolder: blends two ARGB colours.
package net.lucode.hackware.magicindicator.buildins;

public class ArgbEvaluatorHolder {
    public static int eval(float fraction, int start, int end) {
        int a = (start >>> 24), r = (start >> 16) & 0xff, g = (start >> 8) & 0xff, b = start & 0xff;
        return ((a + (int) (fraction * ((end >>> 24) - a))) << 24)
                | ((r + (int) (fraction * (((end >> 16) & 0xff) - r))) << 16)
                | ((g + (int) (fraction * (((end >> 8) & 0xff) - g))) << 8)
                | (b + (int) (fraction * ((end & 0xff) - b)));
    }
}
