/*
 * Keeps a ReadHorView as a ReadPageAdapter.Callback2 implementation and adds no behavior of its
 * own.
 */
package app.read.ui;

import app.novel.read.listener.ReadPageAdapter;

import com.cylerix.android.novel.read.view.ReadHorView;

public class ReadHorViewCallback implements ReadPageAdapter.Callback2 {

    public final ReadHorView view;

    public ReadHorViewCallback(ReadHorView view) {
        this.view = view;
    }
}
