// Stand-in for TopOn/AnyThink ATBiddingResult: a client-side bid outcome.
package com.anythink.core.api;

public class ATBiddingResult {
    public final boolean isSuccess;
    public final double price;
    public final String token, errorMsg;
    public final Object biddingNotice;

    private ATBiddingResult(boolean ok, double price, String token, Object notice, String errorMsg) {
        this.isSuccess = ok;
        this.price = price;
        this.token = token;
        this.biddingNotice = notice;
        this.errorMsg = errorMsg;
    }

    public static ATBiddingResult success(double price, String token, Object biddingNotice) {
        return new ATBiddingResult(true, price, token, biddingNotice, null);
    }

    public static ATBiddingResult fail(String errorMsg) {
        return new ATBiddingResult(false, 0, null, null, errorMsg);
    }
}
