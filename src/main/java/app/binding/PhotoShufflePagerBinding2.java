/*
 * Concrete data binding for a photo shuffle pager layout whose root is a CardView holding a
 * RatioImageView and a LottieAnimationView. mapBindings collects the tagged views into a
 * three-slot array, and the constructor hands slots 1 and 2 to the parent class. dirtyFlags,
 * guarded by synchronized blocks, records whether a rebind is pending. executeBindings clears it
 * without setting any view, so the pending state is the only state this class tracks.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wallpaper.live.hd.theme.keyboard.R;

public class PhotoShufflePagerBinding2 extends PhotoShufflePagerBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Maps each child id to its slot in the array built by mapBindings; slot 0 is taken by the root
   * CardView.
   */
  private static final SparseIntArray viewIndexes = new SparseIntArray();

  static {
    viewIndexes.put(R.id.iv_photo_shuffle_pager, 1);
    viewIndexes.put(R.id.lav_photo_shuffle_pager_progress, 2);
  }

  /**
   * Nonzero while a rebind is pending: invalidateAll sets it to 1 and executeBindings resets it to
   * 0.
   */
  private long dirtyFlags = -1; 

  private final CardView cardView;

  public PhotoShufflePagerBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIndexes));
  }

  private PhotoShufflePagerBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 holds the view with id iv_photo_shuffle_pager and slot 2 the one with id
    // lav_photo_shuffle_pager_progress, matching viewIndexes. The 0 tells ViewDataBinding there
    // are no observed fields.
    super(bindingComponent, root, 0, (com.bralerix.widget.RatioImageView) bindings[1], (com.airbnb.lottie.LottieAnimationView) bindings[2]
        );
    // The root is kept here and its tag cleared; setRootTag then records this binding on the root,
    // and invalidateAll schedules the first pass.
    this.cardView = (androidx.cardview.widget.CardView) bindings[0];
    this.cardView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting the flag under the lock keeps it consistent with hasPendingBindings and
        // executeBindings on other threads.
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
    // Reports every variable id as handled without storing anything.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag makes hasPendingBindings return false until the next invalidateAll.
      this.dirtyFlags = 0;
    }
  }
}
