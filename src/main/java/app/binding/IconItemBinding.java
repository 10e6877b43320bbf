/*
 * Concrete data binding for an icon item layout that declares no variables and no observed fields.
 * The public constructor collects sixteen views with mapBindings, passes them by slot index to
 * ItemCategoryBinding, then marks the binding dirty. pendingFlags records whether a rebind is due:
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reports it, each under
 * the object's lock.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wallpaper.live.hd.theme.keyboard.R;

public class IconItemBinding extends ItemCategoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array mapBindings returns; these slots are the
        // indices the private constructor reads, so changing one here means changing the matching
        // cast there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.constraint_layout, 2);
        sViewsWithIds.put(R.id.cb, 3);
        sViewsWithIds.put(R.id.cvChangeIcon, 4);
        sViewsWithIds.put(R.id.ivChangeIcon, 5);
        sViewsWithIds.put(R.id.ivConvert, 6);
        sViewsWithIds.put(R.id.bgView, 7);
        sViewsWithIds.put(R.id.cvAppIcon, 8);
        sViewsWithIds.put(R.id.ivAppIcon, 9);
        sViewsWithIds.put(R.id.ivIconEdit, 10);
        sViewsWithIds.put(R.id.tvInstallAll, 11);
        sViewsWithIds.put(R.id.btnUnlock, 12);
        sViewsWithIds.put(R.id.tvUnlock, 13);
        sViewsWithIds.put(R.id.lvLoading, 14);
        sViewsWithIds.put(R.id.mask, 15);
    }

    public IconItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array length, one more than the highest slot 15; slot 0 is left for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the type of the view placed in that slot, or construction throws
     * ClassCastException.
     */
    private IconItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (android.widget.FrameLayout) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.ProgressBar) bindings[14]
            , (android.view.View) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the tag that mapping relied on, then setRootTag stores this binding on root so it
        // can be found again from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; any non-zero value means a rebind is pending.
                pendingFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // The local field count passed to the super constructor is 0, so there are no observed
        // fields whose change could be reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound here; clearing the flag is what makes hasPendingBindings return
            // false after a rebind.
            this.pendingFlags = 0L;
        }
    }
    // dirty flag
    private  long pendingFlags = 0xffffffffffffffffL;
}
