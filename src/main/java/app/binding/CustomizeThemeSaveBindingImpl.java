/*
 * Applies the vip and click-listener variables to the activity_customize_theme_save views,
 * tracking pending changes in a bit mask. The constructor maps the inflated tree into a 15-slot
 * array, marks everything dirty and requests a rebind. Each setter stores its value, sets its own
 * bit, notifies listeners and requests a rebind. executeBindings takes and clears the mask under
 * the object lock, then updates only the views whose inputs changed; access to the mask is guarded
 * by synchronized(this) throughout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomizeThemeSaveBindingImpl extends CustomizeThemeSaveBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.wallpaper.live.hd.theme.keyboard.R.id.view_customize_theme_save_edit_background, 4);
        sViewsWithIds.put(com.wallpaper.live.hd.theme.keyboard.R.id.et_customize_theme_save, 5);
        sViewsWithIds.put(com.wallpaper.live.hd.theme.keyboard.R.id.view_apply_action_bg, 6);
        sViewsWithIds.put(com.wallpaper.live.hd.theme.keyboard.R.id.unlock_panel, 7);
        sViewsWithIds.put(com.wallpaper.live.hd.theme.keyboard.R.id.vip_btn, 8);
        sViewsWithIds.put(com.wallpaper.live.hd.theme.keyboard.R.id.reward_btn, 9);
        sViewsWithIds.put(com.wallpaper.live.hd.theme.keyboard.R.id.tv_apply, 10);
        sViewsWithIds.put(com.wallpaper.live.hd.theme.keyboard.R.id.vip_free, 11);
        sViewsWithIds.put(com.wallpaper.live.hd.theme.keyboard.R.id.progressBar, 12);
        sViewsWithIds.put(com.wallpaper.live.hd.theme.keyboard.R.id.iv_apply_complete, 13);
        sViewsWithIds.put(com.wallpaper.live.hd.theme.keyboard.R.id.ad_container, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CustomizeThemeSaveBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array size: the root plus fourteen views, at indices 0 through 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private CustomizeThemeSaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.bralerix.widget.AdContainerKbFrameLayout) bindings[14]
            , (com.bralerix.widget.KeyBoardApplyEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            );
        // The views in slots 1 to 3 and the root are not located by id, so their tags are reset to
        // null once the array has been filled.
        this.ivBack.setTag(null);
        this.ivClose.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCancel.setTag(null);
        setRootTag(root);
        // Leaves the mask at 0x4, which falls inside both the 0x5 and 0x6 masks, so the first pass
        // applies both the listeners and ivBack's visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits; 0x4 alone is enough
                // because both view-update checks match it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value before
            // invalidateAll narrows it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 and 4 are the variable ids for clickListener and vip, the same ids passed to
        // notifyPropertyChanged; any other id returns false to signal that it was not handled.
        if (6 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (4 == variableId) {
            // The cast unboxes, so the variable must be a non-null Boolean.
            setVip((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVip(boolean Vip) {
        this.mVip = Vip;
        synchronized(this) {
            // Bit 0x2 marks vip as changed, so the next pass recomputes ivBack's visibility and
            // leaves the listeners untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x1 marks the listener as changed, so the next pass reattaches it to ivBack,
            // ivClose and tvCancel.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field-change notices never mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask inside the lock means a setter that runs during the pass
        // sets a fresh bit, which schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        boolean vip = mVip;
        int vipViewVISIBLEViewGONE = 0;

        // 0x6 covers the vip bit and the invalidate bit; for example, after setVip(true) the mask
        // is 0x2 and the value becomes VISIBLE. Bits 0x10 and 0x8 only record which branch was
        // taken and are not read again in this method.
        if ((dirtyFlags & 0x6L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if (vip) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // read vip ? View.VISIBLE : View.GONE
            vipViewVISIBLEViewGONE = ((vip) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x5 covers the listener bit and the invalidate bit; after only setVip the mask is 0x2,
        // so this block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {

            this.ivBack.setOnClickListener(clickListener);
            this.ivClose.setOnClickListener(clickListener);
            this.tvCancel.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With vip false, ivBack is set to GONE, so it is shown only when vip is true.
            this.ivBack.setVisibility(vipViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): vip
        flag 2 (0x4L): null
        flag 3 (0x8L): vip ? View.VISIBLE : View.GONE ==> false
        flag 4 (0x10L): vip ? View.VISIBLE : View.GONE ==> true
    flag mapping end*/
}
