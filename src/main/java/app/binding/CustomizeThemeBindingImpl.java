/*
 * Concrete binding for the customize-theme layout that puts one click listener onto four views.
 * The constructor maps the tree into an 8-slot array, hands the typed slots to
 * CustomizeThemeBinding and calls invalidateAll. setClickListener, also reached through
 * setVariable with id 6, stores the listener and sets bit 0x1, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears mDirtyFlags under the lock, then applies the listener when
 * either bit is set.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wallpaper.live.hd.theme.keyboard.R;

public class CustomizeThemeBindingImpl extends CustomizeThemeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Registers slots 5 to 7 for lookup by id; slots 0 to 4 hold the root and the four views
        // that receive the listener.
        sViewsWithIds.put(R.id.tab_custom, 5);
        sViewsWithIds.put(R.id.et_customize_theme, 6);
        sViewsWithIds.put(R.id.vp_custom, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CustomizeThemeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus the seven views passed to the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CustomizeThemeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's order rather than slot order, e.g. the edit text
        // from slot 6 goes first.
        super(bindingComponent, root, 0
            , (com.bralerix.widget.KeyBoardApplyEditText) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            );
        this.firstFab.setTag(null);
        this.secondFab.setTag(null);
        this.ivCustomizeBackground.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCustomizeConfirmButton.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass applies mClickListener even while it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending 0x1 bit, but executeBindings tests the 0x3
                // mask, so 0x2 alone still applies the current listener.
                mDirtyFlags = 0x2L;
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
        // Id 6 is the one setClickListener notifies; other ids return false so the caller knows
        // they were not handled.
        if (6 == variableId) {
            // The cast throws ClassCastException if the value is not a View.OnClickListener.
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // OR keeps any bits already pending, such as 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 6 are told first, then a pass is scheduled to push the listener
        // onto the views.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a setter that runs during the pass sets fresh
        // bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // 0x3 covers the listener bit and the full-refresh bit. After only setClickListener the
        // flags are 0x1, 0x1 & 0x3 is nonzero, and all four views get the listener; a null
        // listener removes it from all four.
        if ((dirtyFlags & 0x3L) != 0) {
                this.firstFab.setOnClickListener(clickListener);
                this.secondFab.setOnClickListener(clickListener);
                this.ivCustomizeBackground.setOnClickListener(clickListener);
                this.tvCustomizeConfirmButton.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
