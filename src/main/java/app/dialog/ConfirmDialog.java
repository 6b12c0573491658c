/*
 * Builds a confirm dialog body in code from a Params object. Each text slot takes the first
 * non-empty of its aliases, and a slot left empty hides its view. Each button dismisses the dialog
 * and then runs the first non-null callback among its aliases. Cancel behaviour is applied only
 * when setDialog hands over the hosting Dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.dialog.BaseDialog;

/**
 * A title, a message and a cancel and a confirm button. The options come under the names the
 * callers set (Params, Config, Builder, Options; several names for one text or callback).
 */
public class ConfirmDialog extends BaseDialog {

    /** Called when the confirm button is pressed; implementors override one of the names. */
    public interface LoginActionCallback {
        /**
         * The defaults chain onConfirm to onLogin to onAction to onDeleteConfirmed. Whichever one
         * name an implementor overrides is therefore reached from onConfirm, which is what the
         * confirm button calls.
         */
        default void onConfirm() { onLogin(); }
        default void onLogin() { onAction(); }
        default void onAction() { onDeleteConfirmed(); }
        default void onDeleteConfirmed() { }
    }

    /** Called when the cancel button is pressed; implementors override one of the names. */
    public interface ActionCallback {
        /**
         * The cancel button calls onCancel, which falls through to onAction unless it is
         * overridden.
         */
        default void onCancel() { onAction(); }
        default void onAction() { }
    }

    public static class Params {
        /**
         * By default everything is cancelable and the cancel button is shown; clearing any one of
         * the three cancel flags makes the dialog non-cancelable.
         */
        public boolean showCancel = true, cancelable = true, isCancelable = true, configAble = true;
        public boolean canceledOnTouchOutside = true, cancelOnTouchOutside = true;
        public String title, message, content, contentText, copyText;
        public String confirmText, positiveText, yesText, addText;
        public String cancelText, negativeText, notText, noText;
        public LoginActionCallback callback, loginCallback, loginActionCallback, listener, onConfirmListener, readListener;
        public ActionCallback actionCallback, onCancelListener, dismissListener;
    }

    public static class Config extends Params {
    }

    public static class Builder extends Params {
    }

    public static class Options extends Params {
    }

    public final Params params;
    public final TextView titleView, messageView, cancelView, confirmView;

    public ConfirmDialog(Context context, Params p) {
        super(context);
        this.params = p;
        // This is 20 dp in pixels. At density 3, pad is 60, giving 60 px on the sides and top, 30
        // px at the bottom and a 30 px corner radius.
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(pad / 2f);
        setBackground(bg);
        titleView = text(context, first(p.title), 18, Color.BLACK);
        messageView = text(context, first(p.message, p.content, p.contentText, p.copyText), 15, Color.DKGRAY);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        // A button the caller leaves unlabelled shows the plain default label.
        cancelView = text(context, first(p.cancelText, p.negativeText, p.notText, p.noText, context.getString(android.R.string.cancel)), 15, Color.GRAY);
        confirmView = text(context, first(p.confirmText, p.positiveText, p.yesText, p.addText, context.getString(android.R.string.ok)), 15, Color.parseColor("#FF5722"));
        cancelView.setPadding(pad, pad / 2, pad, pad / 2);
        confirmView.setPadding(pad, pad / 2, 0, pad / 2);
        // The cancel button is hidden rather than removed, and the row is end-aligned, so the
        // confirm button stays at the end.
        if (!p.showCancel) cancelView.setVisibility(GONE);
        addView(titleView);
        addView(messageView);
        buttons.addView(cancelView);
        buttons.addView(confirmView);
        addView(buttons);
        cancelView.setOnClickListener(v -> {
            dismiss();
            // Only the first non-null cancel callback runs, tried in the order actionCallback,
            // onCancelListener, dismissListener.
            ActionCallback cb = p.actionCallback != null ? p.actionCallback : p.onCancelListener != null ? p.onCancelListener : p.dismissListener;
            if (cb != null) cb.onCancel();
        });
        confirmView.setOnClickListener(v -> {
            dismiss();
            // Callbacks are tried in field order and the loop stops at the first non-null one, so
            // if two aliases are set only the earlier one runs.
            for (LoginActionCallback cb : new LoginActionCallback[]{p.callback, p.loginCallback, p.loginActionCallback, p.listener, p.onConfirmListener, p.readListener}) {
                if (cb != null) {
                    cb.onConfirm();
                    break;
                }
            }
        });
    }

    @Override
    public void setDialog(Dialog dialog) {
        super.setDialog(dialog);
        // Example: cancelable true but configAble false gives false, which also forces
        // outside-touch cancelling off on the next line.
        boolean cancelable = params.cancelable && params.isCancelable && params.configAble;
        dialog.setCancelable(cancelable);
        // Turning outside taps on makes a dialog cancelable again, so a non-cancelable one keeps them off.
        dialog.setCanceledOnTouchOutside(cancelable && params.canceledOnTouchOutside && params.cancelOnTouchOutside);
    }

    private static String first(String... texts) {
        // Returns null when every argument is null or empty; the button labels end with a system
        // string, so they fall back to it.
        for (String s : texts) if (!TextUtils.isEmpty(s)) return s;
        return null;
    }

    private static TextView text(Context context, String s, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setPadding(0, 0, 0, 12);
        // A null text hides the view, so a missing title or message takes no space.
        if (s == null) tv.setVisibility(View.GONE);
        return tv;
    }
}
