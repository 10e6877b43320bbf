/*
 * Renders a text category tag with an optional bottom divider and an optional red update dot. The
 * dot uses a per-tag last-read time kept in Preferences under a key ending in the model key. A tag
 * whose update time is newer than that stored value gets a dot, while showing the tag with its
 * divider records the update time as read. setShowDivider must be called before binding; the dot
 * flag is fixed by the constructor.
 */
package fun;

import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.wallpaper.live.hd.theme.keyboard.R;

import app.prefs.DimenUtils;
import app.prefs.Preferences;
import app.theme.ThemeManager;

public class FunTagView extends FunCategoryItemView {

    private boolean showDivider;
    private boolean showUpdateDot;

    public FunTagView() {
        this(false);
    }

    public FunTagView(boolean z) {
        showDivider = false;

        showUpdateDot = z;
    }

    @Override
    protected void recycle() {
    }

    @Override
    protected void bindModel(FunCategoryModel model) {
        // Stays 0 when showUpdateDot is false, but both dot checks below test showUpdateDot first,
        // so the value then has no effect.
        long lastReadTime = 0;
        int padding = DimenUtils.dpToPx(holder.getContext(), 12.0f);
        TextView view = new TextView(holder.getContext());
        view.setText((String) model.getResData());
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setPaddingRelative(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
        // The model's own text color wins, with the theme color as fallback; the divider color
        // follows the same rule.
        view.setTextColor(model.getTextColor() != null ? model.getTextColor().intValue() : ThemeManager.getInstance().getCurrentTheme().getColor("emojiBaseContainerColor"));
        view.setGravity(17);
        holder.addView(view);
        if (showUpdateDot) {
            lastReadTime = Preferences.getLong("pref_key_wc_tag_update_time_" + model.getKey(), 0L);
        }
        if (showDivider) {
            View divider = new View(holder.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, DimenUtils.dpToPx(holder.getContext(), 2.0f));
            params.gravity = 80;
            divider.setLayoutParams(params);
            divider.setBackgroundColor(model.getTextColor() != null ? model.getTextColor().intValue() : ThemeManager.getInstance().getCurrentTheme().getColor("emojiBaseContainerColor"));
            holder.addView(divider);
            // With the divider shown, an unread update is marked read instead of drawing a dot.
            // Example: stored 0 and update time 1000 stores 1000, so a later bind without the
            // divider finds 1000 < 1000 false and shows no dot.
            if (showUpdateDot && lastReadTime < model.getUpdateTime()) {
                Preferences.putLong("pref_key_wc_tag_update_time_" + model.getKey(), model.getUpdateTime());
                return;
            }
            return;
        }
        if (showUpdateDot && lastReadTime < model.getUpdateTime()) {
            ImageView dotImage = new ImageView(holder.getContext());
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(-2, -2);
            params2.gravity = 8388661;
            params2.rightMargin = DimenUtils.dpToPx(holder.getContext(), 5.0f);
            params2.topMargin = DimenUtils.dpToPx(holder.getContext(), 7.0f);
            dotImage.setLayoutParams(params2);
            dotImage.setImageResource(R.drawable.red_dot);
            holder.addView(dotImage);
        }
    }


    public void setShowDivider(boolean z) {
        showDivider = z;
    }
}
