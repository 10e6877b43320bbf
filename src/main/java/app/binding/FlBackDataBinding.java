/*
 * Binds a layout made of a RelativeLayout root and one FrameLayout with id flBack, and reads no
 * variables. The constructor maps the view tree into a two-slot array, hands both views to the
 * superclass and marks the binding dirty; executeBindings only clears that mark, so pending
 * bindings become clean without any view being updated.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wallpaper.live.hd.theme.keyboard.R;

public class FlBackDataBinding extends ContainerLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts =
            null;
    /**
     * Sends the view with id flBack to slot 1 of the array that mapBindings fills; slot 0 is the
     * one cast to RelativeLayout in the constructor.
     */
    private static final android.util.SparseIntArray viewIndexes = new android.util.SparseIntArray();
    static {
        viewIndexes.put(R.id.flBack, 1);
    }

    /**
     * Starts at -1 so all bits read as pending until invalidateAll narrows it to 1; any non-zero
     * value makes hasPendingBindings return true.
     */
    private long dirtyFlags = -1L;
    public FlBackDataBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 2, includedLayouts, viewIndexes));
    }
    private FlBackDataBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        relativeContainer.setTag(null);

        setRootTag(root);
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
            this.dirtyFlags = 0;
        }
    }
}
