/*
 * Holds typed references to the customize-management layout's views (a floating add button, back
 * and more image buttons, a recycler view) plus a click-listener slot for data binding. The
 * inflate methods build a binding from that layout without a parent. The listener is stored
 * through the abstract setClickListener, whose implementation also schedules applying it to the
 * buttons.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wallpaper.live.hd.theme.keyboard.R;

public abstract class CustomizeManagementBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Read by the subclass's binding pass; it stays null until setClickListener is called.
   */
  protected View.OnClickListener mClickListener;

  protected CustomizeManagementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton addButton, ImageView backButton, ImageView moreButton,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.backButton = backButton;
    this.moreButton = moreButton;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static CustomizeManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomizeManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<CustomizeManagementBinding>inflateInternal(inflater, R.layout.activity_customize_management, null, false, component);
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
