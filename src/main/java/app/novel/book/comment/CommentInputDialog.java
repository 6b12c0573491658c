/*
 * Shows a full-width dialog pinned to the bottom of the screen with a comment text field and five
 * tappable stars. The constructor inflates the layout, looks up the views, attaches the text
 * watcher and the submit, editor, key, layout-change and back-key listeners, and sets up the
 * window and keyboard. The rating field and the star images are kept in step through
 * setRatingLevel, which showWithText and the star click handlers call after storing a new level.
 * The ratingListener hears about star taps and about each dismissal.
 */
package app.novel.book.comment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerix.android.novel.free.R;

import app.device.util.DeviceUtils;

public class CommentInputDialog extends androidx.appcompat.app.AppCompatDialog {
    public EditText inputField;
    public TextView hintText;
    public boolean inputEnabled;
    public Context context;
    public InputMethodManager inputMethodManager;
    /**
     * Reset to 0 on each dismiss.
     */
    public int textLength = 0;
    public int maxLength = 200;
    public CommentInputDialog.OnRatingListener ratingListener;
    public int starCount = 5;
    public ImageView starIcon1;
    public ImageView starIcon2;
    public ImageView starIcon3;
    public ImageView starIcon4;
    public ImageView starIcon5;
    public LinearLayout starLayout;
    /**
     * Current star level; 0 means no stars are filled.
     */
    public int rating = 0;

    public CommentInputDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // The layout must be set before any findViewById below, which would otherwise return null.
        this.setContentView(R.layout.dialog_input_text_msg);

        this.inputField = (EditText)this.findViewById(R.id.et_input_message);
        this.hintText = (TextView)this.findViewById(R.id.tv_test);
        this.starLayout = (LinearLayout)this.findViewById(R.id.ll_star);
        this.starIcon1 = (ImageView)this.findViewById(R.id.star);
        this.starIcon2 = (ImageView)this.findViewById(R.id.star1);
        this.starIcon3 = (ImageView)this.findViewById(R.id.star2);
        this.starIcon4 = (ImageView)this.findViewById(R.id.star3);
        this.starIcon5 = (ImageView)this.findViewById(R.id.star4);
        LinearLayout inputLayout = (LinearLayout)findViewById(R.id.rl_inputdlg_view);
        inputField.requestFocus();
        inputField.addTextChangedListener(new CommentInputWatcher(this));
        // "input_method" is the string behind Context.INPUT_METHOD_SERVICE.
        inputMethodManager = (InputMethodManager)this.context.getSystemService("input_method");

        ImageView confirmButton = (ImageView)findViewById(R.id.iv_confirm);
        confirmButton.setOnClickListener(new ReplySubmitClickListener(this));
        inputField.setOnEditorActionListener(new SearchEditorActionListener(this));
        inputField.setOnKeyListener(new KeyLogListener(this));
        inputLayout.addOnLayoutChangeListener(new KeyboardLayoutListener(this));
        this.setOnKeyListener(new CommentDialogBackKeyListener(this));
        starIcon1.setOnClickListener(new RatingStar1ClickListener(this));
        starIcon2.setOnClickListener(new RatingStar2ClickListener(this));
        starIcon3.setOnClickListener(new RatingStar3ClickListener(this));
        starIcon4.setOnClickListener(new StatusTabClickListener(this));
        starIcon5.setOnClickListener(new ScoreTabClickListener(this));
        this.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, with the height sized to
        // the content.
        attributes.width = -1;
        attributes.height = -2;
        this.getWindow().setAttributes(attributes);
        this.setCancelable(true);
        // 4 is SOFT_INPUT_STATE_VISIBLE, asking for the keyboard when the dialog window gains
        // focus.
        this.getWindow().setSoftInputMode(4);
    }

    /**
     * Empty or null text leaves the field as it is; otherwise the cursor is placed after the last
     * character. The rating is applied either way, so showWithText("", 3) keeps the old text and
     * fills three stars.
     */
    public void showWithText(String text, int starCount) {
        if (this.inputField != null && !TextUtils.isEmpty(text)) {
            inputField.setText(text);
            EditText editText = this.inputField;
            editText.setSelection(editText.getText().length());
        }

        this.rating = starCount;
        this.setRatingLevel(starCount);
        super.show();
    }

    @Override
    public void dismiss() {
        // The listener is told after the window is gone and the length counter is reset; a null
        // listener is skipped.
        super.dismiss();
        this.textLength = 0;
        OnRatingListener listener = this.ratingListener;
        if (listener != null) {
            listener.dismiss();
        }

    }

    /**
     * Levels 1 to 5 fill that many stars from the left, so 3 gives {1, 1, 1, 0, 0}; 0, negatives
     * and values above 5 leave every star empty.
     */
    public void setRatingLevel(int level) {
        switch(level) {
            case 1:
                this.applyStarStates(new int[]{1, 0, 0, 0, 0});
                break;
            case 2:
                this.applyStarStates(new int[]{1, 1, 0, 0, 0});
                break;
            case 3:
                this.applyStarStates(new int[]{1, 1, 1, 0, 0});
                break;
            case 4:
                this.applyStarStates(new int[]{1, 1, 1, 1, 0});
                break;
            case 5:
                this.applyStarStates(new int[]{1, 1, 1, 1, 1});
                break;
            default:
                this.applyStarStates(new int[]{0, 0, 0, 0, 0});
        }

    }

    /**
     * Expects at least five entries; an entry equal to 1 gets the filled star and any other value
     * gets the empty one. Nothing is redrawn if any star view or the context is null. Both
     * drawables share one tint, so only the drawable resource differs.
     */
    public void applyStarStates(int[] ratingStars) {
        if (this.starIcon1 != null && this.starIcon2 != null && this.starIcon3 != null && this.starIcon4 != null && this.starIcon5 != null) {
            Context dialogContext = this.context;
            if (dialogContext != null) {
                Drawable filledStar = DeviceUtils.getTintedDrawable(dialogContext, R.drawable.ic_svg_star2, dialogContext.getResources().getColor(R.color.color_bg_c5));
                Drawable emptyStar = DeviceUtils.getTintedDrawable(dialogContext, R.drawable.ic_svg_star, dialogContext.getResources().getColor(R.color.color_bg_c5));
                ImageView star = this.starIcon1;
                Drawable starDrawable = ratingStars[0] == 1 ? filledStar : emptyStar;
                star.setImageDrawable(starDrawable);
                star = this.starIcon2;
                starDrawable = ratingStars[1] == 1 ? filledStar : emptyStar;
                star.setImageDrawable(starDrawable);
                star = this.starIcon3;
                starDrawable = ratingStars[2] == 1 ? filledStar : emptyStar;
                star.setImageDrawable(starDrawable);
                star = this.starIcon4;
                starDrawable = ratingStars[3] == 1 ? filledStar : emptyStar;
                star.setImageDrawable(starDrawable);
                star = this.starIcon5;
                starDrawable = ratingStars[4] == 1 ? filledStar : emptyStar;
                star.setImageDrawable(starDrawable);
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * onRatingChanged is called by the star click handlers before they redraw, and dismiss is
     * called by this dialog's dismiss.
     */
    public interface OnRatingListener {
        void onRatingChanged(int rating);

        void onTextChanged(String text);

        void onSubmit(String text, float rating);

        void dismiss();
    }
}
