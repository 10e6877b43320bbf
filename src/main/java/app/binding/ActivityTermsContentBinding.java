/*
 * Declares the data binding for the activity_terms_content layout: fourteen view references filled
 * by the constructor, plus four bound variables (title, progress, loading flag and click
 * listener). The setters are abstract, so a concrete subclass decides how each value is stored and
 * when the views are rebound. The getters only read the protected fields that such a setter
 * writes. inflate goes through ViewDataBinding.inflateInternal, which creates the views together
 * with the matching concrete binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpaper.live.hd.theme.keyboard.R;

@SuppressWarnings("unchecked")
public abstract class ActivityTermsContentBinding extends ViewDataBinding {
    @NonNull
    public final com.bralerix.widget.AdContainerFrameLayout adContainer;
    @NonNull
    public final AppCompatImageView backIcon;
    @NonNull
    public final AppCompatImageView iconShare;
    @NonNull
    public final AppCompatImageView moreActionsPopupMenu;
    @NonNull
    public final android.widget.ProgressBar progress;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView progressAnimation;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView contentList;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView tvContentBody;
    @NonNull
    public final AppCompatTextView linkText;
    @NonNull
    public final AppCompatTextView agreeText;
    @NonNull
    public final AppCompatTextView declineText;
    @NonNull
    public final View divider;
    // variables
    protected java.lang.String mTitle;
    protected int mProgress;
    protected boolean mIsLoading;
    protected android.view.View.OnClickListener mClickListener;

    /**
     * Parameters are matched to fields by position, not by name. back goes to backIcon,
     * progressBar to progressAnimation, recyclerList to contentList, tvContent to titleText,
     * tvContentLink to linkText, tvDecline to agreeText and tvILimit to declineText.
     */
    protected ActivityTermsContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.bralerix.widget.AdContainerFrameLayout adContainer
        , AppCompatImageView back
        , AppCompatImageView iconShare
        , AppCompatImageView moreActionsPopupMenu
        , android.widget.ProgressBar progress
        , com.airbnb.lottie.LottieAnimationView progressBar
        , androidx.recyclerview.widget.RecyclerView recyclerList
        , androidx.core.widget.NestedScrollView scrollView
        , AppCompatTextView tvContent
        , AppCompatTextView tvContentBody
        , AppCompatTextView tvContentLink
        , AppCompatTextView tvDecline
        , AppCompatTextView tvILimit
        , View viewDivider
        ) {
        // _localFieldCount tells the base class how many observable slots to track for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.backIcon = back;
        this.iconShare = iconShare;
        this.moreActionsPopupMenu = moreActionsPopupMenu;
        this.progress = progress;
        this.progressAnimation = progressBar;
        this.contentList = recyclerList;
        this.scrollView = scrollView;
        this.titleText = tvContent;
        this.tvContentBody = tvContentBody;
        this.linkText = tvContentLink;
        this.agreeText = tvDecline;
        this.declineText = tvILimit;
        this.divider = viewDivider;
    }
    public abstract void setTitle(@Nullable java.lang.String Title);
    public abstract void setProgress(int Progress);
    public abstract void setIsLoading(boolean IsLoading);
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);
    // Getters, so Kotlin callers can use property syntax.
    public java.lang.String getTitle() {
      return mTitle;
    }
    public boolean getIsLoading() {
      return mIsLoading;
    }
    public android.view.View.OnClickListener getClickListener() {
      return mClickListener;
    }
    @NonNull
    public static ActivityTermsContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component set through DataBindingUtil, which is null unless the
        // app has set one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTermsContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a container or use it as the content view.
        return (ActivityTermsContentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_terms_content, null, false, bindingComponent);
    }
}
