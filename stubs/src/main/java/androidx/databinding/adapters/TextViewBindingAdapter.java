// Stand-in for the androidx data binding adapters TextViewBindingAdapter: sets text only when it changed.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) return;
        if (text != null && TextUtils.equals(text, old) && !(text instanceof android.text.Spanned)) return;
        view.setText(text);
    }
}
