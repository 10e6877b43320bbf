/*
 * Binds the six required views of the activity_theme_apply_success layout, an ad container, two
 * icons, two texts and a top bar, to final fields under descriptive names. inflate builds and
 * optionally attaches the tree, then calls bind. bind checks the ids in a fixed order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

/**
 * Fields are renamed from their ids: fl_ad to adContainer, iv_close to closeIcon, iv_success to
 * successIcon, tv_continue to continueText, tv_success to successText and v_top_bar to topBar.
 */
public final class ActivityThemeApplySuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Must be an AdContainerFrameLayout in the layout, since the lookup is typed to that class.
   */
  @NonNull
  public final AdContainerFrameLayout adContainer;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatImageView successIcon;

  @NonNull
  public final AppCompatTextView continueText;

  @NonNull
  public final AppCompatTextView successText;

  @NonNull
  public final View topBar;

  private ActivityThemeApplySuccessBinding(@NonNull ConstraintLayout root,
      @NonNull AdContainerFrameLayout adContainer, @NonNull AppCompatImageView closeIcon,
      @NonNull AppCompatImageView successIcon, @NonNull AppCompatTextView continueText,
      @NonNull AppCompatTextView successText, @NonNull View topBar) {
    this.root = root;
    this.adContainer = adContainer;
    this.closeIcon = closeIcon;
    this.successIcon = successIcon;
    this.continueText = continueText;
    this.successText = successText;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityThemeApplySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeApplySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the root's layout params here; attaching happens below when requested,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_theme_apply_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeApplySuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.fl_ad;
      AdContainerFrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      // If fl_ad is missing, id stays R.id.fl_ad at the break and the message names that resource.
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_success;
      AppCompatImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      AppCompatTextView continueText = ViewBindings.findChildViewById(rootView, id);
      if (continueText == null) {
        break missingId;
      }

      id = R.id.tv_success;
      AppCompatTextView successText = ViewBindings.findChildViewById(rootView, id);
      if (successText == null) {
        break missingId;
      }

      id = R.id.v_top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws.
      return new ActivityThemeApplySuccessBinding((ConstraintLayout) rootView, adContainer,
          closeIcon, successIcon, continueText, successText, topBar);
    }
    // Turns the id left by the break into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
