/*
 * Concrete binding for the sound content screen that turns four state values into view updates.
 * Each overriding setter stores its field, ORs in one dirty bit (progress 0x1, listener 0x2,
 * show-progress 0x4, name 0x10), notifies its property id and requests a rebind. invalidateAll
 * sets 0x20 instead. executeBindings takes and clears the flags under the lock, then updates only
 * the views whose own bit or the 0x20 bit is set. setVariable routes the generic ids to the same
 * setters.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wallpaper.live.hd.theme.keyboard.R;

public class SoundContentBindingImpl extends SoundContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 10 to 17 are views found only by id; the lower slots hold the root and the views
        // that take bound values.
        sViewsWithIds.put(R.id.view_action_divider, 10);
        sViewsWithIds.put(R.id.tv_sound_applied, 11);
        sViewsWithIds.put(R.id.sv_content_container, 12);
        sViewsWithIds.put(R.id.fl_download_mode, 13);
        sViewsWithIds.put(R.id.iv_download_complete, 14);
        sViewsWithIds.put(R.id.iv_sound_preview_bg, 15);
        sViewsWithIds.put(R.id.iv_sound_icon, 16);
        sViewsWithIds.put(R.id.ad_container, 17);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The Group and ProgressBar are held only here, not in the parent, and both get the
     * showProgress visibility.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView7;
    @NonNull
    private final android.widget.ProgressBar mboundView8;

    public SoundContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots, numbered 0 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SoundContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, e.g. ivApply comes from slot 1 and
        // tvSoundNameApply from slot 11.
        super(bindingComponent, root, 0
            , (com.bralerix.widget.AdContainerFrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.bralerix.widget.RoundedRatioImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[10]
            );
        this.ivApply.setTag(null);
        this.mCloseButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.Group) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ProgressBar) bindings[8];
        this.mboundView8.setTag(null);
        this.soundBack.setTag(null);
        this.soundDownloadProgressBar.setTag(null);
        this.tvSoundName.setTag(null);
        this.tvSoundNameCancel.setTag(null);
        this.tvSoundNameRetry.setTag(null);
        setRootTag(root);
        // The first pass pushes every current value, including the defaults 0, false and null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask tested in executeBindings, so a full refresh updates
                // all bound views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Unboxing with (int) throws NullPointerException on null and ClassCastException on a
        // non-Integer; the boolean casts for ids 5 and 7 behave the same way.
        if (3 == variableId) {
            setProgress((int) variable);
        }
        else if (6 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (5 == variableId) {
            setShowProgress((boolean) variable);
        }
        else if (7 == variableId) {
            // setPlaying only stores the value: it sets no dirty bit, notifies nothing and
            // requests no rebind.
            setPlaying((boolean) variable);
        }
        else if (2 == variableId) {
            setName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgress(int Progress) {
        this.mProgress = Progress;
        synchronized(this) {
            // Bit 0x1 is checked in the 0x21 mask before the progress bar is updated.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable java.lang.String Name) {
        this.mName = Name;
        synchronized(this) {
            // Bit 0x10 is checked in the 0x30 mask before the name text is set.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 is checked in the 0x22 mask before the five listeners are set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setShowProgress(boolean ShowProgress) {
        this.mShowProgress = ShowProgress;
        synchronized(this) {
            // Bit 0x4 is checked in the 0x24 mask before the two visibilities are set.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Not part of the parent's abstract setters; it assigns the field and nothing else.
     */
    public void setPlaying(boolean Playing) {
        this.mPlaying = Playing;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read after the flags are cleared; a setter that runs now sets its bit again,
        // so the next pass picks up any value this one missed.
        int progress = mProgress;
        android.view.View.OnClickListener clickListener = mClickListener;
        boolean showProgress = mShowProgress;
        java.lang.String name = mName;
        int mboundView7ViewVisibilityVISIBLEViewVISIBLEViewGONE = 0;

        // 0x24 combines the show-progress bit and the full-refresh bit. After
        // setShowProgress(true) the flags are 0x4, the test passes and the visibility becomes
        // VISIBLE.
        if ((dirtyFlags & 0x24L) != 0) {

            if((dirtyFlags & 0x24L) != 0) {
                if(showProgress) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read showProgress ? View.VISIBLE : View.GONE
                mboundView7ViewVisibilityVISIBLEViewVISIBLEViewGONE = ((showProgress) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x24L) != 0) {

            // Visibility set on a ConstraintLayout Group also applies to the views it references.
            this.mboundView7.setVisibility(mboundView7ViewVisibilityVISIBLEViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(mboundView7ViewVisibilityVISIBLEViewVISIBLEViewGONE);
        }
        // After setClickListener(null) the flags are 0x2, 0x2 & 0x22 is nonzero, and all five
        // views lose their listener.
        if ((dirtyFlags & 0x22L) != 0) {

                this.ivApply.setOnClickListener(clickListener);
                this.mCloseButton.setOnClickListener(clickListener);
                this.soundBack.setOnClickListener(clickListener);
                this.tvSoundNameCancel.setOnClickListener(clickListener);
                this.tvSoundNameRetry.setOnClickListener(clickListener);
        }
        // ProgressBar clamps the value to its own min and max range.
        if ((dirtyFlags & 0x21L) != 0) {

                this.soundDownloadProgressBar.setProgress(progress);
        }
        if ((dirtyFlags & 0x30L) != 0) {

                // 0x30 combines the name bit and the full-refresh bit; a null name is handed on to
                // the adapter as is.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSoundName, name);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
