/*
 * Gives typed access to the views of the keyboard try-out layout through the data binding library,
 * and keeps an apply flag and a click listener as bindable variables. A generated subclass
 * supplies both setters. The static inflate methods build that subclass from the layout resource
 * and return it as this abstract type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralerix.widget.AdContainerKbFrameLayout;
import com.bralerix.widget.KeyBoardApplyEditText;
import com.wallpaper.live.hd.theme.keyboard.R;

public abstract class ActivityKeyboardNewTryBinding extends ViewDataBinding {

    /**
     * Read back by getApplyEnabled and holds whatever a subclass setter stores; like any boolean
     * field it is false until one does.
     */
    protected boolean applyEnabled;

    protected View.OnClickListener clickListener;

    public final AdContainerKbFrameLayout adContainer;

    public final KeyBoardApplyEditText applyEditText;

    public final ImageView keyboardImage;

    public final AppCompatImageView closeImage;

    public final View overlayView;

    protected ActivityKeyboardNewTryBinding(Object bindingComponent, View root, int sourceLayoutId,
            AdContainerKbFrameLayout adContainer, KeyBoardApplyEditText applyEditText,
            ImageView keyboardImage, AppCompatImageView closeImage, View overlayView) {
        super(bindingComponent, root, sourceLayoutId);
        this.adContainer = adContainer;
        this.applyEditText = applyEditText;
        this.keyboardImage = keyboardImage;
        this.closeImage = closeImage;
        this.overlayView = overlayView;
    }

    public abstract void setApplyEnabled(boolean value);

    public abstract void setClickListener(View.OnClickListener value);
    // Getters, so Kotlin callers can use property syntax.
    public boolean getApplyEnabled() {
      return applyEnabled;
    }
    public View.OnClickListener getClickListener() {
      return clickListener;
    }

    /**
     * Shorthand for the two-argument form, using DataBindingUtil's default binding component.
     */
    public static ActivityKeyboardNewTryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityKeyboardNewTryBinding inflate(LayoutInflater inflater,
            Object component) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // hierarchy itself; the cast holds because the library builds the binding class registered
        // for this layout.
        return (ActivityKeyboardNewTryBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.activity_keyboard_new_try, null, false,
                        component);
    }

}
