/*
 * Feeds a list of stickers to a RecyclerView and turns a tap on one into a send. The adapter keeps
 * the sticker list and creates a holder for each row. The layout comes from a custom id, the
 * locale or a plain image view. It binds each holder to its sticker, its group and the listeners.
 * The holder shows a preview through Glide, preloads the full and animated images into the disk
 * cache, and passes taps to the click listener. StickerSendListener is one such listener: it
 * downloads the chosen sticker into a share folder, sends the file, moves the sticker to the front
 * of the recent list and reports an event.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.application.AppContext;
import com.bralerix.model.Sticker2;
import com.bralerix.widget.RatioImageView;
import com.wallpaper.live.hd.theme.keyboard.R;

import ads.AnalyticsHelper;
import ads.StickerDownloader;
import app.prefs.AssetUtils;
import app.prefs.BlurUtil;
import app.prefs.DimenUtils;
import app.prefs.FileUtils;
import app.prefs.HashUtils;
import callback.StickerLongClickListener;
import share.FileDownloader;
import share.StickerSender;
import event.EventParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public abstract class StickerAdapter extends RecyclerView.Adapter {
    /**
     * Built on the first bind and then reused for every later row.
     */
    Drawable placeholder;
    OnStickerClickListener clickListener;
    StickerLongClickListener actionListener;
    Sticker2.StickerGroup group;
    /**
     * Style passed to BlurUtil when the placeholder is loaded.
     */
    int itemStyle;
    /**
     * When this is non-zero, new holders use this layout ahead of the locale-based choice in
     * onCreateViewHolder.
     */
    protected int layoutResId = 0;
    /**
     * True when the default locale's language code contains "en". It is read only in the
     * constructors, so a later locale change does not reach this adapter.
     */
    protected boolean isEnglish;
    /**
     * setItems and clearItems change the list while holding this lock, and they call
     * notifyDataSetChanged after releasing it.
     */
    private final Object lock = new Object();
    /**
     * Holds Sticker2 objects. getItem casts each entry, so any other type added through setItems
     * fails when its row is bound.
     */
    private List items = new ArrayList();//最重要的数据源对象


    public StickerAdapter(int itemStyle, OnStickerClickListener clickListener) {
        this.clickListener = clickListener;
        this.itemStyle = itemStyle;
        isEnglish = Locale.getDefault().getLanguage().contains("en");
    }

    @Override//这个方法在radview刷新数据的时候会自动执行
    public int getItemCount() {
        return items.size();
    }

    @Override//这个方法在radview刷新数据的时候会自动执行
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StickerViewHolder) {//如果holder是StickerViewHolder实例
            StickerViewHolder viewHolder = (StickerViewHolder) holder;//转化为StickerViewHolder对象
            // Throws if position is outside the list, so the list size and the count RecyclerView
            // was given must agree.
            Sticker2 sticker = getItem(position);
            // Only the first bind loads the placeholder. A later setItemStyle call does not
            // rebuild it.
            if (placeholder == null) {
                placeholder = BlurUtil.loadDrawable(holder.itemView.getContext(), R.drawable.keyboard_sticker_default, itemStyle);
            }
            StickerViewHolder.bindHolder(viewHolder, group, sticker, placeholder, clickListener, position);
            if (actionListener != null) {
                // The URL and position are captured at bind time, so a long press reports the
                // values from this bind. A sticker without an image reports a null URL.
                String url = sticker.image == null ? null : sticker.image.url;
                holder.itemView.setOnLongClickListener(v -> onItemLongPress(url, position, v));
            }
        }
    }

    /**
     * Returning false leaves the long press unconsumed, so the view may still perform its normal
     * click when the finger lifts.
     */
    private boolean onItemLongPress(String url, int position, View v) {
        actionListener.onStickerLongClick(url, position);
        return false;
    }

    @Override//这个方法在radview刷新数据的时候会自动执行
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType here answers 1, so the null return below is reached only for a different
        // view type.
        if (viewType == 1) {
            // Order of choice: a custom layout id first, then the titled layout for English, then
            // a bare image view built in code.
            if (layoutResId != 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
                return new StickerViewHolder(view);
            } else if (isEnglish) {
                //!如果显示语言是英文就显示item_view_sticker2_content_with_title
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_sticker2_content_with_title, parent, false);
                return new StickerViewHolder(view);
            }
            // The fallback row is a full-width image 78 dp tall with no text view.
            return StickerViewHolder.create(parent.getContext());
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Replaces the whole list with the given collection's elements and redraws every row. A null
     * collection throws at addAll.
     */
    public void setItems(Collection newItems) {
        synchronized (lock) {
            items.clear();
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Also drops the group, so rows bound after this get a null group until setGroup runs again.
     */
    public void clearItems() {
        synchronized (lock) {
            items.clear();
            group = null;
        }
        notifyDataSetChanged();
    }

    public Sticker2 getItem(int position) {
        return (Sticker2) items.get(position);
    }

    /**
     * Takes effect only if the placeholder has not been created yet.
     */
    public void setItemStyle(int style) {
        itemStyle = style;
    }

    /**
     * Rows pick up the new group on their next bind. Holders already bound keep the old group
     * until the list is refreshed.
     */
    public void setGroup(Sticker2.StickerGroup group) {
        this.group = group;
    }

    /**
     * Unlike the other constructor, this one also sets the group and a long-press listener, which
     * turns on long-press handling in onBindViewHolder.
     */
    public StickerAdapter(int itemStyle, Sticker2.StickerGroup group, OnStickerClickListener clickListener, StickerLongClickListener actionListener) {
        this.group = group;
        this.itemStyle = itemStyle;
        this.clickListener = clickListener;
        this.actionListener = actionListener;
        isEnglish = Locale.getDefault().getLanguage().contains("en");
    }

    public interface OnStickerClickListener {
        void onStickerSelected(Sticker2.StickerGroup group, Sticker2 sticker, int position);
    }

    /**
     * One row of the grid. The fields are overwritten on each bind, so a recycled holder reports
     * the sticker it currently shows.
     */
    public static class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RatioImageView image;
        AppCompatTextView text;
        Sticker2 sticker;
        int position;
        OnStickerClickListener clickListener;
        Sticker2.StickerGroup group;

        public StickerViewHolder(View itemView) {
            super(itemView);
            // A view built by create is itself the image, so text stays null and the name step in
            // bindSticker is skipped.
            if (itemView instanceof RatioImageView) {
                image = (RatioImageView) itemView;
            } else {
                image = itemView.findViewById(R.id.image);
                text = itemView.findViewById(R.id.text);
            }
        }

        private void bindSticker(Sticker2.StickerGroup group, Sticker2 sticker, Drawable placeholder, OnStickerClickListener clickListener, int position) {
            this.sticker = sticker;
            this.position = position;
            this.group = group;
            this.clickListener = clickListener;//监听器

            // Cleared first so a recycled view does not show the previous sticker while the
            // preview loads.
            image.setImageDrawable(null);

            String previewUrl = sticker.image == null ? "" : sticker.image.getValidPreview();

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
            int margin = 0;
            // Only a sticker named "sticker1" gets a 5 dp margin on every side. All others are set
            // back to zero, which matters because holders are reused.
            if (!TextUtils.isEmpty(sticker.name) && sticker.name.equals("sticker1")) {
                margin = DimenUtils.dpToPx(image.getContext(), 5);
            }
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            params.bottomMargin = margin;
            params.topMargin = margin;
            params.rightMargin = margin;
            params.leftMargin = margin;

            // Colour placeholders and dontAnimate keep recycled rows from fading.
            // disallowHardwareConfig keeps the bitmap in software memory, and ALL caches both the
            // source and the transformed result on disk.
            RequestOptions optionsPre = new RequestOptions().dontAnimate()
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background)
                    .disallowHardwareConfig()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(image.getContext()).load(previewUrl)
                    .apply(optionsPre)
                    .into(image);

            String imageUrl = sticker.image == null ? null : sticker.image.url;
            if (!TextUtils.isEmpty(imageUrl)) {
                // Preloads the full image with the application context, so the load is not tied to
                // this row's view or lifecycle.
                Glide.with(AppContext.getInstance().getContext())
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).preload();
            }
            // The animated WebP version is preloaded the same way, and CenterInside is applied
            // only when the result is a WebpDrawable.
            String webpUrl = sticker.im_webp == null ? null : sticker.im_webp.url;
            if (!TextUtils.isEmpty(webpUrl)) {
                CenterInside strategy = new CenterInside();
                Glide.with(AppContext.getInstance().getContext())
                        .load(webpUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(strategy))
                        .preload();
            }
            if (text != null) {
                // Whether names are shown comes from a setting held by StickerDownloader. When the
                // setting is off, the text view is hidden.
                if (StickerDownloader.getInstance().shouldShowName()) {
                    text.setText(sticker.name);
                } else {
                    text.setVisibility(View.GONE);
                }
            }

            // The holder is its own click listener, so onClick uses the fields stored above.
            itemView.setOnClickListener(this);
        }

        static void bindHolder(StickerViewHolder holder, Sticker2.StickerGroup group, Sticker2 sticker, Drawable placeholder, OnStickerClickListener clickListener, int position) {
            holder.bindSticker(group, sticker, placeholder, clickListener, position);
        }

        static StickerViewHolder create(Context context) {
            RatioImageView imageView = new RatioImageView(context);
            // -1 is MATCH_PARENT, so the image fills the width of the row.
            imageView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1,
                    DimenUtils.dpToPx(context, 78)));
            return new StickerViewHolder(imageView);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onStickerSelected(group, sticker, position);
            }
        }
    }

    /**
     * A click listener that sends the tapped sticker. The source value is passed to StickerSender,
     * and eventPrefix names the analytics event.
     */
    static class StickerSendListener implements OnStickerClickListener {
        private Context context;
        private String source;
        private String eventPrefix;

        StickerSendListener(Context context, String source, String eventPrefix) {
            this.context = context;
            this.source = source;
            this.eventPrefix = eventPrefix;
        }

        private void saveToRecent(Sticker2 sticker) {//保存曾使用过的贴纸
            // Runs the recent-list update under WorkMode.IO rather than on the calling thread.
            WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), type -> updateRecentList(sticker, type));
        }

        /**
         * Moves the sticker to the front. For example, [A, B, C] with B selected becomes [B, A,
         * C], and a new sticker D gives [D, A, B, C]. Only the first equal entry is removed, and
         * the list is not trimmed here.
         */
        private static void updateRecentList(Sticker2 selectedSticker, Class type) {
            List<Sticker2> stickers = StickerDownloader.getInstance().getRecentStickers();
            // If no list is stored yet, a new empty one is started.
            if (stickers == null) {
                stickers = new ArrayList<>();
            }

            if (stickers.contains(selectedSticker)) {
                for (ListIterator<Sticker2> i = stickers.listIterator(); i.hasNext(); ) {
                    Sticker2 s = i.next();
                    if (s.equals(selectedSticker)) {
                        i.remove();
                        break;
                    }
                }
            }
            stickers.add(0, selectedSticker);
            StickerDownloader.getInstance().saveRecentStickers(stickers);
        }

        @Override//点击贴纸的反馈事件
        public void onStickerSelected(Sticker2.StickerGroup group, Sticker2 sticker, int position) {
            // Without a full image URL nothing happens: no download, no recent update and no
            // event.
            if (sticker == null || sticker.image == null || TextUtils.isEmpty(sticker.image.url)) {
                return;
            }
            String url = sticker.image.url;
            // With WebP enabled the animated file is preferred, and the static image is used when
            // it has no URL.
            if (AssetUtils.isWebpEnabled()) {
                url = sticker.im_webp == null || TextUtils.isEmpty(sticker.im_webp.url) ? sticker.image.url : sticker.im_webp.url;
            }
            String folder = FileUtils.getStickerShareDir(context);
            // With no share folder the method stops before downloading or recording anything.
            if (folder == null) return;
            FileUtils.prepareDir(new File(folder));
            Uri uri = Uri.parse(url);
            String fileName = uri.getLastPathSegment();
            // Prefixing the URL hash separates files that share a name. For example, a URL ending
            // in /smile.webp is saved as <hash>-smile.webp.
            String filePath = new File(folder, HashUtils.hash(url) + "-" + fileName).getAbsolutePath();
            // url is reassigned above and so cannot be captured by the listener. This copy is
            // effectively final.
            String sharedUrl = url;
            FileDownloader.download(context, url, filePath, new FileDownloader.DownloadListener() {
                @Override
                public void onSuccess() {
                    // This counts as an animated send whenever WebP is enabled, even when the
                    // static image was the file downloaded.
                    if (AssetUtils.isWebpEnabled()) {
                        StickerDownloader.getInstance().onAnimatedStickerSent();
                    }
                    StickerSender.send(context, filePath, source, sharedUrl, sharedUrl, false);
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onCancel() {

                }
            });
            // The recent list and the event are recorded as soon as the download starts. They do
            // not wait for onSuccess.
            saveToRecent(sticker);
            EventParams.EventParamsBuilder builder = EventParams.newBuilder();
            builder.put("item_id", sticker.key);
            builder.put("group_id", group.key);
            // is_anim reports the downloader's animated flag, not which file was chosen.
            builder.put("is_anim", String.valueOf(StickerDownloader.getInstance().animated));
            if (sticker.tags != null) {
                // Joins the tags with commas and no spaces: ["cat", "cute"] becomes "cat,cute",
                // and an empty tag list gives an empty string.
                StringBuilder builder1 = new StringBuilder();
                int i = 0;
                for (String tag : sticker.tags) {
                    if (i != 0) {
                        builder1.append(",");
                    }
                    builder1.append(tag);
                    i++;
                }
                builder.put("tags", builder1.toString());
            }
            // The event name is the prefix plus "_send"; for example, prefix "keyboard" gives
            // "keyboard_send".
            AnalyticsHelper.getInstance().reportEvent(eventPrefix + "_send", builder.build(), 2);
        }
    }

    /**
     * Empties the static map that every adapter instance shares.
     */
    public static void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }

    private static HashMap cache = new HashMap();
}
