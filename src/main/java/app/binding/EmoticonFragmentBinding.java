/*
 * Binds the emoticon screen's layout to four variables: a title string, an integer progress, a
 * click listener and a showContent flag. Each setter stores its value, sets its own bit in
 * dirtyFlags under the object lock and asks for a rebind. executeBindings later takes and clears
 * those bits and updates only the views whose bit, or the full-rebind bit 16, is set. The
 * constructor maps the inflated tree into sixteen slots, hands most of them to the base class and
 * ends with invalidateAll, so the first pass writes every variable.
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

public class EmoticonFragmentBinding extends EmoticonContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no bound expression take slots 10 to 15 of the mapped array. Slots
     * 0 to 9 are the views whose tags the constructor clears below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_emoticon_added, 10);
        sViewsWithIds.put(R.id.iv_download_complete, 11);
        sViewsWithIds.put(R.id.sv_content_container, 12);
        sViewsWithIds.put(R.id.view_emoticon_content_placeholder, 13);
        sViewsWithIds.put(R.id.rv_emoticon_content, 14);
        sViewsWithIds.put(R.id.ad_container, 15);
    }

    private final Group group;
    private final ConstraintLayout root;
    // Bits: 1 title, 2 progress, 4 click listener, 8 showContent, 16 full rebind.
    private long dirtyFlags;

    public EmoticonFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots means indices 0 to 15, which must cover every index the private
        // constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16,
                sIncludes, sViewsWithIds));
    }

    private EmoticonFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable objects are watched, which is also why
        // onFieldChange returns false.
        super(bindingComponent, root, 0,
                (AdContainerFrameLayout) bindings[15],
                (AppCompatImageView) bindings[11],
                (AppCompatImageView) bindings[1],
                (AppCompatImageView) bindings[2],
                (ProgressBar) bindings[6],
                (LottieAnimationView) bindings[9],
                (RecyclerView) bindings[14],
                (NestedScrollView) bindings[12],
                (AppCompatTextView) bindings[5],
                (AppCompatTextView) bindings[7],
                (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[10],
                (AppCompatTextView) bindings[3],
                (View) bindings[13]);
        this.dirtyFlags = -1L;
        this.previousButton.setTag(null);
        this.nextButton.setTag(null);
        this.root = ((ConstraintLayout) bindings[0]);
        // Clears the tags that were used to find these views; setRootTag then links the root view
        // back to this binding.
        this.root.setTag(null);
        this.group = ((Group) bindings[8]);
        this.group.setTag(null);
        this.loadingProgress.setTag(null);
        this.loadingAnimation.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        this.footerText.setTag(null);
        this.setRootTag(root);
        // Replaces the -1 set above with 16, so the first executeBindings sees the full-rebind bit
        // and passes every mask test.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 16;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 2, 3, 6 and 5 select title, progress, click listener and showContent; any other id
        // changes nothing and returns false. For ids 3 and 5, a null value throws
        // NullPointerException when it is unboxed for the int or boolean setter.
        if (2 == variableId) {
            this.setTitle((String) variable);

        } else if (3 == variableId) {
            this.setProgress((Integer) variable);

        } else if (6 == variableId) {
            this.setClickListener((View.OnClickListener) variable);

        } else if (5 == variableId) {
            this.setShowContent((Boolean) variable);

        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            // OR keeps bits that other setters set since the last pass, so several changes made
            // before one frame are applied together.
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setProgress(int Progress) {
        this.progress = Progress;
        synchronized(this) {
            this.dirtyFlags |= 2;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            this.dirtyFlags |= 4;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setShowContent(boolean showContent) {
        this.showContent = showContent;
        synchronized(this) {
            this.dirtyFlags |= 8;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing under the same lock the setters use means a setter that runs during
        // this pass marks a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        int progressRead = progress;
        String titleRead = title;
        View.OnClickListener clickListenerRead = clickListener;
        boolean showContentRead = showContent;
        int showContentGroupVISIBLEViewGONE = 0;

        // Mask 24 is showContent (8) or full rebind (16). For example, setShowContent(false) alone
        // gives flags 8, so group and loadingAnimation become GONE, while the listener, progress
        // and title steps are skipped.
        if ((dirtyFlags & 24) != 0) {

            if ((dirtyFlags & 24) != 0) {
                if (showContentRead) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }

            showContentGroupVISIBLEViewGONE = showContentRead ? View.VISIBLE : View.GONE;
        }

        // Mask 20 is click listener (4) or full rebind; the same listener, null included, goes on
        // all five views.
        if ((dirtyFlags & 20) != 0) {
            this.previousButton.setOnClickListener(clickListenerRead);
            this.nextButton.setOnClickListener(clickListenerRead);
            this.subtitleText.setOnClickListener(clickListenerRead);
            this.descriptionText.setOnClickListener(clickListenerRead);
            this.footerText.setOnClickListener(clickListenerRead);
        }

        if ((dirtyFlags & 24) != 0) {
            this.group.setVisibility(showContentGroupVISIBLEViewGONE);
            this.loadingAnimation.setVisibility(showContentGroupVISIBLEViewGONE);
        }

        // Mask 18 pairs progress (2) with full rebind, and mask 17 below pairs title (1) with it.
        if ((dirtyFlags & 18) != 0) {
            this.loadingProgress.setProgress(progressRead);
        }

        if ((dirtyFlags & 17) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleRead);
        }
    }
}
