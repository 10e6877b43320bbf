/*
 * Concrete data binding for a ConstraintLayout root with three child views found by ID (mask,
 * camera icon, gallery text), handed to PhotoCameraItemBinding. mapBindings fills a four-slot
 * array, with slot 0 for the root and slots 1 to 3 taken from sViewsWithIds. The private
 * constructor then passes these slots to the superclass. No variables exist: setVariable accepts
 * any ID, and executeBindings only clears the dirty flag, so a rebind changes no view.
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

public class ImageSourceDialogBinding extends PhotoCameraItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view ID to its slot in the bindings array; these numbers must match the casts in the
   * private constructor.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_mask, 1);
    sViewsWithIds.put(R.id.iv_camera, 2);
    sViewsWithIds.put(R.id.tv_gallery, 3);
  }

  /**
   * A nonzero value means a rebind is pending; invalidateAll narrows the starting -1 to 0x1 during
   * construction.
   */
  private long dirtyFlags = -1;

  public ImageSourceDialogBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots: the root plus the three mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ImageSourceDialogBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observed local fields. The mask view in slot 1 is passed last to match the superclass
    // parameter order.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (View) bindings[1]
    );
    // Clears the root's tag, then setRootTag records this binding on the root view.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts every variable ID and stores nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
