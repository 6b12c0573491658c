// Stand-in for the private commonlibrary OnRefreshListener (pull to refresh).
package com.xnh.commonlibrary.views.lrecyclerview.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
