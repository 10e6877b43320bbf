/*
 * Concrete data binding for a terms-content screen, filling the views and variables of
 * ActivityTermsContentBinding. It has four variables: title, progress, click listener and loading.
 * Each setter stores the value in a superclass field, sets its own dirty bit under the lock,
 * notifies property observers and requests a rebind. executeBindings takes and clears the flags
 * under the same lock, then applies only the groups whose bit, or the invalidate-all bit 0x10, is
 * set. mapBindings fills sixteen slots: the root in slot 0, slots 10 to 15 from sViewsWithIds, and
 * the rest without this map.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

public class TermsContentBinding extends ActivityTermsContentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Gives the ID-found views slots 10 to 15; slots 0 to 9 are filled by mapBindings without this
   * map.
   */
  private static final SparseIntArray sViewsWithIds
      = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tv_terms_added, 10);
    sViewsWithIds.put(R.id.iv_download_complete, 11);
    sViewsWithIds.put(R.id.sv_content_container, 12);
    sViewsWithIds.put(R.id.view_terms_content_placeholder, 13);
    sViewsWithIds.put(R.id.rv_terms_content, 14);
    sViewsWithIds.put(R.id.ad_container, 15);
  }

  // views
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * Found at slot 8. Its visibility follows the loading flag.
   */
  @NonNull
  private final Group termsGroup;

  // bits: 0x1 title, 0x2 progress, 0x4 click listener, 0x8 loading, 0x10 invalidate all
  private long dirtyFlags = -1;

  public TermsContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Sixteen slots, indices 0 to 15.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private TermsContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast picks the slot that feeds one superclass parameter; changing the ID map means
    // updating these indices to match.
    super(bindingComponent, root, 0
        , (AdContainerFrameLayout) bindings[15]
        , (AppCompatImageView) bindings[11]
        , (AppCompatImageView) bindings[1]
        , (AppCompatImageView) bindings[2]
        , (ProgressBar) bindings[6]
        , (LottieAnimationView) bindings[9]
        , (RecyclerView) bindings[14]
        , (NestedScrollView) bindings[12]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[7]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[10]
        , (AppCompatTextView) bindings[3]
        , (View) bindings[13]
    );
    // Clears the tags on the views filled without the ID map, then setRootTag records this binding
    // on the root.
    this.iconShare.setTag(null);
    this.moreActionsPopupMenu.setTag(null);
    this.rootView = (ConstraintLayout) bindings[0];
    this.rootView.setTag(null);
    this.termsGroup = (Group) bindings[8];
    this.termsGroup.setTag(null);
    this.progress.setTag(null);
    this.progressAnimation.setTag(null);
    this.titleText.setTag(null);
    this.tvContentBody.setTag(null);
    this.linkText.setTag(null);
    this.declineText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only the invalidate-all bit is set, and every mask in executeBindings (0x18, 0x14, 0x12,
      // 0x11) includes it, so the next pass applies all four groups.
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // IDs route to setters: 2 is title, 3 progress, 6 click listener, 5 loading. Any other ID
    // returns false so the caller knows it was not handled. A null for ID 3 or 5 throws a
    // NullPointerException when it is unboxed.
    boolean variableSet = true;
    if (2 == variableId) {
      setTitle((String) variable);
    }
    else if (3 == variableId) {
      setProgress((Integer) variable);
    }
    else if (6 == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else if (5 == variableId) {
      setIsLoading((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setTitle(@Nullable String Title) {
    // The value is stored before the dirty bit is set, so the pass triggered by that bit reads the
    // new title.
    this.mTitle = Title;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding for property 2. requestRebind only schedules
    // executeBindings; it does not run it here.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setProgress(int Progress) {
    // Stored first, so the rebind this setter triggers reads the new value.
    this.mProgress = Progress;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setIsLoading(boolean Loading) {
    // Like the other setters: store, set bit 0x8, notify property 5, then schedule a rebind.
    this.mIsLoading = Loading;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener ClickListener) {
    // A null listener is stored as is and, on the next pass, clears the click listener on all five
    // views.
    this.mClickListener = ClickListener;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing the flags under the lock means a setter that runs during this pass sets
    // a fresh bit and requests a new rebind, so its change is not lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String title = this.mTitle;
    int progress = this.mProgress;
    View.OnClickListener clickListener = this.mClickListener;
    boolean loading = this.mIsLoading;
    int loadingVisibility = 0;

    // Example: after setIsLoading(true) the flags are 0x8; 0x8 & 0x18 is nonzero, so the value
    // becomes VISIBLE. 0x8 & 0x14 is 0, so the listeners are left alone.
    if ((dirtyFlags & 0x18L) != 0) {
      // visible while loading, gone otherwise
      loadingVisibility = ((loading) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0x14L) != 0) {
      // The same listener serves five views, so it must tell them apart, for example by view ID.
      this.iconShare.setOnClickListener(clickListener);
      this.moreActionsPopupMenu.setOnClickListener(clickListener);
      this.titleText.setOnClickListener(clickListener);
      this.linkText.setOnClickListener(clickListener);
      this.declineText.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      // The group and the animation share one visibility: both are shown while loading and gone
      // otherwise.
      this.termsGroup.setVisibility(loadingVisibility);
      this.progressAnimation.setVisibility(loadingVisibility);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      // Runs on bit 0x2 (setProgress) or on invalidate-all.
      this.progress.setProgress(progress);
    }
    if ((dirtyFlags & 0x11L) != 0) {
      // The title variable sets the text of tvContentBody, not titleText. The adapter skips the
      // update when the text is unchanged.
      TextViewBindingAdapter.setText(this.tvContentBody, title);
    }
  }
}
