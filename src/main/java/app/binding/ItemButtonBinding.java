/*
 * Holds typed references to an item layout's back, favorite, share and download image buttons and
 * its Lottie progress animation, for data binding. It declares no variables or abstract setters,
 * so a binding obtained here only exposes the views. The inflate overloads pass the parent and
 * attach flag straight to the data-binding inflater and use the default component when none is
 * given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.wallpaper.live.hd.theme.keyboard.R;

public abstract class ItemButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView favoriteButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView downloadButton;

  @NonNull
  public final LottieAnimationView progressView;

  protected ItemButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ImageView favoriteButton, ImageView shareButton,
      ImageView downloadButton, LottieAnimationView progressView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.favoriteButton = favoriteButton;
    this.shareButton = shareButton;
    this.downloadButton = downloadButton;
    this.progressView = progressView;
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root may still be given so the inflated view gets layout
    // parameters suited to it.
    return ViewDataBinding.<ItemButtonBinding>inflateInternal(inflater, R.layout.item_button, root, attachToRoot, component);
  }
}
