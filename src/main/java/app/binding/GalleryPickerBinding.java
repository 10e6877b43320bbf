/*
 * Concrete data binding for a layout with a ConstraintLayout root and three children that have
 * ids; it extends PhotoAlbumItemBinding. The constructor maps the view tree into an array once,
 * passes the views to the parent class by slot, and marks the binding dirty. There are no
 * variables or expressions, so executeBindings only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wallpaper.live.hd.theme.keyboard.R;

@SuppressWarnings("unchecked")
public class GalleryPickerBinding extends PhotoAlbumItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the array returned by mapBindings. Slot 0 is the root and slots 1 to
        // 3 are the views with these ids, which is why the array size below is 4.
        sViewsWithIds.put(R.id.view_mask, 1);
        sViewsWithIds.put(R.id.iv_gallery, 2);
        sViewsWithIds.put(R.id.tv_gallery, 3);
    }
    private long mDirtyFlags = -1L;

    public GalleryPickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GalleryPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to match the parent's parameter order: bindings[2] (iv_gallery),
        // then bindings[3] (tv_gallery), then bindings[1] (view_mask).
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            // Reports every variable id as handled and stores nothing.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
