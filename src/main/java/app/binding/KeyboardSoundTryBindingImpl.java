/*
 * Concrete binding that maps the sound try layout's views into the base class fields and pushes
 * the click listener onto the try button. Its only state is a dirty-flag word guarded by the
 * instance lock: bit 0x1 marks a new listener and bit 0x2 marks a full invalidate. invalidateAll
 * and setClickListener both end with a rebind request, setVariable reaches the same path through
 * setClickListener, and executeBindings later clears the word and reapplies the listener when
 * either bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

public class KeyboardSoundTryBindingImpl extends KeyboardSoundTryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root and
     * slot 1, not listed here, is the try button cast in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view_keyboard_sound_try_divider, 2);
        sViewsWithIds.put(R.id.iv_keyboard_sound_try_min, 3);
        sViewsWithIds.put(R.id.iv_keyboard_sound_try_max, 4);
        sViewsWithIds.put(R.id.sb_keyboard_sound_volume, 5);
        sViewsWithIds.put(R.id.et_keyboard_try_sound, 6);
        sViewsWithIds.put(R.id.ad_container, 7);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1 so every bit reads as dirty until the constructor's invalidateAll narrows it to
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    public KeyboardSoundTryBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private KeyboardSoundTryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AdContainerFrameLayout) bindings[7], (AppCompatEditText) bindings[6], (AppCompatTextView) bindings[1], (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[3], (SeekBar) bindings[5], (View) bindings[2]);
        tvTry.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6, the same id notified in setClickListener, is handled; any other id
        // returns false so the caller knows it was not applied.
        if (6 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;

        // Mask 0x3 joins the listener bit and the invalidate bit, so the first bind after
        // construction runs this even if no listener was ever set, e.g. flags 0x2 & 0x3 = 0x2,
        // which applies a null listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvTry.setOnClickListener(clickListener);
        }
    }
}
