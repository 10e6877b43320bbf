package preview;

import callback.StickerLongClickListener;

/**
 * Asks for a large preview of a sticker image; the long press of a sticker grid is such a
 * request.
 */
public interface PreviewListener extends StickerLongClickListener {
    void onPreview(String url, int color);

    @Override
    default void onStickerLongClick(String url, int position) {
        onPreview(url, 0);
    }
}
