/*
 * Concrete data binding for a CardView-rooted preview item, handed to ItemPhoneCallBinding.
 * mapBindings fills three slots: slot 0 for the root, and slots 1 and 2 for the two image views
 * named in sViewsWithIds. The private constructor reorders these slots to match the superclass
 * parameters. No variables exist, so setVariable accepts any ID and executeBindings only clears
 * the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralerix.widget.RatioImageView;
import com.wallpaper.live.hd.theme.keyboard.R;

public class PreviewItemBinding extends ItemPhoneCallBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the preview image to slot 1 and the wallpaper image to slot 2; the casts in the private
   * constructor depend on these numbers.
   */
  private static final SparseIntArray sViewsWithIds
      = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.previewIV, 1);
    sViewsWithIds.put(R.id.wallpaperIV, 2);
  }

  /**
   * Nonzero means a rebind is pending; starts at -1, and invalidateAll in the constructor sets it
   * to 0x1.
   */
  private long dirtyFlags = -1;

  public PreviewItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root plus two mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private PreviewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the ratio image first and the card second, so slot 1 is passed before
    // slot 0.
    super(bindingComponent, root, 0
        , (RatioImageView) bindings[1]
        , (CardView) bindings[0]
        , (ImageView) bindings[2]
    );
    this.flBg.setTag(null);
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
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flag is the whole pass, so hasPendingBindings turns false without any view
      // changing.
      this.dirtyFlags = 0;
    }
  }
}
