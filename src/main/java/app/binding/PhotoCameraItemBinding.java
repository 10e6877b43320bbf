/*
 * Declares the data binding for the photo_camera_item layout. It exposes the layout's
 * ConstraintLayout, an ImageView, a TextView and a plain View, all stored once by the constructor.
 * Both inflate overloads delegate to ViewDataBinding.inflateInternal with the given parent and
 * attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpaper.live.hd.theme.keyboard.R;

@SuppressWarnings("unchecked")
public abstract class PhotoCameraItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.TextView textView;
    @NonNull
    public final android.view.View view;

    protected PhotoCameraItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout root
        , android.widget.ImageView imageView
        , android.widget.TextView textView
        , android.view.View view
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.imageView = imageView;
        this.textView = textView;
        this.view = view;
    }
    @NonNull
    public static PhotoCameraItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which stays null unless the app sets
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhotoCameraItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the view is already added to root, so adding it again throws
        // IllegalStateException because it already has a parent.
        return (PhotoCameraItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.photo_camera_item, root, attachToRoot, bindingComponent);
    }
}
