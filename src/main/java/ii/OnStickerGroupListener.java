package ii;

import android.view.View;

import com.bralerix.model.Sticker2;

/** Clicks on a sticker group row: the row itself (with whether the group is added) or its add icon. */
public interface OnStickerGroupListener {
    void onItemClick(View view, Sticker2.StickerGroup group, boolean selected);

    void onIconClick(View view, Sticker2.StickerGroup group);
}
