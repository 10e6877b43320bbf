/*
 * Abstract data binding for the photo_album_item layout, holding its container, icon, title and
 * background views; ViewDataBinding.inflateInternal creates the concrete subclass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpaper.live.hd.theme.keyboard.R;

public abstract class PhotoAlbumItemBinding extends ViewDataBinding {
  @NonNull
  public final View background;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  /**
   * Parameters arrive as root, icon, title, background, which is not the field order; subclasses
   * must pass them in this order.
   */
  protected PhotoAlbumItemBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ConstraintLayout root, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull View background) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.icon = icon;
    this.root = root;
    this.title = title;
  }

  @NonNull
  public static PhotoAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; inflateWithComponent takes an explicit one.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhotoAlbumItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root; the returned binding is cast to
    // this type, so the layout must map to a subclass of it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.photo_album_item, root, attachToRoot, component);
  }
}
