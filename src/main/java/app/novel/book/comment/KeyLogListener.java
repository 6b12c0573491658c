/*
 * Logs each key event the view receives under the tag "My test" and returns false, so the key is
 * never consumed and normal handling continues.
 */
package app.novel.book.comment;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

public class KeyLogListener implements View.OnKeyListener {

    public KeyLogListener(CommentInputDialog dialog) {}

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Log.d("My test", "onKey "+ event.getCharacters());
        return false;
    }
}
