/*
 * View binding for the Lottie progress layout. bind looks up its one required child, the animation
 * view, and throws NullPointerException naming the resource if that child is absent. The root
 * appears twice, as getRoot() and as the root field, and both are the same LinearLayout cast from
 * the view passed in.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class LottieProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final LinearLayout root;

  private LottieProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView progress, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.progress = progress;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieProgressBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the throw below, with id still holding
    // the view that was missing.
    missingId: {
      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Throws ClassCastException if the passed root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      return new LottieProgressBinding((LinearLayout) rootView, progress, root);
    }
    // getResourceName turns the numeric id into a readable name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
