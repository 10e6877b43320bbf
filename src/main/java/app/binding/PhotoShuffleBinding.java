/*
 * Data binding for a dialog layout with a ConstraintLayout root, a title TextView and an image,
 * and no bound variables. Construction maps three slots, passes the image and the text view to the
 * base class and calls invalidateAll. executeBindings has nothing to write and only clears the
 * flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wallpaper.live.hd.theme.keyboard.R;

public class PhotoShuffleBinding extends PhotoShuffleGuideDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_show_title, 1);
        sViewsWithIds.put(R.id.iv_photo_shuffle, 2);
    }

    private final ConstraintLayout root;
    private long dirtyFlags;


    public PhotoShuffleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, 1 comes from tv_show_title and 2 from iv_photo_shuffle.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                sIncludes, sViewsWithIds));
    }

    private PhotoShuffleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the image (slot 2) before the text view (slot 1), so the
        // argument order is not the slot order.
        super(bindingComponent, root, 0,
                (ImageView) bindings[2],
                (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        this.root = ((ConstraintLayout) bindings[0]);
        this.root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because there are no variables to track separately.
            this.dirtyFlags = 1;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts and ignores any id, so setVariable reports success even for ids this layout
        // never uses.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }
}
