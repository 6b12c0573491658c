/*
 * Click handler that shows a popup describing the current rank board of a BookRankFragment. It
 * picks a description string by the fragment's rankType and inflates the hint layout with that
 * text. It shows the layout as a drop-down anchored to the info icon's frame, then swaps the two
 * info icons. An InfoPopupDismissListener built on the same fragment is attached, so the fragment
 * is told when the popup closes.
 */
package app.book.category.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.free.R;

import kotlin.jvm.internal.Intrinsics;

public final class RankHintClickListener2 implements View.OnClickListener {
    public final BookRankFragment fragment;

    public RankHintClickListener2(BookRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        BookRankFragment fragment = this.fragment;
        int i = BookRankFragment.DEFAULT_TYPE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // requireContext throws if the fragment is not attached, so this handler only works while
        // the fragment is attached.
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // The popup is anchored to this layout rather than to the clicked view v, which is never
        // used.
        FrameLayout layout = (FrameLayout) fragment.findCachedView(R.id.infoIconLayout);
        Intrinsics.checkNotNullExpressionValue(layout, "infoIconLayout");
        String string;
        // Each rankType from 1 to 9 maps to its own description resource, read through the
        // fragment's activity. If the fragment has no activity the text is null, and any other
        // rankType gives an empty string. For example, rankType 3 with an attached activity gives
        // board_txt_hotmore, and rankType 12 gives an empty string.
        switch (fragment.rankType) {
            case 1:
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    string = activity.getString(R.string.board_txt_bestsallermore);
                    break;
                }
                string = null;
                break;
            case 2:
                Activity activity2 = fragment.getActivity();
                if (activity2 != null) {
                    string = activity2.getString(R.string.board_txt_newbookmore);
                    break;
                }
                string = null;
                break;
            case 3:
                Activity activity3 = fragment.getActivity();
                if (activity3 != null) {
                    string = activity3.getString(R.string.board_txt_hotmore);
                    break;
                }
                string = null;
                break;
            case 4:
                Activity activity4 = fragment.getActivity();
                if (activity4 != null) {
                    string = activity4.getString(R.string.board_txt_soarmore);
                    break;
                }
                string = null;
                break;
            case 5:
                Activity activity5 = fragment.getActivity();
                if (activity5 != null) {
                    string = activity5.getString(R.string.board_txt_originalmore);
                    break;
                }
                string = null;
                break;
            case 6:
                Activity activity6 = fragment.getActivity();
                if (activity6 != null) {
                    string = activity6.getString(R.string.board_txt_scoremore);
                    break;
                }
                string = null;
                break;
            case 7:
                Activity activity7 = fragment.getActivity();
                if (activity7 != null) {
                    string = activity7.getString(R.string.board_txt_rewardmore);
                    break;
                }
                string = null;
                break;
            case 8:
                Activity activity8 = fragment.getActivity();
                if (activity8 != null) {
                    string = activity8.getString(R.string.board_txt_favoritemore);
                    break;
                }
                string = null;
                break;
            case 9:
                Activity activity9 = fragment.getActivity();
                if (activity9 != null) {
                    string = activity9.getString(R.string.board_txt_finishedmore);
                    break;
                }
                string = null;
                break;
            default:
                string = "";
                break;
        }
        // A new dismiss listener is created on each click, holding the fragment, and is attached
        // after the popup is shown.
        InfoPopupDismissListener dismissListener = new InfoPopupDismissListener(fragment);
        // These checks throw on a null context, anchor or listener before anything is inflated.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(layout, "anchor");
        Intrinsics.checkNotNullParameter(dismissListener, "dismissListener");
        // Inflated with no parent, so the root's layout params from the XML are not used; the
        // PopupWindow constructor below sets the size instead.
        View popupView = LayoutInflater.from(context).inflate(R.layout.view_book_rank_hint, null, false);
        ((TextView) popupView.findViewById(R.id.infoDesc)).setText(string);
        // The width is the dp_270 dimension converted to pixels and truncated to int. A height of
        // -2 is WRAP_CONTENT, and true makes the popup focusable, so it takes key input such as
        // back.
        PopupWindow popupWindow = new PopupWindow(popupView, (int) context.getResources().getDimension(R.dimen.dp_270), -2, true);
        // A transparent ColorDrawable (colour 0) is set as background, so only the inflated layout
        // is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The horizontal offset comes from the dp_m_60 dimension, converted to pixels and
        // truncated. It shifts the popup sideways from the anchor's left edge, while the vertical
        // offset stays 0.
        int dimension = (int) context.getResources().getDimension(R.dimen.dp_m_60);
        popupWindow.showAsDropDown(layout, dimension, 0);
        // After the listener is set, infoIcon is hidden with GONE (8) and infoIcon2 is shown with
        // VISIBLE (0).
        popupWindow.setOnDismissListener(dismissListener);
        ((AppCompatImageView) fragment.findCachedView(R.id.infoIcon)).setVisibility(8);
        ((AppCompatImageView) fragment.findCachedView(R.id.infoIcon2)).setVisibility(0);
    }
}
