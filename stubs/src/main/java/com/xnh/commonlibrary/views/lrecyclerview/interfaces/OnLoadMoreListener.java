// Stand-in for the private commonlibrary OnLoadMoreListener (end of list reached).
package com.xnh.commonlibrary.views.lrecyclerview.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
