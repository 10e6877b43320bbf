/*
 * Renders a sticker-pack tab whose image Glide loads asynchronously from the String in the model's
 * data. The 44dp-wide ImageView gets 4dp padding on each side and shows a plain color while
 * loading or on error. When showDivider is set before binding, a 2dp theme-colored divider of the
 * same width is added after the image.
 */
package fun;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.wallpaper.live.hd.theme.keyboard.R;

import app.prefs.DimenUtils;
import app.theme.ThemeManager;

import com.bumptech.glide.request.RequestOptions;

public class StickerTabView extends FunCategoryItemView {

    private boolean showDivider;

    public StickerTabView() {
        showDivider = false;
    }

    @Override
    protected void recycle() {
    }

    @Override
    protected void bindModel(FunCategoryModel model) {
        ContextCompat.getDrawable(holder.getContext(), R.drawable.sticker_loading);
        ImageView imageView = new ImageView(holder.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DimenUtils.dpToPx(holder.getContext(), 44.0f), -1);
        params.gravity = 17;
        int dp = DimenUtils.dpToPx(holder.getContext(), 4.0f);
        imageView.setPadding(dp, dp, dp, dp);
        imageView.setLayoutParams(params);
        // Glide fills the view after bindModel returns, so the view is added to the holder at once
        // and its image arrives later.
        Glide.with(holder.getContext()).load((String) model.getResData()).apply(new RequestOptions().placeholder(R.color.item_default_background).error(R.color.item_default_background)).into(imageView);
        holder.addView(imageView);
        if (showDivider) {
            View divider = new View(holder.getContext());
            // The width matches the image's 44dp, so the divider spans exactly the sticker icon.
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(DimenUtils.dpToPx(holder.getContext(), 44.0f), DimenUtils.dpToPx(holder.getContext(), 2.0f));
            params2.gravity = 80;
            divider.setLayoutParams(params2);
            divider.setBackgroundColor(ThemeManager.getInstance().getCurrentTheme().getColor("emojiBaseContainerColor"));
            holder.addView(divider);
        }
    }

    public void setShowDivider(boolean z) {
        showDivider = z;
    }
}
