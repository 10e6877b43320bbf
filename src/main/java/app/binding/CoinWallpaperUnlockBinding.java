/*
 * Binds an already inflated coin-unlock layout, whose root is a LinearLayout, to typed fields. It
 * has no inflate method, so callers pass a view tree to bind. bind finds each required child by ID
 * in order and throws, naming the first missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.GradientBorderView;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class CoinWallpaperUnlockBinding implements ViewBinding {

    public final FrameLayout coinUnlockContainer;

    public final AppCompatTextView unlockCoin;

    /**
     * Refers to the same view as the private root, not to a separate child.
     */
    public final LinearLayout unlockWrapper;

    public final AppCompatTextView unlockVip;

    public final GradientBorderView unlockVipLayout;

    private final LinearLayout rootLayout;

    private CoinWallpaperUnlockBinding(
            LinearLayout rootLayout,
            FrameLayout coinUnlockContainer,
            AppCompatTextView unlockCoin,
            LinearLayout unlockWrapper,
            AppCompatTextView unlockVip,
            GradientBorderView unlockVipLayout) {
        this.rootLayout = rootLayout;
        this.coinUnlockContainer = coinUnlockContainer;
        this.unlockCoin = unlockCoin;
        this.unlockWrapper = unlockWrapper;
        this.unlockVip = unlockVip;
        this.unlockVipLayout = unlockVipLayout;
    }

    public static CoinWallpaperUnlockBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the first view not found.
        missingId: {
        id = R.id.coin_wallpaper_unlock;
        FrameLayout coinUnlockContainer = ViewBindings.findChildViewById(rootView, id);
        if (coinUnlockContainer == null) {
            break missingId;
        }

        id = R.id.unlock_coin;
        AppCompatTextView unlockCoin = ViewBindings.findChildViewById(rootView, id);
        if (unlockCoin == null) {
            break missingId;
        }

        // The wrapper is the root, so it is cast instead of searched for; findChildViewById only
        // looks at children and would not return rootView.
        LinearLayout unlockWrapper = (LinearLayout) rootView;

        id = R.id.unlock_vip;
        AppCompatTextView unlockVip = ViewBindings.findChildViewById(rootView, id);
        if (unlockVip == null) {
            break missingId;
        }

        id = R.id.unlock_vip_layout;
        GradientBorderView unlockVipLayout = ViewBindings.findChildViewById(rootView, id);
        if (unlockVipLayout == null) {
            break missingId;
        }

        // Both the root field and unlockWrapper receive the same cast rootView.
        return new CoinWallpaperUnlockBinding(
                (LinearLayout) rootView,
                coinUnlockContainer,
                unlockCoin,
                unlockWrapper,
                unlockVip,
                unlockVipLayout);
        }
        // Resolves the failing ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
