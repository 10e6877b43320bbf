/*
 * Abstract data-binding base for the activity_cool_font_content layout, exposing eighteen views
 * and four bindable values: a name, an index, a selected flag and a click listener. The concrete
 * subclass supplies the abstract setters, while the getters here return the protected fields,
 * which hold their Java defaults until something assigns them. inflate always creates the tree
 * with no parent and unattached, using the default component unless one is supplied.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

public abstract class ZalleRioContentBinding extends ViewDataBinding {
  @NonNull
  public final AdContainerFrameLayout adContainer;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView shareButton;

  @NonNull
  public final AppCompatImageView favoriteButton;

  /**
   * One of two ProgressBar fields; loadingBar and progressBar are distinct views from the layout.
   */
  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView authorText;

  @NonNull
  public final AppCompatTextView descText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final AppCompatTextView tagText;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImage;

  /**
   * Bindable fields are protected so the subclass can write them; each getter below returns the
   * current value without triggering a rebind.
   */
  @Bindable
  protected String mName;

  /**
   * Defaults to 0 until a value is set, so an unset index and an index of 0 read the same.
   */
  @Bindable
  protected int mIndex;

  /**
   * Defaults to false before any setSelected call.
   */
  @Bindable
  protected boolean mSelected;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Receives views already located by the subclass; argument order must stay aligned with the
   * field list.
   */
  protected ZalleRioContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdContainerFrameLayout adContainer, AppCompatImageView backButton,
      AppCompatImageView shareButton, AppCompatImageView favoriteButton, ProgressBar loadingBar,
      LottieAnimationView animation, ProgressBar progressBar, FrameLayout contentFrame,
      NestedScrollView scrollView, AppCompatTextView titleText, AppCompatTextView authorText,
      AppCompatTextView descText, TextView infoText, AppCompatTextView actionText,
      AppCompatTextView tagText, AppCompatTextView hintText, View divider, ImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.favoriteButton = favoriteButton;
    this.loadingBar = loadingBar;
    this.animation = animation;
    this.progressBar = progressBar;
    this.contentFrame = contentFrame;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.authorText = authorText;
    this.descText = descText;
    this.infoText = infoText;
    this.actionText = actionText;
    this.tagText = tagText;
    this.hintText = hintText;
    this.divider = divider;
    this.iconImage = iconImage;
  }

  /**
   * Declared abstract; the concrete binding supplies the body, so what a call updates depends on
   * it.
   */
  public abstract void setName(@Nullable String name);

  public abstract void setIndex(int index);

  public abstract void setSelected(boolean selected);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
  // Getters, so Kotlin callers can use property syntax.
  public String getName() {
    return mName;
  }
  public int getIndex() {
    return mIndex;
  }
  public boolean isSelected() {
    return mSelected;
  }
  /**
   * Returns null until a listener is set.
   */
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ZalleRioContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ZalleRioContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates with a null parent and attachToRoot false, so the caller must add getRoot()
    // to a container; root layout parameters from the XML are not resolved against any parent.
    return ViewDataBinding.<ZalleRioContentBinding>inflateInternal(inflater, R.layout.activity_cool_font_content, null, false, component);
  }
}
