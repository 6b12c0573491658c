package app.jalrafen.edit2;

import android.view.View;

import com.cylerix.android.novel.book.jalrafen.view.JalraFenGridviewActivity;
import j.l.b.i_2;

public final class CloseActivityClickListener implements View.OnClickListener {
    public final JalraFenGridviewActivity owner;

    @Override
    public final void onClick(View view) {
        JalraFenGridviewActivity jalraFenGridviewActivity = this.owner;
        int i = JalraFenGridviewActivity.initialValue;
        i_2.f(jalraFenGridviewActivity, "this$0");
        // Closes the hosting activity, with no result set.
        jalraFenGridviewActivity.finish();
    }

    public CloseActivityClickListener(JalraFenGridviewActivity jalraFenGridviewActivity) {
        this.owner = jalraFenGridviewActivity;
    }
}
