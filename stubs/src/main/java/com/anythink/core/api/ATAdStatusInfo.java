// Stand-in for TopOn/AnyThink ATAdStatusInfo: loading/ready state of a placement's cache.
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final boolean loading, ready;
    private final ATAdInfo top;

    public ATAdStatusInfo(boolean loading, boolean ready, ATAdInfo top) {
        this.loading = loading;
        this.ready = ready;
        this.top = top;
    }

    public boolean isLoading() { return loading; }
    public boolean isReady() { return ready; }
    public ATAdInfo getATTopAdInfo() { return top; }
}
