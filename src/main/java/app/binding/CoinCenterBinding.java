/*
 * Binds the coin center screen layout, whose root is a RelativeLayout. inflate builds the tree,
 * then bind looks up six required views in a fixed order and wraps the included gems entry in its
 * own GemsEntryBinding. The first lookup that returns null ends the search and becomes the
 * reported id, so views after it are never checked. The resulting object only holds view
 * references and keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class CoinCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdContainerFrameLayout adFrame;

  @NonNull
  public final CardView adLayout;

  @NonNull
  public final FrameLayout navigation;

  @NonNull
  public final GemsEntryBinding includeGemsEntry;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final RecyclerView taskList;

  private CoinCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull AdContainerFrameLayout adFrame, @NonNull CardView adLayout,
      @NonNull FrameLayout navigation, @NonNull GemsEntryBinding includeGemsEntry,
      @NonNull AppCompatImageView back, @NonNull RecyclerView taskList) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.adLayout = adLayout;
    this.navigation = navigation;
    this.includeGemsEntry = includeGemsEntry;
    this.back = back;
    this.taskList = taskList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_coin_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinCenterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.adFrame;
      // findChildViewById returns null rather than throwing when no descendant has the id, and the
      // null checks rely on that.
      AdContainerFrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      CardView adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.fl_navigation;
      FrameLayout navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.includeGemsEntry;
      View includeGemsEntry = ViewBindings.findChildViewById(rootView, id);
      if (includeGemsEntry == null) {
        break missingId;
      }
      // The include is bound as a nested binding. GemsEntryBinding.bind throws its own exception
      // naming a missing view inside it, before iv_back and rvTask are checked.
      GemsEntryBinding binding_includeGemsEntry = GemsEntryBinding.bind(includeGemsEntry);

      id = R.id.iv_back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.rvTask;
      RecyclerView taskList = ViewBindings.findChildViewById(rootView, id);
      if (taskList == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a RelativeLayout. Any other type
      // throws ClassCastException, but only after every lookup has succeeded.
      return new CoinCenterBinding((RelativeLayout) rootView, adFrame, adLayout, navigation,
          binding_includeGemsEntry, back, taskList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
