/*
 * Guide dialog with a fixed layout and a single confirm button whose click reaches the callback's
 * onConfirm, if one is set.
 */
package app.sticker.dialog;

import androidx.appcompat.app.AlertDialog;

import com.wallpaper.live.hd.theme.keyboard.R;

public class StickerGuideDialog extends BaseDialogFragment {

    public static StickerGuideDialog newInstance() {
        return new StickerGuideDialog();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialogfg_sticker2_create_sticker_guide;
    }

    @Override
    protected AlertDialog.Builder configureBuilder(AlertDialog.Builder builder) {
        // Added in configureBuilder, so a subclass's customizeBuilder can still change it.
        builder.setPositiveButton(resources.getString(R.string.sticker2_store_create_stickers_guide_btn), new PositiveClickListener());
        return builder;
    }

}
