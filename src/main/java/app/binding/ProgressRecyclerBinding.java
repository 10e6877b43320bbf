/*
 * Wraps a layout whose FrameLayout root holds a Lottie progress animation and a recycler view.
 * Only bind is offered, so the caller inflates the layout and passes its root. bind resolves the
 * progress view first and then the recycler view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class ProgressRecyclerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final RecyclerView recyclerView;

  private ProgressRecyclerBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView progress, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progress = progress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressRecyclerBinding bind(@NonNull View rootView) {
    // each lookup records its id so that a missing view can be reported by name
    int id;
    // If the progress view is missing, id still holds R.id.progress and the recycler view is never
    // looked up; the thrown NullPointerException names whichever id failed.
    missingId: {
      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new ProgressRecyclerBinding((FrameLayout) rootView, progress, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
