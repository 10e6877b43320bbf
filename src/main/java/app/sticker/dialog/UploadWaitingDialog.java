/*
 * Waiting dialog with a fixed layout whose only button is cancel, added in customizeBuilder; a tap
 * calls the callback's onCancel, if one is set, and the AlertDialog then closes.
 */
package app.sticker.dialog;

import androidx.appcompat.app.AlertDialog;

import com.wallpaper.live.hd.theme.keyboard.R;

public class UploadWaitingDialog extends BaseDialogFragment {

    public static UploadWaitingDialog newInstance() {
        return new UploadWaitingDialog();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialogfg_sticker2_upload_sticker_waiting;
    }

    @Override
    protected AlertDialog.Builder customizeBuilder(AlertDialog.Builder builder) {
        builder.setNegativeButton(activity.getResources()
                .getString(R.string.sticker2_store_cancel),  new NegativeClickListener());
        return builder;
    }


}
