/*
 * Data binding for a preview layout whose root FrameLayout holds a single RatioImageView. The
 * public constructor maps the tree into two slots, root at 0 and previewIV at 1, and passes slot 1
 * up to the parent binding. dirtyFlags then tracks whether a rebind is pending: invalidateAll sets
 * it and executeBindings clears it, each under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wallpaper.live.hd.theme.keyboard.R;

public class PreviewImageBinding extends GravityWallpaperItemBinding {
	
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	
	static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 matches the bindings[1] cast in the private constructor. The count of 2 passed to
        // mapBindings leaves slot 0 for the root.
        sViewsWithIds.put(R.id.previewIV, 1);
    }
    @NonNull
    private final FrameLayout rootLayout;

    public PreviewImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PreviewImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.bralerix.widget.RatioImageView) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initializers run when super returns, so this call replaces the all-ones start
        // value with 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
