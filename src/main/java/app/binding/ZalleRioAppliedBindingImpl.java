/*
 * Implements ZalleRioContentBinding by driving four variables into the views: a click listener for
 * six views, a selected flag that shows or hides the vip group and the animation, an index used as
 * the loading bar's progress, and a name shown in the hint text. Each setter stores its value,
 * raises its own dirty bit and requests a rebind. executeBindings then swaps out the mask under
 * the lock and updates only the views whose bits, or the full-refresh bit 0x10, are set. The bits
 * are 0x1 index, 0x2 listener, 0x4 selected and 0x8 name.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wallpaper.live.hd.theme.keyboard.R;

public class ZalleRioAppliedBindingImpl extends ZalleRioContentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    @Nullable
    private static final android.util.SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new android.util.SparseIntArray();
        VIEW_IDS.put(R.id.tv_cool_font_applied, 11);
        VIEW_IDS.put(R.id.tv_apply, 12);
        VIEW_IDS.put(R.id.vip_free, 13);
        VIEW_IDS.put(R.id.progress_reward, 14);
        VIEW_IDS.put(R.id.iv_download_complete, 15);
        VIEW_IDS.put(R.id.sv_content_container, 16);
        VIEW_IDS.put(R.id.view_terms_content_placeholder, 17);
        VIEW_IDS.put(R.id.tv_cool_font_content, 18);
        // Slots 11 to 19 are found by id and slots 0 to 10 come from the layout's binding tags,
        // giving mapBindings twenty slots.
        VIEW_IDS.put(R.id.ad_container, 19);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.constraintlayout.widget.Group vipGroup;

    public ZalleRioAppliedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, INCLUDED_LAYOUTS, VIEW_IDS));
    }
    private ZalleRioAppliedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.bralerix.widget.AdContainerFrameLayout) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (android.widget.ProgressBar) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.view.View) bindings[17]
            , (android.widget.ImageView) bindings[13]
            );
        // Clears the binding tags that mapBindings used to find slots 0 to 10; the root and the
        // vip group are held as private fields here.
        this.backButton.setTag(null);
        this.shareButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.vipGroup = (androidx.constraintlayout.widget.Group) bindings[9];
        this.vipGroup.setTag(null);
        this.loadingBar.setTag(null);
        this.animation.setTag(null);
        this.contentFrame.setTag(null);
        this.descText.setTag(null);
        this.actionText.setTag(null);
        this.tagText.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        // Raises only the full-refresh bit 0x10, which every mask in executeBindings includes, so
        // the first bind writes all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
        if (3 == variableId) {
            // The cast unboxes, so a null or non-Integer value throws here; the same holds for the
            // boolean at id 5. Each id matches the one its setter passes to notifyPropertyChanged.
            setIndex((int) variable);
        }
        else if (6 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (5 == variableId) {
            setSelected((boolean) variable);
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
    public void setIndex(int Index) {
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable java.lang.String Name) {
        this.mName = Name;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int index = this.mIndex;
        // 0 equals View.VISIBLE, so the views stay visible unless selected is false.
        int selectedVisibility = 0;
        android.view.View.OnClickListener clickListener = this.mClickListener;
        java.lang.String name = this.mName;
        boolean selected = this.mSelected;

        // Example: setSelected(false) alone leaves the mask at 0x4. Since 0x4 & 0x14 is nonzero,
        // the group and animation become GONE. Since 0x4 & 0x12, 0x4 & 0x11 and 0x4 & 0x18 are all
        // zero, the listeners, progress and hint text are left as they were.
        if ((dirtyFlags & 0x14L) != 0) {
            if((dirtyFlags & 0x14L) != 0) {
                if(selected) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

            // the group and the animation are shown only while selected
            if (!selected) {
                selectedVisibility = android.view.View.GONE;
            }
        }
        // On bit 0x2 or 0x10 the same listener, possibly null, goes to the back and share buttons,
        // the content frame and three of the texts.
        if ((dirtyFlags & 0x12L) != 0) {
            this.backButton.setOnClickListener(clickListener);
            this.shareButton.setOnClickListener(clickListener);
            this.contentFrame.setOnClickListener(clickListener);
            this.descText.setOnClickListener(clickListener);
            this.actionText.setOnClickListener(clickListener);
            this.tagText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.vipGroup.setVisibility(selectedVisibility);
            this.animation.setVisibility(selectedVisibility);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // ProgressBar keeps the value within its own min and max, so an out-of-range index is
            // clamped rather than rejected.
            this.loadingBar.setProgress(index);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The adapter leaves the text alone when it has not changed, which avoids needless
            // resets of the hint.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, name);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
