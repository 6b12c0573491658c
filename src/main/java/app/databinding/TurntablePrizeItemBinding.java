/*
 * Keeps one prize tile in step with a TurntablePrizeBean: its image, label, draw count text,
 * foreground, background, clickability and which of two layouts is shown. setPrize and the change
 * callbacks only set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings takes and clears those bits, re-reads only the values whose bits are set,
 * registers listeners on the fields it read, and writes the results. Clickability combines the
 * center flag with the drawing flag, and the background choice combines it with the surplus count,
 * so the center flag may be read a second time late in the pass.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cylerix.android.novel.turntable.bean.TurntablePrizeBean;

public class TurntablePrizeItemBinding extends TurntablePrizeBinding  {

    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final LinearLayout mboundView2;
    @NonNull
    public final AppCompatImageView mboundView3;
    @NonNull
    public final TextView mboundView4;
    @NonNull
    public final AppCompatImageView mboundView6;
    @NonNull
    public final TextView mboundView7;

    public TurntablePrizeItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 8 slots, indexes 0 to 7; the null id table means no extra views are collected
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }
    private TurntablePrizeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the count of observables this binding can watch, local field ids 0 to 10, which
        // must agree with onFieldChange and every updateRegistration call; slots 1 and 5 become
        // the parent's container and layoutInfo.
        super(bindingComponent, root, 11
            , (FrameLayout) bindings[1]
            , (LinearLayout) bindings[5]
            );
        this.container.setTag(null);
        this.layoutInfo.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (AppCompatImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        // Lets the binding be found again from its root view under the dataBinding id.
        root.setTag(com.cylerix.android.novel.free.R.id.dataBinding, this);
        // Sets only the invalidateAll bit 0x800, which every mask in executeBindings includes, and
        // schedules the first pass so each view is written once.
        invalidateAll();
    }

    /**
     * Overwrites the pending bits, since 0x800 alone already makes every value be read again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means executeBindings still owes a pass.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the property id that setPrize notifies
        if (1 == variableId) {
            setPrize((TurntablePrizeBean) variable);
        }
        else {
            // Other variable ids change nothing and are reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrize(@Nullable TurntablePrizeBean Prize) {
        // Registers the bean as local field 9, so a whole-bean change reaches onChangePrize.
        updateRegistration(9, Prize);
        this.mPrize = Prize;
        synchronized(this) {
            // 0x200 is in every mask executeBindings tests, so a new bean refreshes the whole
            // tile.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Routes a change report by the local field id used in updateRegistration: 9 is the bean, the
     * others are its ObservableFields as registered in executeBindings. A true result means a
     * dirty bit was set; unknown ids return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePrizeLuckDrawAllCount((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangePrizeIsCenterLuckDraw((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangePrizeBackground((ObservableField<Drawable>) object, fieldId);
            case 3 :
                return onChangePrizeUnClickBackground((ObservableField<Drawable>) object, fieldId);
            case 4 :
                return onChangePrizeLuckDrawCount((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangePrizeItemContent((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangePrizeLuckDrawSurplusCount((ObservableField<Integer>) object, fieldId);
            case 7 :
                return onChangePrizeIsLuckDrawing((ObservableField<Boolean>) object, fieldId);
            case 8 :
                return onChangePrizeItemImage((ObservableField<Drawable>) object, fieldId);
            case 9 :
                return onChangePrize((TurntablePrizeBean) object, fieldId);
            case 10 :
                return onChangePrizeForeground((ObservableField<Drawable>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below sets only its own bit and only for fieldId 0, the id sent when a whole
     * value changes; any other id returns false and marks nothing.
     */
    private boolean onChangePrizeLuckDrawAllCount(ObservableField<Integer> PrizeLuckDrawAllCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x2 is in the masks for the two layouts (0xa02), clickability (0xa82) and the background
     * (0xa4e), so a center change updates all three.
     */
    private boolean onChangePrizeIsCenterLuckDraw(ObservableField<Boolean> PrizeIsCenterLuckDraw, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change to either background drawable sets a bit in 0xa4e, so the background choice is made
     * again and the chosen drawable is re-read.
     */
    private boolean onChangePrizeBackground(ObservableField<Drawable> PrizeBackground, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrizeUnClickBackground(ObservableField<Drawable> PrizeUnClickBackground, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrizeLuckDrawCount(ObservableField<String> PrizeLuckDrawCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrizeItemContent(ObservableField<String> PrizeItemContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x40 reaches both 0xa41, the all-count visibility, and 0xa4e, the background choice.
     */
    private boolean onChangePrizeLuckDrawSurplusCount(ObservableField<Integer> PrizeLuckDrawSurplusCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x80 is only in 0xa82, so a drawing change only updates clickability.
     */
    private boolean onChangePrizeIsLuckDrawing(ObservableField<Boolean> PrizeIsLuckDrawing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrizeItemImage(ObservableField<Drawable> PrizeItemImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * A bean-wide change uses the same 0x200 bit as setPrize.
     */
    private boolean onChangePrize(TurntablePrizeBean Prize, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrizeForeground(ObservableField<Drawable> PrizeForeground, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the pending bits in one locked step, so a change reported while the
        // views are written gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TurntablePrizeBean prize = mPrize;
        // Held at method scope because the late center read falls back to this field when the bean
        // gives none.
        ObservableField<Boolean> prizeIsCenterLuckDraw;
        Boolean prizeIsCenterLuckDrawGet;
        String prizeLuckDrawCountGet;
        String prizeItemContentGet;
        int luckDrawAllCountVisibility;
        boolean hasSurplusCount;
        boolean prizeIsLuckDrawingGet;
        Drawable prizeItemImageGet;
        Drawable prizeForegroundGet;
        int notCenterVisibility;
        int centerVisibility;

        // 0xfff covers bits 0 to 11; with none set, the else branch sets every value to null,
        // false or 0.
        if ((dirtyFlags & 0xfffL) != 0) {
            // Read only under 0xa41 and used only in the count comparison inside the surplus count
            // block.
            Integer prizeLuckDrawAllCountGet;
            // 0xa41 is invalidateAll 0x800, the bean 0x200, surplusCount 0x40 and allCount 0x01,
            // the inputs of the all-count visibility.
            if ((dirtyFlags & 0xa41L) != 0) {
                    ObservableField<Integer> prizeLuckDrawAllCount = null;
                    if (prize != null) {
                        // read prize.luckDrawAllCount
                        prizeLuckDrawAllCount = prize.getLuckDrawAllCount();
                    }
                    updateRegistration(0, prizeLuckDrawAllCount);

                    prizeLuckDrawAllCountGet = null;
                    if (prizeLuckDrawAllCount != null) {
                        // read prize.luckDrawAllCount.get()
                        prizeLuckDrawAllCountGet = prizeLuckDrawAllCount.get();
                    }
            }
            else {
                prizeLuckDrawAllCountGet = null;
            }
            // 0xa02 is isCenterLuckDraw 0x02 with the invalidateAll and bean bits.
            if ((dirtyFlags & 0xa02L) != 0) {
                    prizeIsCenterLuckDraw = null;
                    if (prize != null) {
                        // read prize.isCenterLuckDraw
                        prizeIsCenterLuckDraw = prize.isCenterLuckDraw();
                    }
                    updateRegistration(1, prizeIsCenterLuckDraw);

                    prizeIsCenterLuckDrawGet = null;
                    if (prizeIsCenterLuckDraw != null) {
                        // read prize.isCenterLuckDraw.get()
                        prizeIsCenterLuckDrawGet = prizeIsCenterLuckDraw.get();
                    }
                    // A null field or null value unboxes to false, so a tile without the flag
                    // shows mboundView2 and hides layoutInfo.
                    boolean isCenterLuckDraw = ViewDataBinding.safeUnbox(prizeIsCenterLuckDrawGet);
                if((dirtyFlags & 0xa02L) != 0) {
                    if(isCenterLuckDraw) {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x1000000L;
                    }
                }
                    // Example: center true gives layoutInfo VISIBLE and mboundView2 GONE; false
                    // gives the reverse.
                    notCenterVisibility = isCenterLuckDraw ? View.GONE : View.VISIBLE;
                    centerVisibility = isCenterLuckDraw ? View.VISIBLE : View.GONE;
            }
            else {
                prizeIsCenterLuckDrawGet = null;
                prizeIsCenterLuckDraw = null;
                notCenterVisibility = 0;
                centerVisibility = 0;
            }
            // 0xa10 is luckDrawCount 0x10 with the invalidateAll and bean bits.
            if ((dirtyFlags & 0xa10L) != 0) {
                    ObservableField<String> prizeLuckDrawCount = null;
                    if (prize != null) {
                        // read prize.luckDrawCount
                        prizeLuckDrawCount = prize.getLuckDrawCount();
                    }
                    updateRegistration(4, prizeLuckDrawCount);

                    prizeLuckDrawCountGet = null;
                    if (prizeLuckDrawCount != null) {
                        // read prize.luckDrawCount.get()
                        prizeLuckDrawCountGet = prizeLuckDrawCount.get();
                    }
            }
            else {
                prizeLuckDrawCountGet = null;
            }
            // 0xa20 is itemContent 0x20 with the invalidateAll and bean bits.
            if ((dirtyFlags & 0xa20L) != 0) {
                    ObservableField<String> prizeItemContent = null;
                    if (prize != null) {
                        // read prize.itemContent
                        prizeItemContent = prize.getItemContent();
                    }
                    updateRegistration(5, prizeItemContent);

                    prizeItemContentGet = null;
                    if (prizeItemContent != null) {
                        // read prize.itemContent.get()
                        prizeItemContentGet = prizeItemContent.get();
                    }
            }
            else {
                prizeItemContentGet = null;
            }
            // 0xa4f is 0xa41 ORed with 0xa4e, the masks of the two results that need the surplus
            // count, so the count is read whenever either will be computed.
            if ((dirtyFlags & 0xa4fL) != 0) {
                    ObservableField<Integer> prizeLuckDrawSurplusCount = null;
                    if (prize != null) {
                        // read prize.luckDrawSurplusCount
                        prizeLuckDrawSurplusCount = prize.getLuckDrawSurplusCount();
                    }
                    updateRegistration(6, prizeLuckDrawSurplusCount);

                    Integer prizeLuckDrawSurplusCountGet = null;
                    if (prizeLuckDrawSurplusCount != null) {
                        // read prize.luckDrawSurplusCount.get()
                        prizeLuckDrawSurplusCountGet = prizeLuckDrawSurplusCount.get();
                    }
                if((dirtyFlags & 0xa41L) != 0) {
                    // Objects.equals compares the boxed counts, so two nulls are equal and a null
                    // against a number is not. Example: all 5 and surplus 5 give GONE; all 5 and
                    // surplus 2 give VISIBLE.
                    boolean allCountEqualsSurplusCount = java.util.Objects.equals(prizeLuckDrawAllCountGet, prizeLuckDrawSurplusCountGet);
                    if(allCountEqualsSurplusCount) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                    luckDrawAllCountVisibility = allCountEqualsSurplusCount ? View.GONE : View.VISIBLE;
                }
                else {
                    luckDrawAllCountVisibility = 0;
                }
                if((dirtyFlags & 0xa4eL) != 0) {
                    // A null surplus counts as 0. Example: surplus 2 gives true; 0 or null gives
                    // false and sets the local bit 0x400000, which makes the center flag be read
                    // below.
                    hasSurplusCount = (prizeLuckDrawSurplusCountGet == null ? 0 : prizeLuckDrawSurplusCountGet.intValue()) > 0;
                    if(hasSurplusCount) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                else {
                    hasSurplusCount = false;
                }
            }
            else {
                luckDrawAllCountVisibility = 0;
                hasSurplusCount = false;
            }
            if ((dirtyFlags & 0xa82L) != 0) {
                    ObservableField<Boolean> prizeIsLuckDrawing = null;
                    if (prize != null) {
                        // read prize.isLuckDrawing
                        prizeIsLuckDrawing = prize.isLuckDrawing();
                    }
                    // Registers local field 7; a null field or a null value unboxes to false.
                    updateRegistration(7, prizeIsLuckDrawing);

                    // read prize.isLuckDrawing.get()
                    prizeIsLuckDrawingGet = ViewDataBinding.safeUnbox(prizeIsLuckDrawing != null ? prizeIsLuckDrawing.get() : null);
                if((dirtyFlags & 0xa82L) != 0) {
                    if(prizeIsLuckDrawingGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            // When not drawing, the local bit 0x40000 asks for the center flag
                            // below, since clickability then depends on it.
                            dirtyFlags |= 0x40000L;
                    }
                }
            }
            else {
                prizeIsLuckDrawingGet = false;
            }
            // 0xb00 is itemImage 0x100 with the invalidateAll and bean bits.
            if ((dirtyFlags & 0xb00L) != 0) {
                    ObservableField<Drawable> prizeItemImage = null;
                    if (prize != null) {
                        // read prize.itemImage
                        prizeItemImage = prize.getItemImage();
                    }
                    updateRegistration(8, prizeItemImage);

                    prizeItemImageGet = null;
                    if (prizeItemImage != null) {
                        // read prize.itemImage.get()
                        prizeItemImageGet = prizeItemImage.get();
                    }
            }
            else {
                prizeItemImageGet = null;
            }
            // 0xe00 is foreground 0x400 with the invalidateAll and bean bits.
            if ((dirtyFlags & 0xe00L) != 0) {
                    ObservableField<Drawable> prizeForeground = null;
                    if (prize != null) {
                        // read prize.foreground
                        prizeForeground = prize.getForeground();
                    }
                    updateRegistration(10, prizeForeground);

                    prizeForegroundGet = null;
                    if (prizeForeground != null) {
                        // read prize.foreground.get()
                        prizeForegroundGet = prizeForeground.get();
                    }
            }
            else {
                prizeForegroundGet = null;
            }
        }
        else {
            prizeItemImageGet = null;
            prizeItemContentGet = null;
            prizeLuckDrawCountGet = null;
            prizeForegroundGet = null;
            prizeIsCenterLuckDrawGet = null;
            prizeIsCenterLuckDraw = null;
            luckDrawAllCountVisibility = 0;
            prizeIsLuckDrawingGet = false;
            hasSurplusCount = false;
            notCenterVisibility = 0;
            centerVisibility = 0;
        }

        // the center state is read again when the luck draw or surplus count flags need it
        boolean notCenterLuckDraw;
        // 0x440000 holds the two local bits set when the surplus count is not above 0 or when not
        // drawing; only then do the background choice or clickability need the center flag, since
        // each ternary below stops at its first true operand.
        if ((dirtyFlags & 0x440000L) != 0) {
                if (prize != null) {
                    // Fetches the field from the bean again because the 0xa02 block may not have
                    // run this pass, and registers local field 1 on it.
                    prizeIsCenterLuckDraw = prize.isCenterLuckDraw();
                }
                updateRegistration(1, prizeIsCenterLuckDraw);
                // If the field is null, the value from the earlier read is used; with no bean both
                // are null and the flag unboxes to false, so notCenterLuckDraw becomes true.
                boolean isCenterLuckDraw = ViewDataBinding.safeUnbox(prizeIsCenterLuckDraw != null ? prizeIsCenterLuckDraw.get() : prizeIsCenterLuckDrawGet);
            if((dirtyFlags & 0xa02L) != 0) {
                if(isCenterLuckDraw) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x1000000L;
                }
            }
                notCenterLuckDraw = !isCenterLuckDraw;
        }
        else {
            notCenterLuckDraw = false;
        }

        boolean clickable;
        // 0xa82 is isLuckDrawing 0x80 and isCenterLuckDraw 0x02 with the invalidateAll and bean
        // bits.
        if ((dirtyFlags & 0xa82L) != 0) {
                boolean luckDrawingOrNotCenter = prizeIsLuckDrawingGet ? true : notCenterLuckDraw;
            if((dirtyFlags & 0xa82L) != 0) {
                if(luckDrawingOrNotCenter) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
                // Example: drawing true gives not clickable; drawing false on a center tile gives
                // clickable; drawing false on any other tile gives not clickable.
                clickable = !luckDrawingOrNotCenter;
        }
        else {
            clickable = false;
        }

        boolean useBackground;
        if ((dirtyFlags & 0xa4eL) != 0) {
                // Example: surplus 2 picks background; surplus 0 on a center tile picks
                // unClickBackground; any tile not in the center picks background.
                useBackground = hasSurplusCount ? true : notCenterLuckDraw;
            if((dirtyFlags & 0xa4eL) != 0) {
                if(useBackground) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
        }
        else {
            useBackground = false;
        }

        Drawable prizeBackgroundGet;
        // Only the drawable picked by useBackground is read and registered: bit 0x200000 reads
        // background, 0x100000 reads unClickBackground.
        if ((dirtyFlags & 0x200000L) != 0) {
                ObservableField<Drawable> prizeBackground = null;
                if (prize != null) {
                    // read prize.background
                    prizeBackground = prize.getBackground();
                }
                updateRegistration(2, prizeBackground);

                prizeBackgroundGet = null;
                if (prizeBackground != null) {
                    // read prize.background.get()
                    prizeBackgroundGet = prizeBackground.get();
                }
        }
        else {
            prizeBackgroundGet = null;
        }

        Drawable prizeUnClickBackgroundGet;
        if ((dirtyFlags & 0x100000L) != 0) {
                ObservableField<Drawable> prizeUnClickBackground = null;
                if (prize != null) {
                    // read prize.unClickBackground
                    prizeUnClickBackground = prize.getUnClickBackground();
                }
                updateRegistration(3, prizeUnClickBackground);

                prizeUnClickBackgroundGet = null;
                if (prizeUnClickBackground != null) {
                    // read prize.unClickBackground.get()
                    prizeUnClickBackgroundGet = prizeUnClickBackground.get();
                }
        }
        else {
            prizeUnClickBackgroundGet = null;
        }

        Drawable containerBackground;
        if ((dirtyFlags & 0xa4eL) != 0) {
            containerBackground = useBackground ? prizeBackgroundGet : prizeUnClickBackgroundGet;
        }
        else {
            containerBackground = null;
        }
        // batch finished
        if ((dirtyFlags & 0xa4eL) != 0) {
            this.container.setBackground(containerBackground);
        }
        if ((dirtyFlags & 0xa82L) != 0) {
            this.container.setClickable(clickable);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            this.container.setForeground(prizeForegroundGet);
        }
        if ((dirtyFlags & 0xa02L) != 0) {
            this.layoutInfo.setVisibility(centerVisibility);
            this.mboundView2.setVisibility(notCenterVisibility);
        }
        // The prize image goes in as the background of mboundView3.
        if ((dirtyFlags & 0xb00L) != 0) {
            this.mboundView3.setBackground(prizeItemImageGet);
        }
        if ((dirtyFlags & 0xa20L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, prizeItemContentGet);
        }
        // mboundView7 gets its visibility from the count comparison and its text from
        // luckDrawCount under separate masks, so a text change alone leaves its visibility as it
        // was.
        if ((dirtyFlags & 0xa41L) != 0) {
            this.mboundView6.setVisibility(luckDrawAllCountVisibility);
            this.mboundView7.setVisibility(luckDrawAllCountVisibility);
        }
        if ((dirtyFlags & 0xa10L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, prizeLuckDrawCountGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): prize.luckDrawAllCount
        flag 1 (0x2L): prize.isCenterLuckDraw
        flag 2 (0x4L): prize.background
        flag 3 (0x8L): prize.unClickBackground
        flag 4 (0x10L): prize.luckDrawCount
        flag 5 (0x20L): prize.itemContent
        flag 6 (0x40L): prize.luckDrawSurplusCount
        flag 7 (0x80L): prize.isLuckDrawing
        flag 8 (0x100L): prize.itemImage
        flag 9 (0x200L): prize
        flag 10 (0x400L): prize.foreground
        flag 11 (0x800L): invalidateAll
    flag mapping end*/
}
