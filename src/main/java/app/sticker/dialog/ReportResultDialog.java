/*
 * Result dialog that shows an icon and a message and closes itself 2000 ms after appearing,
 * through the base class's auto-dismiss timer.
 */
package app.sticker.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.wallpaper.live.hd.theme.keyboard.R;

public class ReportResultDialog extends BaseDialogFragment {

    /**
     * Zero means unset; bindViews then falls back to the default success drawable and string.
     */
    protected int iconResId = 0;
    protected int textResId = 0;

    @Override
    public boolean isAutoDismissEnabled() {
        return true;
    }

    @Override
    public int getAutoDismissDelay() {
        return 2000;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialogfg_sticker2_detail_report_result;
    }

    @Override
    protected void bindViews(View dialogView) {
        AppCompatImageView iconView = (AppCompatImageView) dialogView.findViewById(R.id.icon);
        AppCompatTextView titleView = (AppCompatTextView) dialogView.findViewById(R.id.title);
        iconView.setImageResource(iconResId == 0 ? R.drawable.sticker_2_shop_add_sucessful : iconResId);
        titleView.setText(resources.getString(textResId == 0 ?
                R.string.sticker2_store_sticker_detail_report_result_successful
                :
                textResId));
    }

    /**
     * Must be set before the dialog is created, because bindViews reads the ids only once, when
     * the view is inflated.
     */
    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setTextResId(int textResId) {
        this.textResId = textResId;
    }
}
