/*
 * Binds the sticker preview layout to four values: index, click listener, enabled flag and title.
 * The public constructor has mapBindings collect the layout's views into an 18-slot array, hands
 * those slots to the StickerContentBinding superclass, clears the lookup tags and marks everything
 * dirty. Each setter stores its value, sets its own bit in mDirtyFlags, notifies its property id
 * and requests a rebind. executeBindings later takes and clears the flags under a lock and pushes
 * to the views only the values whose bits are set. setVariable maps numeric ids onto the same
 * setters.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wallpaper.live.hd.theme.keyboard.R;

public class ActivityStickerPreviewBindingImpl extends StickerContentBinding {

    /**
     * Null because the layout has no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 10 to 17 of the bindings array, so mapBindings can place views that
     * carry ids but no binding expressions. The other slots are filled from the views' binding
     * tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_sticker2_applied, 10);
        sViewsWithIds.put(R.id.iv_download_complete, 11);
        sViewsWithIds.put(R.id.sv_content_container, 12);
        sViewsWithIds.put(R.id.view_sticker2_content_placeholder, 13);
        sViewsWithIds.put(R.id.rv_sticker2_content, 14);
        sViewsWithIds.put(R.id.ad_container, 15);
        sViewsWithIds.put(R.id.card_sticker_preview, 16);
        sViewsWithIds.put(R.id.iv_sticker_preview, 17);
    }
    /**
     * Slot 0 of the bindings array is the layout root. It is kept here because it is not among the
     * views passed to the superclass.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Slot 8. It is held here because executeBindings sets its visibility from enabled.
     */
    @Nullable
    private final Group contentGroup;

    public ActivityStickerPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count, which covers indices 0 to 17 of the array used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityStickerPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields watched, which matches onFieldChange ignoring
        // every change. Each cast must match the view class at that slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.bralerix.widget.AdContainerFrameLayout) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ProgressBar) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[13]
            );
        // Clears the binding tags that mapBindings read, so those tags do not stay on the views
        // after the lookup.
        this.closeImage.setTag(null);
        this.shareImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentGroup = (androidx.constraintlayout.widget.Group) bindings[8];
        this.contentGroup.setTag(null);
        this.progressBar.setTag(null);
        this.loadingAnimation.setTag(null);
        this.titleText.setTag(null);
        this.countText.setTag(null);
        this.descriptionText.setTag(null);
        this.nameText.setTag(null);
        // setRootTag records this binding on the root view. invalidateAll then schedules the first
        // pass, which applies every value.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flags. 0x10 falls inside every mask that
                // executeBindings tests (0x11, 0x12, 0x14, 0x18), so all four view updates run on
                // the next pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads mDirtyFlags under the same lock the setters and executeBindings use, so a flag
            // set by another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The ids 3, 6, 5 and 2 match the ones each setter passes to notifyPropertyChanged. An
        // unknown id returns false and changes nothing. The casts unbox the value, so a null index
        // or enabled throws NullPointerException.
        boolean variableSet = true;
        if (3 == variableId) {
            setIndex((int) variable);
        }
        else if (6 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (5 == variableId) {
            setEnabled((boolean) variable);
        }
        else if (2 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }


    @Override
    public void setIndex(int Index) {
        // Example: setIndex(40) stores 40 and sets bit 0x1. The next pass sees 0x1 inside the 0x11
        // mask and calls progressBar.setProgress(40).
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setEnabled(boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags together under the lock. A setter that runs during this
            // pass then sets fresh bits that trigger another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int index = mIndex;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        boolean enabled = mEnabled;
        java.lang.String title = mTitle;
        int enabledViewVISIBLEViewGONE = 0;

        // 0x14 means enabled changed or everything was invalidated. For example, enabled false
        // makes GONE, which then hides both contentGroup and loadingAnimation below.
        if ((dirtyFlags & 0x14L) != 0) {
            dirtyFlags |= enabled ? 0x40L : 0x20L;
            enabledViewVISIBLEViewGONE = enabled ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x12L) != 0) {
            // The same listener goes to five views. A null listener replaces any listener they
            // had.
            this.closeImage.setOnClickListener(onClickListener);
            this.shareImage.setOnClickListener(onClickListener);
            this.titleText.setOnClickListener(onClickListener);
            this.descriptionText.setOnClickListener(onClickListener);
            this.nameText.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.contentGroup.setVisibility(enabledViewVISIBLEViewGONE);
            this.loadingAnimation.setVisibility(enabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.progressBar.setProgress(index);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The title value is written into countText through the data-binding text adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, title);
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this value with
     * 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): index
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): enabled
        flag 3 (0x8L): title
        flag 4 (0x10L): invalidateAll
        flag 5 (0x20L): enabled ? View.VISIBLE : View.GONE, false
        flag 6 (0x40L): enabled ? View.VISIBLE : View.GONE, true
    flag mapping end*/
}
