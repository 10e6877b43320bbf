/*
 * Concrete binding for activity_keyboard_apply that collects the layout's views into one slot
 * array and tracks changed variables as bits in mDirtyFlags. Each setter stores its value, sets
 * its bit and requests a rebind; executeBindings then reads and clears the bits under the lock and
 * updates only the views they select: the click listener on vipIcon and applyButton, the alpha on
 * panelLayout. Bit 0x4 means all bindings, and it is what invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdContainerKbFrameLayout;
import com.bralerix.widget.KeyBoardApplyEditText;
import com.wallpaper.live.hd.theme.keyboard.R;

public class ActivityKeyboardApplyBindingImpl extends ActivityKeyboardApplyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 4 to 13 are found by these ids; slots 0 to 3 (root, panelLayout, applyButton,
        // vipIcon) are not listed, so mapBindings finds them by their binding tags, which the
        // constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_container, 4);
        sViewsWithIds.put(R.id.unlock_panel, 5);
        sViewsWithIds.put(R.id.vip_btn, 6);
        sViewsWithIds.put(R.id.reward_btn, 7);
        sViewsWithIds.put(R.id.tv_apply, 8);
        sViewsWithIds.put(R.id.vip_free, 9);
        sViewsWithIds.put(R.id.progressBar, 10);
        sViewsWithIds.put(R.id.lav_applying, 11);
        sViewsWithIds.put(R.id.iv_apply_complete, 12);
        sViewsWithIds.put(R.id.et_keyboard_apply, 13);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityKeyboardApplyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityKeyboardApplyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AdContainerKbFrameLayout) bindings[4]
            , (KeyBoardApplyEditText) bindings[13]
            , (AppCompatImageView) bindings[12]
            , (AppCompatImageView) bindings[3]
            , (LottieAnimationView) bindings[11]
            , (LinearLayout) bindings[1]
            , (ProgressBar) bindings[10]
            , (FrameLayout) bindings[7]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[2]
            , (LinearLayout) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[9]
            );
        this.vipIcon.setTag(null);
        this.panelLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.applyButton.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 and schedules the first rebind, which applies a null listener and mAlpha to
        // panelLayout; mAlpha starts at 0f, so the panel is fully transparent unless setAlpha runs
        // before that rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Variable id 1 is alpha and 6 the click listener; any other id returns false. A null
        // value for id 1 throws NullPointerException when the Float is unboxed.
        if (1 == variableId) {
            setAlpha((Float) variable);
        }
        else if (6 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlpha(float Alpha) {
        this.mAlpha = Alpha;
        synchronized(this) {
            // Bit 0x1 matches only the 0x5 mask in executeBindings, so just panelLayout's alpha is
            // reapplied.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 matches only the 0x6 mask, so both listeners are reassigned and alpha is
            // left alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are read and cleared together under the lock, so a setter running concurrently sets
        // a new bit that its own rebind picks up.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;
        float alpha = mAlpha;

        if ((dirtyFlags & 0x6L) != 0) {
                    this.vipIcon.setOnClickListener(clickListener);
                    this.applyButton.setOnClickListener(clickListener);
        }
        // View.setAlpha needs API 11
        if ((dirtyFlags & 0x5L) != 0 && getBuildSdkInt() >= 11) {
                // Runs when bit 0x1 or 0x4 was set and the build SDK is 11 or later.
                this.panelLayout.setAlpha(alpha);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Alpha
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
