/*
 * Concrete binding for a layout whose root is a FrameLayout holding one RatioImageView with id
 * previewIV. It reuses StaticWallpaperMoreItemBinding, whose image field receives that view.
 * mapBindings fills a two-slot array and the constructor takes slot 0 as the root and slot 1 as
 * the image. A synchronized dirtyFlags field marks a pending rebind, which executeBindings clears
 * without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wallpaper.live.hd.theme.keyboard.R;

public class StaticWallpaperPreviewBinding extends StaticWallpaperMoreItemBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIndexes = new SparseIntArray();

  static {
    // Puts previewIV in slot 1 of the array; slot 0 is left for the root FrameLayout.
    viewIndexes.put(R.id.previewIV, 1);
  }

  /**
   * Starts nonzero, is set to 1 by invalidateAll and is cleared by executeBindings; any nonzero
   * value counts as pending.
   */
  private long dirtyFlags = -1; 

  private final FrameLayout frameLayout;

  public StaticWallpaperPreviewBinding(DataBindingComponent bindingComponent, View root) {
    // Two slots, one for the root and one for previewIV, so the indexes used in the constructor
    // stay within bounds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIndexes));
  }

  private StaticWallpaperPreviewBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (com.bralerix.widget.RatioImageView) bindings[1]
        );
    // Slot 0 is the root FrameLayout; its tag is cleared before setRootTag marks the root with
    // this binding.
    this.frameLayout = (android.widget.FrameLayout) bindings[0];
    this.frameLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests the first rebind as soon as it is built.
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
    // Accepts any variable id and stores nothing.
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
      // Nothing is bound to views; resetting the flag under the lock is the whole pass.
      this.dirtyFlags = 0;
    }
  }
}
