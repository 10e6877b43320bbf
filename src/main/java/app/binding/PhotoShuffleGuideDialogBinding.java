/*
 * Abstract data binding for the photo_shuffle_guide_dialog layout, exposing a guide image and a
 * message text. Both inflate overloads go through ViewDataBinding.inflateInternal, which returns
 * the concrete class registered for that layout and casts it to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpaper.live.hd.theme.keyboard.R;

/**
 * Dialog of photo shuffle guide
 */
public abstract class PhotoShuffleGuideDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView guideImage;

  @NonNull
  public final TextView messageText;

  protected PhotoShuffleGuideDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView guideImage, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideImage = guideImage;
    this.messageText = messageText;
  }

  @NonNull
  public static PhotoShuffleGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one was set app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhotoShuffleGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the root is added to the given parent, and the parent must then be
    // non-null. With false, the parent only supplies LayoutParams.
    return (PhotoShuffleGuideDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.photo_shuffle_guide_dialog, root, attachToRoot, component);
  }
}
