/*
 * Abstract data-binding base for the phone_guide_dialog layout, exposing a RecyclerView and two
 * TextViews; the concrete class is produced by the data-binding framework and reached through
 * inflate.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wallpaper.live.hd.theme.keyboard.R;

public abstract class PhoneGuideDialogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView titleText;


  /**
   * Called by the concrete binding with views already located; _localFieldCount is the number of
   * observable fields it tracks.
   */
  protected PhoneGuideDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, TextView confirmText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.confirmText = confirmText;
    this.titleText = titleText;
  }

  @NonNull
  public static PhoneGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default component, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhoneGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view bindings in this package, attachToRoot is passed straight through to the
    // framework.
    return ViewDataBinding.<PhoneGuideDialogBinding>inflateInternal(inflater, R.layout.phone_guide_dialog, root, attachToRoot, component);
  }
}
