/*
 * Abstract data-binding base for the activity_text_art layout. It exposes fourteen views,
 * including the talleTorList list, and declares four bindable variables (progress, showContent,
 * title, click listener) through abstract setters, with public getters that read the protected
 * fields. inflate goes through ViewDataBinding.inflateInternal, which returns the concrete
 * subclass registered for the layout; that subclass defines how the variables reach the views.
 * Both inflate overloads create the view tree without a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

public abstract class TalleTorBinding extends ViewDataBinding {
  @NonNull
  public final AdContainerFrameLayout adContainer;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final AppCompatImageView nextButton;

  @NonNull
  public final AppCompatImageView previousButton;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final RecyclerView talleTorList;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Protected state read by getProgress. This class never assigns it, so it stays at 0 until a
   * subclass writes it.
   */
  protected int progress;

  protected boolean showContent;

  protected String title;

  protected OnClickListener clickListener;

  /**
   * Hands the component, the root and the count of observed local fields to ViewDataBinding. Views
   * must be passed in this parameter order, which differs from the field order.
   */
  protected TalleTorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdContainerFrameLayout adContainer, AppCompatImageView closeButton,
      AppCompatImageView previousButton, AppCompatImageView nextButton, ProgressBar loadingProgress,
      LottieAnimationView loadingAnimation, RecyclerView talleTorList,
      NestedScrollView contentScroll, AppCompatTextView subtitleText, AppCompatTextView titleText,
      AppCompatTextView descriptionText, AppCompatTextView actionText,
      AppCompatTextView footerText, View placeholderView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.closeButton = closeButton;
    this.previousButton = previousButton;
    this.nextButton = nextButton;
    this.loadingProgress = loadingProgress;
    this.loadingAnimation = loadingAnimation;
    this.talleTorList = talleTorList;
    this.contentScroll = contentScroll;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.actionText = actionText;
    this.footerText = footerText;
    this.placeholderView = placeholderView;
  }

  /**
   * The setter is abstract; the concrete binding for the layout decides whether it updates the
   * matching protected field and when the views change.
   */
  public abstract void setProgress(int Progress);

  public abstract void setShowContent(boolean ShowContent);

  public abstract void setTitle(@Nullable String Title);

  public abstract void setClickListener(@Nullable OnClickListener ClickListener);
  // Getters, so Kotlin callers can use property syntax.
  public int getProgress() {
    // Returns the field directly, with no rebind or lookup involved.
    return progress;
  }
  public boolean getShowContent() {
    // False until a subclass sets the field.
    return showContent;
  }
  public String getTitle() {
    // Null until a subclass assigns a title.
    return title;
  }
  public OnClickListener getClickListener() {
    // Null until a subclass stores a listener.
    return clickListener;
  }

  @NonNull
  public static TalleTorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default DataBindingComponent, which is null unless one was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TalleTorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attach leave the root detached; the caller adds it, for example
    // with setContentView.
    return (TalleTorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_text_art, null, false, component);
  }
}
