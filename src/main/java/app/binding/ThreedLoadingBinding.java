/*
 * View binding for the wallpaper loading layout: a FrameLayout root whose children are a
 * LottieAnimationView, a LinearLayout loading container, a ProgressBar, an AppCompatTextView and a
 * FrameLayout named unityContainer. inflate creates the view and hands it to bind, which finds
 * each child by id in a fixed order and builds the binding only when all five exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class ThreedLoadingBinding implements ViewBinding {
    private final FrameLayout rootView;

    @NonNull
    public final LottieAnimationView lavProgress;

    @NonNull
    public final LinearLayout llLoadingContainer;

    @NonNull
    public final ProgressBar pbDownloadingPercent;

    @NonNull
    public final AppCompatTextView tvDownloading;

    @NonNull
    public final FrameLayout unityContainer;

    private ThreedLoadingBinding(@NonNull FrameLayout rootView,
                                 @NonNull LottieAnimationView lavProgress,
                                 @NonNull LinearLayout llLoadingContainer,
                                 @NonNull ProgressBar pbDownloadingPercent,
                                 @NonNull AppCompatTextView tvDownloading,
                                 @NonNull FrameLayout unityContainer) {
        this.rootView = rootView;
        this.lavProgress = lavProgress;
        this.llLoadingContainer = llLoadingContainer;
        this.pbDownloadingPercent = pbDownloadingPercent;
        this.tvDownloading = tvDownloading;
        this.unityContainer = unityContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThreedLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root is detached and the caller must add it to a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThreedLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root's layout params be resolved against it, but attachToRoot is
        // false so the view is then added by hand; parent must be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.activity_wallpaper_threed_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThreedLoadingBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id on the first missing
        // view; e.g. if lav_progress and ll_loading_container resolve but pb_downloading_percent
        // does not, the last two lookups are skipped and the error names pb_downloading_percent.
        missingId: {
            id = R.id.lav_progress;
            LottieAnimationView lavProgress = ViewBindings.findChildViewById(rootView, id);
            if (lavProgress == null) {
                break missingId;
            }

            id = R.id.ll_loading_container;
            LinearLayout llLoadingContainer = ViewBindings.findChildViewById(rootView, id);
            if (llLoadingContainer == null) {
                break missingId;
            }

            id = R.id.pb_downloading_percent;
            ProgressBar pbDownloadingPercent = ViewBindings.findChildViewById(rootView, id);
            if (pbDownloadingPercent == null) {
                break missingId;
            }

            id = R.id.tv_downloading;
            AppCompatTextView tvDownloading = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloading == null) {
                break missingId;
            }

            id = R.id.unity_container;
            FrameLayout unityContainer = ViewBindings.findChildViewById(rootView, id);
            if (unityContainer == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after every child is found, so a root of the
            // wrong type shows up as ClassCastException rather than as the missing-id error.
            return new ThreedLoadingBinding((FrameLayout) rootView, lavProgress, llLoadingContainer,
                    pbDownloadingPercent, tvDownloading, unityContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
