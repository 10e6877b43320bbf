/*
 * Renders the recent-emoji tab icon into the holder, varying it by two flags set through
 * setSelected and setShowDivider. bindModel reads the flags at bind time, so they must be set
 * before binding. It tints the icon with the accent color, picks a drawable from the flag pair,
 * and can add a 2dp theme-colored divider after the icon.
 */
package fun;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.wallpaper.live.hd.theme.keyboard.R;

import app.prefs.DimenUtils;
import app.theme.ThemeManager;
import util.ColorUtils;

public class EmojiBaseTabView extends FunCategoryItemView {

    private boolean selected;
    private boolean showDivider;

    public EmojiBaseTabView() {
        showDivider = false;
        selected = false;
    }

    @Override
    protected void recycle() {
    }

    @Override
    protected void bindModel(FunCategoryModel model) {
        ImageView view = new ImageView(holder.getContext());
        // Either flag alone applies the accent tint, even when the model's own drawable is shown
        // (divider on, not selected).
        if (selected || showDivider) {
            view.setColorFilter(ColorUtils.getAccentColor(), PorterDuff.Mode.MULTIPLY);
        }
        if (selected && showDivider) {
            view.setImageResource(R.drawable.h_emoji_recent_raw_pressed);
        } else if (selected) {
            view.setImageResource(R.drawable.h_emoji_recent_light_normal);
        } else {
            // Unselected tabs show the model's drawable, so getResData must hold an Integer
            // resource id here.
            view.setImageResource((Integer) model.getResData());
        }
        holder.addView(view);
        if (showDivider) {
            View divider = new View(holder.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, DimenUtils.dpToPx(holder.getContext(), 2.0f));
            params.gravity = 80;
            divider.setLayoutParams(params);
            divider.setBackgroundColor(ThemeManager.getInstance().getCurrentTheme().getColor("emojiBaseContainerColor"));
            holder.addView(divider);
        }
    }

    public void setSelected(boolean z) {
        selected = z;
    }

    public void setShowDivider(boolean z) {
        showDivider = z;
    }
}
