/*
 * Keeps the turntable screen's views in step with one TurntableBean, whose ObservableFields hold
 * hour, minute and second strings, a tip text, an advertising-free switch and a remaining time
 * value. setTurntable and the change callbacks only set bits in mDirtyFlags under the object lock
 * and ask for a rebind. executeBindings later takes and clears those bits, re-reads only the
 * values whose bits are set, registers listeners on the fields it read, and writes text and
 * visibility to the views. The switch chooses which of two containers is visible and, together
 * with the remaining time, whether the inherited adHint view is shown.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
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
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.common.view.AdNativeSmallPlaceholderView;
import com.cylerix.android.novel.turntable.bean.TurntableBean;

public class TurntableActivityBinding extends TurntableBinding  {

    /**
     * Maps layout view ids to binding slots 11 to 15, so mapBindings also collects these views,
     * none of which executeBindings writes; the slot numbers must match the bindings[] indexes
     * cast in the private constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.cylerix.android.novel.free.R.id.recycleTurntable, 11);
        sViewsWithIds.put(com.cylerix.android.novel.free.R.id.tvTop, 12);
        sViewsWithIds.put(com.cylerix.android.novel.free.R.id.linerCanUseTime, 13);
        sViewsWithIds.put(com.cylerix.android.novel.free.R.id.ivClose, 14);
        sViewsWithIds.put(com.cylerix.android.novel.free.R.id.ad_small_native, 15);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final TextView mboundView1;
    @NonNull
    public final TextView mboundView10;
    @NonNull
    public final LinearLayout mboundView2;
    @NonNull
    public final TextView mboundView3;
    @NonNull
    public final TextView mboundView4;
    @NonNull
    public final TextView mboundView5;
    @NonNull
    public final LinearLayout mboundView7;
    @NonNull
    public final TextView mboundView8;
    @NonNull
    public final TextView mboundView9;

    public TurntableActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 16 slots, indexes 0 to 15, one for each view this binding or its parent keeps,
        // and passes the filled array on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private TurntableActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the count of observables this binding can watch, local field ids 0 to 6; it must
        // match the cases in onFieldChange and the ids given to updateRegistration. Slot 6 becomes
        // the parent's adHint view, which executeBindings shows or hides.
        super(bindingComponent, root, 7
            , (AdNativeSmallPlaceholderView) bindings[15]
            , (AppCompatImageView) bindings[14]
            , (LinearLayout) bindings[13]
            , (RecyclerView) bindings[11]
            , (TextView) bindings[6]
            , (TextView) bindings[12]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        // adHint is stored by the parent constructor, so its tag is cleared here along with the
        // views of this class.
        this.adHint.setTag(null);
        // Stores this binding on the root view under the dataBinding id, so it can be found again
        // from that view.
        root.setTag(com.cylerix.android.novel.free.R.id.dataBinding, this);
        // Replaces the all-ones start value of mDirtyFlags with just 0x80 and schedules the first
        // pass; 0x80 is part of every mask in executeBindings, so each view is written once.
        invalidateAll();
    }

    /**
     * Overwrites the pending bits rather than ORing into them, since 0x80 alone already makes
     * every value be read again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the bits under the same lock the setters and callbacks use; any set bit means
        // executeBindings still owes a pass.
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
        // 2 is the property id that setTurntable notifies
        if (2 == variableId) {
            setTurntable((TurntableBean) variable);
        }
        else {
            // Any other variable id changes nothing and is reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTurntable(@Nullable TurntableBean Turntable) {
        // Registers the bean as local field 4, so a change report on it reaches onChangeTurntable
        // through onFieldChange.
        updateRegistration(4, Turntable);
        this.mTurntable = Turntable;
        synchronized(this) {
            // 0x10 is in every mask executeBindings tests, so a new bean makes each text and
            // visibility be read again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Routes a change report by the local field id given to updateRegistration: 4 is the bean,
     * while 0 to 3, 5 and 6 are its ObservableFields as registered in executeBindings. A true
     * result means a dirty bit was set; an unknown id returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTurntableSurplusTime((ObservableField<Long>) object, fieldId);
            case 1 :
                return onChangeTurntableSurplusHour((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeTurntableSurplusMinute((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeTurntableTimeTips((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeTurntable((TurntableBean) object, fieldId);
            case 5 :
                return onChangeTurntableSurplusSecond((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeTurntableIsAdvertisingFree((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler here sets only its own bit, and only when fieldId is 0, the id sent when a
     * whole value changes; a report for any other field id returns false and marks nothing.
     */
    private boolean onChangeTurntableSurplusTime(ObservableField<Long> TurntableSurplusTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTurntableSurplusHour(ObservableField<String> TurntableSurplusHour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTurntableSurplusMinute(ObservableField<String> TurntableSurplusMinute, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTurntableTimeTips(ObservableField<String> TurntableTimeTips, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * A fieldId 0 report on the bean sets the same 0x10 bit as setTurntable, so every value is
     * read again.
     */
    private boolean onChangeTurntable(TurntableBean Turntable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTurntableSurplusSecond(ObservableField<String> TurntableSurplusSecond, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x40 is in both 0xd0 and 0xd1, so this one change can switch the two containers and the ad
     * hint.
     */
    private boolean onChangeTurntableIsAdvertisingFree(ObservableField<Boolean> TurntableIsAdvertisingFree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the pending bits in one locked step; a change reported while the views
        // are being written sets new bits that stay for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The bean is read once, so every value in this pass comes from the same reference even if
        // setTurntable runs meanwhile.
        TurntableBean turntable = mTurntable;
        int adHintVisibility = 0;
        String turntableSurplusHourGet;
        String turntableSurplusMinuteGet;
        String turntableTimeTipsGet;
        String turntableSurplusSecondGet;
        boolean turntableIsAdvertisingFreeGet;
        int advertisingFreeVisibility;
        int notAdvertisingFreeVisibility;

        // 0xff covers bits 0 to 7, all that setters and callbacks can set; with none set, the else
        // branch leaves every value null, false or 0 and no view below is written.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0x92 is invalidateAll 0x80, the bean 0x10 and surplusHour 0x02; the hour is read
            // only when one of them is set, and the same mask guards the two setText calls that
            // use it.
            if ((dirtyFlags & 0x92L) != 0) {
                    ObservableField<String> turntableSurplusHour = null;
                    if (turntable != null) {
                        // read turntable.surplusHour
                        turntableSurplusHour = turntable.getSurplusHour();
                    }
                    // Registers local field 1 on the field the bean returns now, so a later set on
                    // it reaches onChangeTurntableSurplusHour.
                    updateRegistration(1, turntableSurplusHour);

                    turntableSurplusHourGet = null;
                    if (turntableSurplusHour != null) {
                        // read turntable.surplusHour.get()
                        turntableSurplusHourGet = turntableSurplusHour.get();
                    }
            }
            else {
                turntableSurplusHourGet = null;
            }
            // 0x94 is surplusMinute 0x04 with the invalidateAll and bean bits.
            if ((dirtyFlags & 0x94L) != 0) {
                    ObservableField<String> turntableSurplusMinute = null;
                    if (turntable != null) {
                        // read turntable.surplusMinute
                        turntableSurplusMinute = turntable.getSurplusMinute();
                    }
                    updateRegistration(2, turntableSurplusMinute);

                    turntableSurplusMinuteGet = null;
                    if (turntableSurplusMinute != null) {
                        // read turntable.surplusMinute.get()
                        turntableSurplusMinuteGet = turntableSurplusMinute.get();
                    }
            }
            else {
                turntableSurplusMinuteGet = null;
            }
            // 0x98 is timeTips 0x08 with the invalidateAll and bean bits.
            if ((dirtyFlags & 0x98L) != 0) {
                    ObservableField<String> turntableTimeTips = null;
                    if (turntable != null) {
                        // read turntable.timeTips
                        turntableTimeTips = turntable.getTimeTips();
                    }
                    updateRegistration(3, turntableTimeTips);

                    turntableTimeTipsGet = null;
                    if (turntableTimeTips != null) {
                        // read turntable.timeTips.get()
                        turntableTimeTipsGet = turntableTimeTips.get();
                    }
            }
            else {
                turntableTimeTipsGet = null;
            }
            // 0xb0 is surplusSecond 0x20 with the invalidateAll and bean bits.
            if ((dirtyFlags & 0xb0L) != 0) {
                    ObservableField<String> turntableSurplusSecond = null;
                    if (turntable != null) {
                        // read turntable.surplusSecond
                        turntableSurplusSecond = turntable.getSurplusSecond();
                    }
                    updateRegistration(5, turntableSurplusSecond);

                    turntableSurplusSecondGet = null;
                    if (turntableSurplusSecond != null) {
                        // read turntable.surplusSecond.get()
                        turntableSurplusSecondGet = turntableSurplusSecond.get();
                    }
            }
            else {
                turntableSurplusSecondGet = null;
            }
            // 0xd1 is invalidateAll, the bean, isAdvertisingFree 0x40 and surplusTime 0x01;
            // surplusTime is in it because the ad hint needs both values, so a change of the time
            // alone also re-reads the switch.
            if ((dirtyFlags & 0xd1L) != 0) {
                    ObservableField<Boolean> turntableIsAdvertisingFree = null;
                    if (turntable != null) {
                        // read turntable.isAdvertisingFree
                        turntableIsAdvertisingFree = turntable.isAdvertisingFree();
                    }
                    // Registers the switch as local field 6; a null field or a null value unboxes
                    // to false, so a bean without the switch counts as not advertising free.
                    updateRegistration(6, turntableIsAdvertisingFree);

                    // read turntable.isAdvertisingFree.get()
                    turntableIsAdvertisingFreeGet = ViewDataBinding.safeUnbox(turntableIsAdvertisingFree != null ? turntableIsAdvertisingFree.get() : null);
                if((dirtyFlags & 0xd0L) != 0) {
                    if(turntableIsAdvertisingFreeGet) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0xd1L) != 0) {
                    if(turntableIsAdvertisingFreeGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            // 0x400 is set only on this local copy, never in mDirtyFlags; it is
                            // what lets the surplus time block below run.
                            dirtyFlags |= 0x400L;
                    }
                }
                // 0xd0 leaves out surplusTime, so a change of the time alone does not touch the
                // containers. Example: switch true gives mboundView7 VISIBLE and mboundView2 GONE;
                // false gives the reverse.
                if((dirtyFlags & 0xd0L) != 0) {
                    advertisingFreeVisibility = turntableIsAdvertisingFreeGet ? View.VISIBLE : View.GONE;
                    notAdvertisingFreeVisibility = turntableIsAdvertisingFreeGet ? View.GONE : View.VISIBLE;
                }
                else {
                    advertisingFreeVisibility = 0;
                    notAdvertisingFreeVisibility = 0;
                }
            }
            else {
                turntableIsAdvertisingFreeGet = false;
                advertisingFreeVisibility = 0;
                notAdvertisingFreeVisibility = 0;
            }
        }
        else {
            turntableIsAdvertisingFreeGet = false;
            advertisingFreeVisibility = 0;
            notAdvertisingFreeVisibility = 0;
            turntableSurplusHourGet = null;
            turntableSurplusMinuteGet = null;
            turntableTimeTipsGet = null;
            turntableSurplusSecondGet = null;
        }

        // the surplus time is only read when the turntable is not advertising free
        boolean hideAdHint;
        if ((dirtyFlags & 0x400L) != 0) {
                ObservableField<Long> turntableSurplusTime = null;
                if (turntable != null) {
                    // read turntable.surplusTime
                    turntableSurplusTime = turntable.getSurplusTime();
                }
                // Registers the time as local field 0, so a later set on it reaches
                // onChangeTurntableSurplusTime.
                updateRegistration(0, turntableSurplusTime);

                Long turntableSurplusTimeGet = null;
                if (turntableSurplusTime != null) {
                    // read turntable.surplusTime.get()
                    turntableSurplusTimeGet = turntableSurplusTime.get();
                }
                // A null time counts as 0. Example: time 0 or null sets hideAdHint; time 45 leaves
                // it false.
                hideAdHint = (turntableSurplusTimeGet == null ? 0L : turntableSurplusTimeGet.longValue()) == 0L;
        }
        else {
            hideAdHint = false;
        }
        // A true switch hides the hint whatever the time. Example: switch true and time 45 gives
        // GONE; switch false and time 45 gives VISIBLE; switch false and time 0 gives GONE.
        if ((dirtyFlags & 0xd1L) != 0) {
            if (turntableIsAdvertisingFreeGet) {
                hideAdHint = true;
            }
            if((dirtyFlags & 0xd1L) != 0) {
                if(hideAdHint) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            adHintVisibility = hideAdHint ? View.GONE : View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x98L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, turntableTimeTipsGet);
        }
        // Hour, minute and second are each written to two TextViews, and each write uses the mask
        // its value was read under, so no view gets the null default of an unread value.
        if ((dirtyFlags & 0xb0L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, turntableSurplusSecondGet);
            TextViewBindingAdapter.setText(this.mboundView5, turntableSurplusSecondGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.mboundView2.setVisibility(notAdvertisingFreeVisibility);
            this.mboundView7.setVisibility(advertisingFreeVisibility);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, turntableSurplusHourGet);
            TextViewBindingAdapter.setText(this.mboundView8, turntableSurplusHourGet);
        }
        if ((dirtyFlags & 0x94L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, turntableSurplusMinuteGet);
            TextViewBindingAdapter.setText(this.mboundView9, turntableSurplusMinuteGet);
        }
        // Written under 0xd1, the mask that set adHintVisibility, so its starting 0, which is
        // View.VISIBLE, is never applied on its own.
        if ((dirtyFlags & 0xd1L) != 0) {
            this.adHint.setVisibility(adHintVisibility);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): turntable.surplusTime
        flag 1 (0x2L): turntable.surplusHour
        flag 2 (0x4L): turntable.surplusMinute
        flag 3 (0x8L): turntable.timeTips
        flag 4 (0x10L): turntable
        flag 5 (0x20L): turntable.surplusSecond
        flag 6 (0x40L): turntable.isAdvertisingFree
        flag 7 (0x80L): invalidateAll
    flag mapping end*/
}
