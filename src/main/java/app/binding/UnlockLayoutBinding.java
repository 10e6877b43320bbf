package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wallpaper.live.hd.theme.keyboard.R;

/**
 * The unlock bar of layout_unlock, included as unlock_layout by the keyboard, chat-wallpaper and
 * call-theme detail screens: pay the price or go VIP. The price button lies inside watch_ad_button,
 * so a tap on the price reaches whichever of the two a screen wires.
 */
public final class UnlockLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** Holds the unlock choices; hidden once the item is unlocked. */
  @NonNull
  public final LinearLayout lockedPanel;

  @NonNull
  public final LinearLayout coinUnlockButton;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final LinearLayout watchAdButton;

  @NonNull
  public final LinearLayout vipButton;

  /** The VIP label, painted with a gradient by the screens. */
  @NonNull
  public final AppCompatTextView gradientText;

  private UnlockLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lockedPanel,
      @NonNull LinearLayout coinUnlockButton, @NonNull AppCompatTextView priceText,
      @NonNull LinearLayout watchAdButton, @NonNull LinearLayout vipButton,
      @NonNull AppCompatTextView gradientText) {
    this.rootView = rootView;
    this.lockedPanel = lockedPanel;
    this.coinUnlockButton = coinUnlockButton;
    this.priceText = priceText;
    this.watchAdButton = watchAdButton;
    this.vipButton = vipButton;
    this.gradientText = gradientText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first missing id. */
  @NonNull
  public static UnlockLayoutBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.locked_panel, R.id.coin_unlock_button, R.id.price_text,
        R.id.watch_ad_button, R.id.vip_button, R.id.gradient_text};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new UnlockLayoutBinding((LinearLayout) rootView, (LinearLayout) views[0],
        (LinearLayout) views[1], (AppCompatTextView) views[2], (LinearLayout) views[3],
        (LinearLayout) views[4], (AppCompatTextView) views[5]);
  }
}
