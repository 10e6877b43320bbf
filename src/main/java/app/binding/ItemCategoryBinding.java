/*
 * Holds typed references to the views of one inflated row, so code can reach each control without
 * looking it up by id. The concrete subclass finds the views and passes them through the
 * constructor, which stores them once. inflate hands the layout to the data-binding machinery,
 * which uses the registered mapper to choose the binding class for that layout and returns it as
 * this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpaper.live.hd.theme.keyboard.R;

/**
 * Views of one icon row of item_change_icon_not_vip_test (app icon, arrow, new icon, install and
 * unlock controls); IconItemBinding is its implementation. Also known as IconItemBaseBinding.
 */
public abstract class ItemCategoryBinding extends ViewDataBinding {
  @NonNull public final View bgView;
  /** The lock cover shown over a locked icon. */
  @NonNull public final FrameLayout lockedCard;
  @NonNull public final CardView cardView;
  @NonNull public final AppCompatCheckBox selectCheck;
  /** The block between the check box and the edit badge. */
  @NonNull public final ConstraintLayout iconLabel;
  @NonNull public final CardView firstCard;
  @NonNull public final CardView secondCard;
  @NonNull public final AppCompatImageView appIcon;
  @NonNull public final AppCompatImageView iconImage;
  @NonNull public final AppCompatImageView ivConvert;
  @NonNull public final AppCompatImageView badge;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final View mask;
  @NonNull public final ConstraintLayout rootLayout;
  @NonNull public final TextView installButton;
  @NonNull public final TextView unlockLabel;

  /**
   * localFieldCount is the number of observable fields the subclass tracks. The remaining
   * arguments are the views in the order the fields are declared.
   */
  protected ItemCategoryBinding(Object component, View root, int localFieldCount, View bgView,
      FrameLayout lockedCard, CardView cardView, AppCompatCheckBox selectCheck,
      ConstraintLayout iconLabel, CardView firstCard, CardView secondCard,
      AppCompatImageView appIcon, AppCompatImageView iconImage, AppCompatImageView ivConvert,
      AppCompatImageView badge, ProgressBar progressBar, View mask, ConstraintLayout rootLayout,
      TextView installButton, TextView unlockLabel) {
    // super records the root view and the binding component, and sizes the observer table by
    // localFieldCount.
    super(component, root, localFieldCount);
    this.bgView = bgView;
    this.lockedCard = lockedCard;
    this.cardView = cardView;
    this.selectCheck = selectCheck;
    this.iconLabel = iconLabel;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.appIcon = appIcon;
    this.iconImage = iconImage;
    this.ivConvert = ivConvert;
    this.badge = badge;
    this.progressBar = progressBar;
    this.mask = mask;
    this.rootLayout = rootLayout;
    this.installButton = installButton;
    this.unlockLabel = unlockLabel;
  }

  /**
   * With attachToParent true, the row is added to parent at once. With false, parent only supplies
   * layout params and may be null.
   */
  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The generic cast assumes the layout maps to a subclass of this type; any other mapping fails
    // with ClassCastException where the result is used.
    return ViewDataBinding.<ItemCategoryBinding>inflateInternal(inflater,
        R.layout.item_change_icon_not_vip_test, parent, attachToParent,
        DataBindingUtil.getDefaultComponent());
  }
}
