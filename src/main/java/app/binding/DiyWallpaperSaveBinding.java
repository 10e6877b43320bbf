/*
 * Holds typed references to the views of the activity_diy_wallpaper_save layout, so callers can
 * reach them without repeated lookups. inflate builds the view tree without attaching it, adds it
 * to the parent if asked, and passes the root to bind. bind looks up each required child by ID in
 * a fixed order and builds the instance only when every lookup succeeds. The included gems entry
 * is wrapped in its own GemsEntryBinding rather than kept as a raw view. The first missing view
 * ends the lookup and raises a NullPointerException that names that resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.AdViewLayout;
import com.bralerix.widget.RatioImageView;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class DiyWallpaperSaveBinding
    implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to ConstraintLayout, so a layout with
   * another root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdViewLayout adView;

  @NonNull
  public final TextView applyText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final View navigationBar;

  /**
   * Nested binding over the included layout, built by GemsEntryBinding.bind from the include's
   * root view once that view is found.
   */
  @NonNull
  public final GemsEntryBinding gemsEntry;

  @NonNull
  public final CardView previewCard;

  @NonNull
  public final RatioImageView previewImage;

  @NonNull
  public final TextView unlockText;

  private DiyWallpaperSaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdViewLayout adView, @NonNull TextView applyText, @NonNull ImageView backButton,
      @NonNull FrameLayout adContainer, @NonNull View navigationBar,
      @NonNull GemsEntryBinding gemsEntry, @NonNull CardView previewCard,
      @NonNull RatioImageView previewImage, @NonNull TextView unlockText) {
    this.rootView = rootView;
    this.adView = adView;
    this.applyText = applyText;
    this.backButton = backButton;
    this.adContainer = adContainer;
    this.navigationBar = navigationBar;
    this.gemsEntry = gemsEntry;
    this.previewCard = previewCard;
    this.previewImage = previewImage;
    this.unlockText = unlockText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiyWallpaperSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root's layout attributes that need a parent are therefore not
    // turned into LayoutParams until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiyWallpaperSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies LayoutParams and the
    // view is added separately below. When attachToParent is true, parent must not be null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_diy_wallpaper_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiyWallpaperSaveBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break the exception names exactly the
    // view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; only a full pass
    // through every lookup reaches the return.
    missingId: {
      id = R.id.ad_layout;
      // findChildViewById searches the root's descendants. A view with this ID but a different
      // class fails the cast with a ClassCastException, not with the missing-view error.
      AdViewLayout adView = ((AdViewLayout) ViewBindings.findChildViewById(rootView, id));
      if (adView == null) {
        break missingId;
      }

      id = R.id.applyTV;
      TextView applyText = ((TextView) ViewBindings.findChildViewById(rootView, id));
      if (applyText == null) {
        break missingId;
      }

      id = R.id.backIV;
      ImageView backButton = ((ImageView) ViewBindings.findChildViewById(rootView, id));
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout adContainer = ((FrameLayout) ViewBindings.findChildViewById(rootView, id));
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.fl_navigation;
      // Kept as a plain View, so any view type carrying this ID is accepted.
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.includeGemsEntry;
      View gemsEntryView = ViewBindings.findChildViewById(rootView, id);
      GemsEntryBinding gemsEntry;
      if (gemsEntryView == null) {
        break missingId;
      }
      gemsEntry = GemsEntryBinding.bind(gemsEntryView);

      id = R.id.previewCard;
      CardView previewCard = ((CardView) ViewBindings.findChildViewById(rootView, id));
      if (previewCard == null) {
        break missingId;
      }

      id = R.id.previewIV;
      RatioImageView previewImage = ((RatioImageView) ViewBindings.findChildViewById(rootView, id));
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.unlock_wallpaper;
      TextView unlockText = ((TextView) ViewBindings.findChildViewById(rootView, id));
      if (unlockText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new DiyWallpaperSaveBinding((ConstraintLayout) rootView, adView, applyText, backButton,
          adContainer, navigationBar, gemsEntry, previewCard, previewImage, unlockText);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
