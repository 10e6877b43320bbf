/*
 * Shows a theme-tinted settings icon that, when clicked, leaves the keyboard and opens the
 * downloads screen on a tab chosen by the fun type given to the constructor. bindModel builds the
 * 24dp icon, tints a wrapped copy of its drawable, and registers the click handler on the action
 * view rather than on the icon. The anonymous handler reads funType through the static getFunType
 * accessor.
 */
package fun;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.ui.MyDownloadsActivity;
import com.wallpaper.live.hd.theme.keyboard.R;

import ads.AnalyticsHelper;

import app.prefs.DimenUtils;
import app.theme.ThemeManager;
import util.DisplayUtils;
import menu.MenuType;

public class EmoticonManageView extends FunCategoryItemView {

    private FunModel.FunType funType;

    public EmoticonManageView(FunModel.FunType funType2) {
        this.funType = funType2;
    }

    @Override
    protected void recycle() {
    }

    @Override
    protected void bindModel(FunCategoryModel model) {
        AppCompatImageView appCompatImageView = new AppCompatImageView(holder.getContext());
        int dpToPx = DimenUtils.dpToPx(AppContext.getInstance().getContext(), 24.0f);
        appCompatImageView.setLayoutParams(new ViewGroup.LayoutParams(dpToPx, dpToPx));
        appCompatImageView.setImageResource(R.drawable.ic_kb_topbar_setting);
        // The tint goes on the wrapped drawable, and setting that wrapper back on the view is what
        // makes the tint visible.
        Drawable wrap = DrawableCompat.wrap(appCompatImageView.getDrawable());
        DrawableCompat.setTint(wrap, ThemeManager.getInstance().getCurrentTheme().getColor("emojiBaseContainerColor"));
        appCompatImageView.setImageDrawable(wrap);
        // Each bind sets a new listener, replacing any earlier one on the same action view.
        getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LatinIME.getInstance().hideWindow();
                DisplayUtils.showMenu(MenuType.BOARD_MENU);
                String tabFrom;
                // Only the emoticon type logs an analytics event; every other type opens the "diy"
                // tab without logging.
                if (getFunType(EmoticonManageView.this) == FunModel.FunType.FUN_TYPE_EMOTICON) {
                    tabFrom = "emoticon";
                    AnalyticsHelper.getInstance().logEventInternal("keyboard_textface_manage_click", null, 2);
                } else {
                    tabFrom = "diy";
                }
                // The activity is launched from the application context rather than the holder's,
                // after the window is hidden and the board menu shown.
                Intent intent = MyDownloadsActivity.createIntent(AppContext.getInstance().getContext(), tabFrom);
                intent.addFlags(335544320);
                AppContext.getInstance().getContext().startActivity(intent);
            }
        });
        holder.addView(appCompatImageView);
    }

    static FunModel.FunType getFunType(EmoticonManageView emoticonManageView) {
        return emoticonManageView.funType;
    }
}
