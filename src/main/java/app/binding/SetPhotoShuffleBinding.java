/*
 * Holds typed references to the views of the fragment_set_photo_shuffle layout, whose root is a
 * ConstraintLayout. inflate builds the tree without attaching it, adds it to the parent if asked,
 * and hands the root to bind. bind looks up nine required children by ID in a fixed order and
 * constructs the binding only when all nine are found. The first ID that resolves to nothing ends
 * the lookup and raises a NullPointerException naming that resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdContainerFrameLayout;
import com.bralerix.widget.spinner.NiceSpinner;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class SetPhotoShuffleBinding
    implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to this type, so a layout with a different
   * root class fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerFrameLayout adContainer;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final View backgroundView;

  /**
   * A ConstraintLayout helper that applies its visibility to the views it references. It is looked
   * up like any other child and must exist.
   */
  @NonNull
  public final Group shuffleContentGroup;

  /**
   * A Lottie animation view used as the loading indicator, despite its progress-bar ID.
   */
  @NonNull
  public final LottieAnimationView progressLoading;

  @NonNull
  public final AppCompatTextView setAsWallpaperText;

  /**
   * The custom spinner for shuffle frequency. Its value handling is not part of this binding.
   */
  @NonNull
  public final NiceSpinner frequencySpinner;

  @NonNull
  public final AppCompatTextView frequencyTitleText;

  @NonNull
  public final Space topSpace;

  /**
   * The parameter order differs from the field order, and bind passes the views in this
   * constructor order.
   */
  private SetPhotoShuffleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerFrameLayout adContainer, @NonNull Space bottomSpace,
      @NonNull Group shuffleContentGroup, @NonNull LottieAnimationView progressLoading,
      @NonNull NiceSpinner frequencySpinner, @NonNull Space topSpace,
      @NonNull AppCompatTextView setAsWallpaperText, @NonNull AppCompatTextView frequencyTitleText,
      @NonNull View backgroundView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bottomSpace = bottomSpace;
    this.shuffleContentGroup = shuffleContentGroup;
    this.progressLoading = progressLoading;
    this.frequencySpinner = frequencySpinner;
    this.topSpace = topSpace;
    this.setAsWallpaperText = setAsWallpaperText;
    this.frequencyTitleText = frequencyTitleText;
    this.backgroundView = backgroundView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetPhotoShuffleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies LayoutParams. When
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_set_photo_shuffle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetPhotoShuffleBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the exception after a break names the view that was
    // missing.
    int id;
    // Each failed lookup breaks to the throw after this labeled block; only a full pass reaches
    // the return.
    missingId: {
      id = R.id.ad_container;
      // findChildViewById searches the root's descendants. A match of the wrong class fails the
      // cast with a ClassCastException instead of the missing-view error.
      AdContainerFrameLayout adContainer = ((AdContainerFrameLayout) ViewBindings.findChildViewById(rootView, id));
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ((Space) ViewBindings.findChildViewById(rootView, id));
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.group_set_photo_shuffle_content;
      Group shuffleContentGroup = ((Group) ViewBindings.findChildViewById(rootView, id));
      if (shuffleContentGroup == null) {
        break missingId;
      }

      id = R.id.progressbar_loading;
      LottieAnimationView progressLoading = ((LottieAnimationView) ViewBindings.findChildViewById(rootView, id));
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.spinner_shuffle_frequency;
      NiceSpinner frequencySpinner = ((NiceSpinner) ViewBindings.findChildViewById(rootView, id));
      if (frequencySpinner == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = ((Space) ViewBindings.findChildViewById(rootView, id));
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tv_set_as_wallpaper;
      AppCompatTextView setAsWallpaperText = ((AppCompatTextView) ViewBindings.findChildViewById(rootView, id));
      if (setAsWallpaperText == null) {
        break missingId;
      }

      id = R.id.tv_shuffle_frequency_title;
      AppCompatTextView frequencyTitleText = ((AppCompatTextView) ViewBindings.findChildViewById(rootView, id));
      if (frequencyTitleText == null) {
        break missingId;
      }

      id = R.id.view_set_photo_shuffle_bg;
      // Kept as a plain View, so any view type with this ID is accepted.
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new SetPhotoShuffleBinding((ConstraintLayout) rootView, adContainer, bottomSpace,
          shuffleContentGroup, progressLoading, frequencySpinner, topSpace, setAsWallpaperText,
          frequencyTitleText, backgroundView);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
