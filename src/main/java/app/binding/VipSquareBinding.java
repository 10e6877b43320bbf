/*
 * Binds the activity_vip_square layout, a ConstraintLayout whose eighteen named children include
 * month and week price blocks, selected and unselected images for each, masks, labels, and close
 * and continue views. inflate builds the tree and bind resolves every child by id in a fixed
 * order, building the binding only when all eighteen exist. The first absent id ends the search
 * and is reported in a NullPointerException. The fields are final and set once, so a binding
 * always refers to the tree it was bound from, and a new tree needs a new call to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wallpaper.live.hd.theme.keyboard.R;

public final class VipSquareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView haloLogo;

  @NonNull
  public final RelativeLayout monthVipPrice;

  @NonNull
  public final ImageView premium;

  @NonNull
  public final TextView squarePayMonth;

  @NonNull
  public final TextView squarePayWeek;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSaveMoney;

  @NonNull
  public final TextView tvVipContent;

  @NonNull
  public final ImageView vipBg;

  @NonNull
  public final ImageView vipClose;

  @NonNull
  public final TextView vipContinueButton;

  /**
   * Named vipMonthMsk after its id vip_month_msk, unlike vipWeekMask for vip_week_mask, so a
   * search for one spelling misses the other.
   */
  @NonNull
  public final View vipMonthMsk;

  /**
   * Week and month each have a selected and an unselected image as separate fields. The binding
   * sets no visibility itself, so choosing which of each pair shows is left to the caller.
   */
  @NonNull
  public final ImageView vipSelectedMonth;

  @NonNull
  public final ImageView vipSelectedWeek;

  @NonNull
  public final ImageView vipUnselectedMonth;

  @NonNull
  public final ImageView vipUnselectedWeek;

  @NonNull
  public final View vipWeekMask;

  @NonNull
  public final RelativeLayout weekVipPrice;

  /**
   * Nineteen positional parameters, many of them ImageView or TextView, so a swap between two of
   * the same type compiles and silently attaches a field to the wrong view. The order here must
   * match the bind call.
   */
  private VipSquareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView haloLogo,
      @NonNull RelativeLayout monthVipPrice, @NonNull ImageView premium,
      @NonNull TextView squarePayMonth, @NonNull TextView squarePayWeek, @NonNull TextView tvCancel,
      @NonNull TextView tvSaveMoney, @NonNull TextView tvVipContent, @NonNull ImageView vipBg,
      @NonNull ImageView vipClose, @NonNull TextView vipContinueButton, @NonNull View vipMonthMsk,
      @NonNull ImageView vipSelectedMonth, @NonNull ImageView vipSelectedWeek,
      @NonNull ImageView vipUnselectedMonth, @NonNull ImageView vipUnselectedWeek,
      @NonNull View vipWeekMask, @NonNull RelativeLayout weekVipPrice) {
    this.rootView = rootView;
    this.haloLogo = haloLogo;
    this.monthVipPrice = monthVipPrice;
    this.premium = premium;
    this.squarePayMonth = squarePayMonth;
    this.squarePayWeek = squarePayWeek;
    this.tvCancel = tvCancel;
    this.tvSaveMoney = tvSaveMoney;
    this.tvVipContent = tvVipContent;
    this.vipBg = vipBg;
    this.vipClose = vipClose;
    this.vipContinueButton = vipContinueButton;
    this.vipMonthMsk = vipMonthMsk;
    this.vipSelectedMonth = vipSelectedMonth;
    this.vipSelectedWeek = vipSelectedWeek;
    this.vipUnselectedMonth = vipUnselectedMonth;
    this.vipUnselectedWeek = vipUnselectedWeek;
    this.vipWeekMask = vipWeekMask;
    this.weekVipPrice = weekVipPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root the binding was built from, which is the view to show or add to a
    // container.
    return rootView;
  }

  @NonNull
  public static VipSquareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes from the XML are not turned into
    // layout params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false so it returns the layout root itself. A caller passing
    // true must also pass a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_vip_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipSquareBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Each findChildViewById call searches the descendants of rootView and returns null when
    // nothing matches, which is what sends control out of the block.
    missingId: {
      id = R.id.halo_logo;
      ImageView haloLogo = ViewBindings.findChildViewById(rootView, id);
      if (haloLogo == null) {
        break missingId;
      }

      id = R.id.month_vip_price;
      RelativeLayout monthVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthVipPrice == null) {
        break missingId;
      }

      id = R.id.premium;
      ImageView premium = ViewBindings.findChildViewById(rootView, id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.square_pay_month;
      TextView squarePayMonth = ViewBindings.findChildViewById(rootView, id);
      if (squarePayMonth == null) {
        break missingId;
      }

      id = R.id.square_pay_week;
      TextView squarePayWeek = ViewBindings.findChildViewById(rootView, id);
      if (squarePayWeek == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save_money;
      TextView tvSaveMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveMoney == null) {
        break missingId;
      }

      id = R.id.tv_vip_content;
      TextView tvVipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVipContent == null) {
        break missingId;
      }

      id = R.id.vip_bg;
      ImageView vipBg = ViewBindings.findChildViewById(rootView, id);
      if (vipBg == null) {
        break missingId;
      }

      id = R.id.vip_close;
      ImageView vipClose = ViewBindings.findChildViewById(rootView, id);
      if (vipClose == null) {
        break missingId;
      }

      id = R.id.vip_continue_button;
      TextView vipContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (vipContinueButton == null) {
        break missingId;
      }

      id = R.id.vip_month_msk;
      View vipMonthMsk = ViewBindings.findChildViewById(rootView, id);
      if (vipMonthMsk == null) {
        break missingId;
      }

      id = R.id.vip_selected_month;
      ImageView vipSelectedMonth = ViewBindings.findChildViewById(rootView, id);
      if (vipSelectedMonth == null) {
        break missingId;
      }

      id = R.id.vip_selected_week;
      ImageView vipSelectedWeek = ViewBindings.findChildViewById(rootView, id);
      if (vipSelectedWeek == null) {
        break missingId;
      }

      id = R.id.vip_unselected_month;
      ImageView vipUnselectedMonth = ViewBindings.findChildViewById(rootView, id);
      if (vipUnselectedMonth == null) {
        break missingId;
      }

      id = R.id.vip_unselected_week;
      ImageView vipUnselectedWeek = ViewBindings.findChildViewById(rootView, id);
      if (vipUnselectedWeek == null) {
        break missingId;
      }

      id = R.id.vip_week_mask;
      View vipWeekMask = ViewBindings.findChildViewById(rootView, id);
      if (vipWeekMask == null) {
        break missingId;
      }

      id = R.id.week_vip_price;
      RelativeLayout weekVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (weekVipPrice == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The cast needs the layout root to be a
      // ConstraintLayout, or a ClassCastException is thrown.
      return new VipSquareBinding((ConstraintLayout) rootView, haloLogo, monthVipPrice, premium,
          squarePayMonth, squarePayWeek, tvCancel, tvSaveMoney, tvVipContent, vipBg, vipClose,
          vipContinueButton, vipMonthMsk, vipSelectedMonth, vipSelectedWeek, vipUnselectedMonth,
          vipUnselectedWeek, vipWeekMask, weekVipPrice);
    }
    // id still holds the lookup that failed, and getResourceName expands it to its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
