package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wallpaper.live.hd.theme.keyboard.R;

/**
 * A view binding class for the layout {@code activity_wallpapers.xml}.
 */
public final class WallpapersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView moreList;

  private WallpapersBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView backIcon,
      @NonNull AppCompatImageView closeIcon, @NonNull RecyclerView moreList) {
    this.root = root;
    this.ivBack = backIcon;
    this.ivClose = closeIcon;
    this.moreList = moreList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflate a new instance of this view binding without attaching it to a parent.
   */
  @NonNull
  public static WallpapersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of this view binding.
   *
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout.
   * @param parent Optional view to be the parent of the generated hierarchy or null.
   * @param attachToParent true to attach the inflated hierarchy to the parent, otherwise false.
   * Note: If false, {@code parent} is only used to create the correct subclass of LayoutParams for
   * the root view in the XML.
   */
  @NonNull
  public static WallpapersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then adds the view by hand. That way bind() receives the
    // layout root rather than the parent, and parent is still used for LayoutParams.
    View root = inflater.inflate(R.layout.activity_wallpapers, parent, false);
    if (attachToParent) {
      // Parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided views and returns a binding instance.
   */
  @NonNull
  public static WallpapersBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out leaves id naming the first view that
    // was not found.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.moreRV;
      RecyclerView moreList = ViewBindings.findChildViewById(rootView, id);
      if (moreList == null) {
        break missingId;
      }

      // Assumes the layout's root view is a ConstraintLayout.
      return new WallpapersBinding((ConstraintLayout) rootView, backIcon, closeIcon, moreList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
