/*
 * Binds the home_theme_banner layout: inflate creates the view and bind looks up the card and the
 * banner image by id, returning typed references with the root cast to ConstraintLayout, or
 * throwing NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wallpaper.live.hd.theme.keyboard.R;

public final class HomeThemeBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView homeBanner;

  private HomeThemeBannerBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView homeBanner) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.homeBanner = homeBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent only supplies layout params during inflation; when attachToParent is true it must be
   * non-null, since the root is added with addView afterwards.
   */
  @NonNull
  public static HomeThemeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_theme_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeThemeBannerBinding bind(@NonNull View rootView) {
    int id;
    // The card is checked before home_banner, so when both are absent the message names the card's
    // id.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.home_banner;
      ImageView homeBanner = ViewBindings.findChildViewById(rootView, id);
      if (homeBanner == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new HomeThemeBannerBinding((ConstraintLayout) rootView, cardView, homeBanner);
    }
    // id still holds the id of the failed lookup, giving its full package:type/entry resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
