/*
 * Concrete data binding for a layout whose root LinearLayout contains an ImageView with id
 * ivPreview, which is passed to the IconsItemBinding constructor. It declares no variables and
 * binds no expressions, so the dirty flag only records whether invalidateAll has run since the
 * last executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wallpaper.live.hd.theme.keyboard.R;

public class ThemePreviewBinding extends IconsItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        ThemePreviewBinding.sViewsWithIds.put(R.id.ivPreview, 1);
    }

    @NonNull
    private final LinearLayout previewContainer;
    private long mDirtyFlags = -1L;

    public ThemePreviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root LinearLayout and index 1 the ivPreview view registered in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, ThemePreviewBinding.sIncludes, ThemePreviewBinding.sViewsWithIds));
    }
    private ThemePreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        this.previewContainer = (LinearLayout) bindings[0];
        this.previewContainer.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Only clears the flag under the lock so hasPendingBindings reports false afterwards; no view
     * is touched.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
