/*
 * Wraps a layout whose root is a ConstraintLayout holding one required ColorBar child, giving
 * typed access to both; bind looks the child up by id and fails fast with a NullPointerException
 * naming the missing id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.wallpaper.custom.view.ColorBar;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class ColorBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ColorBar colorBar;

  private ColorBarBinding(@NonNull ConstraintLayout rootView, @NonNull ColorBar colorBar) {
    this.rootView = rootView;
    this.colorBar = colorBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorBarBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets the lookup exit early to the shared error path while id still holds
    // the id that was not found.
    missingId: {
      id = R.id.colorBar;
      ColorBar colorBar = ViewBindings.findChildViewById(rootView, id);
      if (colorBar == null) {
        break missingId;
      }

      return new ColorBarBinding((ConstraintLayout) rootView, colorBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
