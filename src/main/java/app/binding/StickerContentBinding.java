/*
 * Abstract data binding for the activity_sticker2_content layout: it stores sixteen view
 * references and declares four layout variables, an index, an enabled flag, a title and a click
 * listener. A generated subclass implements the four setters; the protected m-prefixed fields
 * match those variables one for one. inflate always creates the tree without a parent, so the
 * caller places the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

public abstract class StickerContentBinding extends ViewDataBinding {
  @NonNull
  public final AdContainerFrameLayout adContainer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final AppCompatImageView shareImage;

  @NonNull
  public final ImageView previewIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final RecyclerView stickerList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView titleText2;

  @NonNull
  public final View scrollView2;

  /**
   * Nothing in this class reads or writes these fields, so their values depend entirely on the
   * subclass setters.
   */
  protected int mIndex;

  protected boolean mEnabled;

  protected String mTitle;

  protected View.OnClickListener mOnClickListener;

  /**
   * Sixteen view arguments follow the three base-class ones in a fixed order. Five are
   * AppCompatTextViews and three are AppCompatImageViews, so a swapped pair would compile and bind
   * the wrong view.
   */
  protected StickerContentBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AdContainerFrameLayout adContainer,
      @NonNull CardView cardView, @NonNull AppCompatImageView backImage,
      @NonNull AppCompatImageView closeImage, @NonNull AppCompatImageView shareImage,
      @NonNull ImageView previewIcon, @NonNull ProgressBar progressBar,
      @NonNull LottieAnimationView loadingAnimation, @NonNull RecyclerView stickerList,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView countText,
      @NonNull AppCompatTextView descriptionText, @NonNull AppCompatTextView nameText,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView titleText2,
      @NonNull View scrollView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.cardView = cardView;
    this.backImage = backImage;
    this.closeImage = closeImage;
    this.shareImage = shareImage;
    this.previewIcon = previewIcon;
    this.progressBar = progressBar;
    this.loadingAnimation = loadingAnimation;
    this.stickerList = stickerList;
    this.scrollView = scrollView;
    this.countText = countText;
    this.descriptionText = descriptionText;
    this.nameText = nameText;
    this.titleText = titleText;
    this.titleText2 = titleText2;
    this.scrollView2 = scrollView2;
  }

  /**
   * Calling a setter on this type dispatches to the generated subclass for the layout.
   */
  public abstract void setIndex(int index);

  public abstract void setEnabled(boolean enabled);

  public abstract void setTitle(@Nullable String title);

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @NonNull
  public static StickerContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StickerContentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is always null and attachToRoot false, so the root's layout_ attributes are not
    // applied against a container and the caller must add getRoot() itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_sticker2_content, null, false, component);
  }
}
