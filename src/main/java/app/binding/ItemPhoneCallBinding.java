/*
 * Declares the data binding for the item_phone_call layout, with three view references: a
 * RatioImageView, a CardView and an ImageView. Both inflate overloads route to
 * ViewDataBinding.inflateInternal, which builds the views and returns the concrete binding for
 * this layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralerix.widget.RatioImageView;
import com.wallpaper.live.hd.theme.keyboard.R;

@SuppressWarnings("unchecked")
public abstract class ItemPhoneCallBinding extends ViewDataBinding {
    @NonNull
    public final RatioImageView preview;
    @NonNull
    public final androidx.cardview.widget.CardView flBg;
    @NonNull
    public final android.widget.ImageView ivBgMask;

    protected ItemPhoneCallBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RatioImageView preview
        , androidx.cardview.widget.CardView flBg
        , android.widget.ImageView ivBgMask
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.preview = preview;
        this.flBg = flBg;
        this.ivBgMask = ivBgMask;
    }
    @NonNull
    public static ItemPhoneCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component set on DataBindingUtil, which is null unless
        // the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPhoneCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root and attachToRoot are passed through unchanged, so attaching, and the layout params
        // taken from root, follow LayoutInflater rules.
        return (ItemPhoneCallBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_phone_call, root, attachToRoot, bindingComponent);
    }
}
