package callback;

/** A long press on a sticker of a grid: its image url and position. */
public interface StickerLongClickListener {
    void onStickerLongClick(String url, int position);
}
