/*
 * Concrete data binding for the keyboard-apply layout. It maps the layout's views into the fields
 * of ActivityKeyboardNewTryBinding, then applies two variables, a click listener and an
 * apply-enabled flag, to those views. Setters record a dirty bit under a lock and request a
 * rebind. executeBindings later takes and clears the bits and updates only the views whose inputs
 * changed.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wallpaper.live.hd.theme.keyboard.R;

public class KeyboardApplyBindingImpl extends ActivityKeyboardNewTryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding tags, mapped to fixed slots 3 to 5 of the bindings array.
     * Slots 0 to 2 are filled from the layout's binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_background, 3);
        sViewsWithIds.put(R.id.et_keyboard_apply, 4);
        sViewsWithIds.put(R.id.ad_container, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public KeyboardApplyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 6 views, indexed by tag number or by
        // the table above. The private constructor then casts each slot to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private KeyboardApplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.bralerix.widget.AdContainerKbFrameLayout) bindings[5]
            , (com.bralerix.widget.KeyBoardApplyEditText) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.view.View) bindings[3]
            );
        // Clears the binding tags once the views are mapped, so these views no longer carry the
        // markers.
        this.keyboardImage.setTag(null);
        this.closeImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass applies both the listener and
        // the visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone already matches both masks in
                // executeBindings, so any pending bits are covered.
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
        // Ids 6 and 4 are the listener and the flag. Any other id returns false so the caller can
        // tell it was not handled.
        if (6 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (4 == variableId) {
            setApplyEnabled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setApplyEnabled(boolean ApplyEnabled) {
        this.applyEnabled = ApplyEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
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
            // Snapshot and clear under the lock. A setter that runs during this pass then sets a
            // fresh bit and schedules another pass, rather than having its change lost.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        boolean applyEnabled = this.applyEnabled;

        // 0x5 is the listener bit plus the rebind-all bit. Both image views get the same listener.
        if ((dirtyFlags & 0x5L) != 0) {
            this.keyboardImage.setOnClickListener(clickListener);
            this.closeImage.setOnClickListener(clickListener);
        }
        // Example: starting from a clean state, setApplyEnabled(false) leaves dirtyFlags at 0x2.
        // That skips the listener block (0x2 & 0x5 = 0) and hides keyboardImage with GONE (0x2 &
        // 0x6 = 2).
        if ((dirtyFlags & 0x6L) != 0) {
            this.keyboardImage.setVisibility((applyEnabled) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flags: 0x1 click listener, 0x2 apply enabled, 0x4 rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
