/*
 * Gives typed access to eleven views of the chat wallpaper help layout plus its ConstraintLayout
 * root. Both inflate overloads end in bind, and bind can also be handed an already inflated root
 * directly. bind resolves every view by id in a fixed order, and either returns a fully populated
 * instance or throws naming the first view it could not find. The fields are final and are
 * assigned once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wallpaper.live.hd.theme.keyboard.R;

/**
 * A view binding class for the layout {@code activity_chat_wallpaper_help.xml}.
 */
public final class ChatWallpaperHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final View maskView;

  @NonNull
  public final ImageView tipOneIcon;

  @NonNull
  public final ImageView tipTwoIcon;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View scrollContent;

  @NonNull
  public final ImageView tipFourImage;

  @NonNull
  public final ImageView tipOneImage;

  @NonNull
  public final TextView tipOneText;

  @NonNull
  public final TextView tipTwoText;

  private ChatWallpaperHelpBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull AppCompatImageView closeIcon, @NonNull View maskView,
      @NonNull ImageView tipOneIcon, @NonNull ImageView tipTwoIcon,
      @NonNull NestedScrollView scrollView, @NonNull View scrollContent,
      @NonNull ImageView tipFourImage, @NonNull ImageView tipOneImage,
      @NonNull TextView tipOneText, @NonNull TextView tipTwoText) {
    // Only stores references. No view is changed or retagged here.
    this.root = rootView;
    this.titleText = titleText;
    this.closeIcon = closeIcon;
    this.maskView = maskView;
    this.tipOneIcon = tipOneIcon;
    this.tipTwoIcon = tipTwoIcon;
    this.scrollView = scrollView;
    this.scrollContent = scrollContent;
    this.tipFourImage = tipFourImage;
    this.tipOneImage = tipOneImage;
    this.tipOneText = tipOneText;
    this.tipTwoText = tipTwoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatWallpaperHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatWallpaperHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so parent only supplies layout params. When
    // attachToParent is true the root is added afterwards by addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_chat_wallpaper_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatWallpaperHelpBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path below. Passing every
    // check reaches the return, so the block never ends normally.
    missingId: {
      id = R.id.help_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.iv_tip_one;
      ImageView tipOneIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipOneIcon == null) {
        break missingId;
      }

      id = R.id.iv_tip_two;
      ImageView tipTwoIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipTwoIcon == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scrollview_content;
      View scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tip_four_image;
      ImageView tipFourImage = ViewBindings.findChildViewById(rootView, id);
      if (tipFourImage == null) {
        break missingId;
      }

      id = R.id.tip_one_image;
      ImageView tipOneImage = ViewBindings.findChildViewById(rootView, id);
      if (tipOneImage == null) {
        break missingId;
      }

      id = R.id.tv_one;
      TextView tipOneText = ViewBindings.findChildViewById(rootView, id);
      if (tipOneText == null) {
        break missingId;
      }

      id = R.id.tv_two;
      TextView tipTwoText = ViewBindings.findChildViewById(rootView, id);
      if (tipTwoText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type fails here
      // with ClassCastException instead of the missing-view error.
      return new ChatWallpaperHelpBinding((ConstraintLayout) rootView, titleText, closeIcon,
          maskView, tipOneIcon, tipTwoIcon, scrollView, scrollContent, tipFourImage, tipOneImage,
          tipOneText, tipTwoText);
    }
    // getResourceName turns the numeric id into its full resource name, for example one ending in
    // "id/tv_two" when tv_two is absent, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
