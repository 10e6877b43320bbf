/*
 * Binds the activity_diy_list layout to typed view references. inflate builds the view tree and
 * hands its root to bind, which looks up the five required children by id; the private constructor
 * then stores them with the root. Binding either returns an object whose fields are all non-null
 * or throws, so callers never get a partly filled binding. The root view must be a
 * ConstraintLayout, because bind casts it.
 */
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

import com.airbnb.lottie.LottieAnimationView;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class ActivityDiyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgMask;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final View ivMask;

  @NonNull
  public final RecyclerView moreList;

  @NonNull
  public final LottieAnimationView progressAnimation;

  private ActivityDiyListBinding(@NonNull ConstraintLayout rootView, @NonNull View bgMask,
      @NonNull AppCompatImageView ivClose, @NonNull View ivMask, @NonNull RecyclerView moreRV,
      @NonNull LottieAnimationView progress) {
    this.rootView = rootView;
    this.bgMask = bgMask;
    this.ivClose = ivClose;
    this.ivMask = ivMask;
    // The view with id moreRV is stored as moreList. The parameter order must match the
    // constructor call at the end of bind.
    this.moreList = moreRV;
    this.progressAnimation = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false and attached separately afterwards, so
    // bind receives the layout's own root rather than the parent. Passing attachToParent true with
    // a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_diy_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyListBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the exception below.
    int id;
    // The labeled block lets each failed lookup skip the constructor call while id still holds the
    // id that was not found. For example, if iv_close is absent, id equals R.id.iv_close at the
    // break.
    missingId: {
      id = R.id.bg_mask;
      View bgMask = ViewBindings.findChildViewById(rootView, id);
      if (bgMask == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      View ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.moreRV;
      RecyclerView moreRV = ViewBindings.findChildViewById(rootView, id);
      if (moreRV == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ActivityDiyListBinding((ConstraintLayout) rootView, bgMask, ivClose, ivMask,
          moreRV, progress);
    }
    // getResourceName turns the int id back into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
