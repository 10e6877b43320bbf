/*
 * Dialog that shows a sticker group's icon with an unlock button and a close button, built on
 * RewardUnlockDialog typed on the group. onCreateDialog reads the group from arguments made by
 * createArguments, loads its icon, wires both buttons and calls setAutoLoadAd(true). onResume then
 * starts the unlock button's translation animation and resets the play and progress views. Tapping
 * unlock stops that animation and calls startUnlock, while showLoading and hideLoading swap the
 * play button for a spinning progress view. The view fields are assigned only in onCreateDialog,
 * so onResume and showLoading depend on it having run first.
 */
package app.sticker.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bralerix.model.Sticker2;
import com.wallpaper.live.hd.theme.keyboard.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import app.prefs.AnimatorUtils;
import app.reward.RewardUnlockDialog;

public class UnlockByAdDialog extends RewardUnlockDialog<Sticker2.StickerGroup> implements View.OnClickListener {

    private Sticker2.StickerGroup group;
    private View unlockButton;
    private View playButton;
    private View progressView;
    private ObjectAnimator unlockAnimator;

    /**
     * The group is also handed to the base class through setItem; without arguments group stays
     * null and no icon is loaded.
     */
    private void loadGroupFromArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            group = (Sticker2.StickerGroup) arguments.get("sticker_group");
            setItem(group);
        }
    }

    /**
     * The key must match the one read in loadGroupFromArguments.
     */
    public static Bundle createArguments(Sticker2.StickerGroup sticker) {
        Bundle data = new Bundle();
        data.putParcelable("sticker_group", sticker);
        return data;
    }

    @Override
    public void onUnlocked() {
    }

    @Override
    protected String getRewardSource() {
        return "apply_reward";
    }

    /**
     * Stops and hides the spinner and shows the play button again.
     */
    @Override
    protected void hideLoading() {
        super.hideLoading();
        if (progressView != null) {
            progressView.clearAnimation();
            progressView.setVisibility(View.GONE);
        }
        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void showLoading() {
        super.showLoading();
        // A full turn every 1000 ms around the view's center, at constant speed and repeated until
        // hideLoading clears it.
        Animation anim = new RotateAnimation(
                0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        // Assumes onCreateDialog has already assigned both views.
        playButton.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation(anim);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_custom_theme_background_unlock_button) {
            // Cancels the animation started in onResume and resets the offset to 0, so the button
            // stays still while unlocking.
            if(unlockAnimator != null){
                unlockAnimator.cancel();
            }
            if(unlockButton != null) {
                unlockButton.setTranslationY(0);
            }
            startUnlock();
        } else if (id == R.id.dialog_custom_theme_background_unlock_close_button) {
            // dismissAllowingStateLoss avoids the exception that dismiss throws once state has
            // been saved.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        loadGroupFromArguments();
        // A plain Dialog with its own layout, not the AlertDialog path of BaseDialogFragment.
        Dialog dialog = new Dialog(getContext(), R.style.Dialog);
        dialog.setContentView(R.layout.dialog_sticker2_store_stickergroup_unlock_by_ad);
        // Back closes the dialog, but a touch outside does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        View closeBtn = dialog.findViewById(R.id.dialog_custom_theme_background_unlock_close_button);
        closeBtn.setOnClickListener(this);

        if (group != null) {
            ImageView iconView = dialog.findViewById(R.id.dialog_custom_theme_background_unlock_icon);
            // The placeholder background shows until the image arrives; on success a solid color
            // from resources replaces it.
            iconView.setBackgroundResource(R.drawable.sticker2_store_ad_placeholder);
            if (iconView.getContext() != null) {
                Glide.with(iconView.getContext())
                        .load(group.icon)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // getContext() is null once the fragment is detached, so a late
                                // load skips the color change.
                                if (iconView != null && getContext() != null) {
                                    iconView.setBackgroundColor(getContext().getResources().getColor(R.color.sticker_store_add_dialog_icon_bg));
                                }
                                // Returning false lets Glide still put the drawable into the view.
                                return false;
                            }
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                        })
                        .into(iconView);
            }
        }
        unlockButton = dialog.findViewById(R.id.dialog_custom_theme_background_unlock_button);
        unlockButton.setOnClickListener(this);
        playButton = dialog.findViewById(R.id.play_btn);
        progressView = dialog.findViewById(R.id.play_progress);
        setAutoLoadAd(true);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started again on every resume, so the animation returns after startUnlock cancelled it.
        unlockAnimator = AnimatorUtils.startTranslationAnimator(unlockButton, true);
        // Each resume resets the dialog to its non-loading state.
        playButton.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        progressView.clearAnimation();
    }
}
