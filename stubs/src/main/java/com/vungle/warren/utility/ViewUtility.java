// Stand-in for Vungle ViewUtility: only the Asset holder (a base64-encoded image) is used.
package com.vungle.warren.utility;

public class ViewUtility {
    public static class Asset {
        public final String base64src;

        public Asset(String base64src) { this.base64src = base64src; }
    }
}
