/*
 * Acts on an input method result code. When the keyboard ended up hidden, either already hidden or
 * just hidden, it calls toggleSoftInput on the app's InputMethodManager.
 */
package app.screen;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

public final class ImeToggleReceiver extends ResultReceiver {

    public ImeToggleReceiver(Handler handler) {
        super(handler);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN || resultCode == InputMethodManager.RESULT_HIDDEN) {
            InputMethodManager imm = (InputMethodManager) App.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm) {
                // The flags 0, 0 request a plain toggle with no extra show or hide flags.
                imm.toggleSoftInput(0, 0);
            }
        }
    }


}
