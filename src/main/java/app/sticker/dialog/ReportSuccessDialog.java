/*
 * Variant of the result dialog that sets the icon as a drawable loaded from the view's context,
 * and leaves the layout's own image in place when a custom icon id cannot be loaded.
 */
package app.sticker.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.wallpaper.live.hd.theme.keyboard.R;

public class ReportSuccessDialog extends ReportResultDialog {

    public static ReportSuccessDialog newInstance() {
        return new ReportSuccessDialog();
    }

    @Override
    protected void bindViews(View dialogView) {
        AppCompatImageView iconView = dialogView.findViewById(R.id.icon);
        AppCompatTextView titleView = dialogView.findViewById(R.id.title);

        if (iconResId == 0) {
            iconView.setImageDrawable(
                dialogView.getContext().getResources().getDrawable(com.wallpaper.live.hd.theme.keyboard.R.drawable.sticker_2_shop_add_sucessful));
        } else {
            // A custom id that fails to resolve is caught and ignored, so the layout's image
            // stays.
            try {
                iconView.setImageDrawable(
                    dialogView.getContext().getResources().getDrawable(iconResId));
            } catch (Exception e) {
            }
        }

        // Only the icon lookup is guarded, so an invalid text id still throws from getString.
        titleView.setText(resources.getString(textResId == 0 ? com.wallpaper.live.hd.theme.keyboard.R.string.sticker2_store_sticker_detail_report_result_successful : textResId));
    }
}
