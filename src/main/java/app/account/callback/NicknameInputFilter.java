package app.account.callback;

import android.text.InputFilter;
import android.text.Spanned;

import com.cylerix.android.novel.account.view.NicknameEditActivity;

import java.util.regex.Pattern;

/**
 * Input filter for the nickname field that drops an insertion made of exactly one of the listed
 * symbol characters, in either ASCII or full-width form.
 */
public final class NicknameInputFilter implements InputFilter {
    public static final NicknameInputFilter instance = new NicknameInputFilter();

    // Rejects input that consists of a single special character
    @Override
    public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int destStart, int destEnd) {
        int value = NicknameEditActivity.NO_VALUE;
        // The pattern must match the whole inserted text, so pasting "a!" passes. Returning ""
        // drops the insertion, and null keeps it.
        return Pattern.matches("[\\{\\}\\_\\/\\，\\,\\>\\<\\~\\`\\!\\@\\#\\￥\\$\\%\\^\\&\\*\\(\\)\\+\\=\\?\\！\\@\\#\\￥\\%\\&\\*\\（\\）\\+\\\"\\”\\“\\：\\；\\;\\:\\'\\'\\=\\？]", charSequence.toString()) ? "" : null;
    }
}
