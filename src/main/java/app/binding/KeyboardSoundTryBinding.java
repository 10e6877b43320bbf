/*
 * Abstract data binding for the keyboard sound try screen, holding final references to its ad
 * container, try-sound text field, two volume icons, volume seek bar, divider and try button, plus
 * one click listener variable. Subclasses fill the view fields once through the protected
 * constructor and implement setClickListener to store the listener and schedule a rebind. Both
 * inflate factories pass a null parent with attachToRoot false, so the returned root is always
 * detached and callers attach it themselves.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

public abstract class KeyboardSoundTryBinding extends ViewDataBinding {

    public final AdContainerFrameLayout adContainer;

    public final AppCompatEditText etTrySound;

    public final AppCompatImageView ivSoundMax;

    public final AppCompatImageView ivSoundMin;

    public final SeekBar sbSoundVolume;

    public final AppCompatTextView tvTry;

    public final View viewDivider;

    /**
     * Holds the last value passed to setClickListener; subclasses read it during rebinding, and
     * null is accepted, which leaves the try button without a listener.
     */
    @Nullable
    protected View.OnClickListener clickListener;

    protected KeyboardSoundTryBinding(Object bindingComponent, View root, int localFieldCount, AdContainerFrameLayout adContainer, AppCompatEditText etTrySound, AppCompatTextView tvTry, AppCompatImageView ivSoundMax, AppCompatImageView ivSoundMin, SeekBar sbSoundVolume, View viewDivider) {
        super(bindingComponent, root, localFieldCount);
        this.adContainer = adContainer;
        this.etTrySound = etTrySound;
        this.tvTry = tvTry;
        this.ivSoundMax = ivSoundMax;
        this.ivSoundMin = ivSoundMin;
        this.sbSoundVolume = sbSoundVolume;
        this.viewDivider = viewDivider;
    }

    /**
     * Delegates to inflateWithComponent with the library's default binding component.
     */
    @Nullable
    public static KeyboardSoundTryBinding inflate(@NonNull LayoutInflater inflater) {
        return KeyboardSoundTryBinding.inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public static KeyboardSoundTryBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return inflateInternal(inflater, R.layout.activity_keyboard_sound_try, null, false, bindingComponent);
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
