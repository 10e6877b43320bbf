/*
 * Abstract data-binding base for the photo shuffle pager item, holding a RatioImageView preview
 * and a LottieAnimationView. Its static inflate methods inflate item_photo_shuffle_pager through
 * the data binding runtime, which returns the concrete binding for that layout as this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.RatioImageView;
import com.wallpaper.live.hd.theme.keyboard.R;

public abstract class PhotoShufflePagerBinding extends ViewDataBinding {
    @NonNull
    public final RatioImageView preview;

    @NonNull
    public final LottieAnimationView lottieView;

    protected PhotoShufflePagerBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RatioImageView preview,
            LottieAnimationView lottieView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.preview = preview;
        this.lottieView = lottieView;
    }

    public static PhotoShufflePagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default binding component when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhotoShufflePagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // attachToRoot is passed straight through, so with true the inflated item is added to root
        // as part of inflation.
        return ViewDataBinding.<PhotoShufflePagerBinding>inflateInternal(inflater, R.layout.item_photo_shuffle_pager,
                root, attachToRoot, component);
    }
}
