/*
 * Shows one sticker group in a 4- or 5-column grid inside the keyboard, either from a group passed
 * in or fetched by key, and previews a sticker in a popup. setSticker2Group installs the grid and
 * shows the given stickers, or falls back to setSticker2GroupKey, which stores the key and fetches
 * it; loadData reuses that key on retry. A fetched group is pushed into the adapter, saved in the
 * background and reported to a weakly held TrackCallback. While a preview is open,
 * dispatchTouchEvent consumes touches: moving onto another cell long-clicks it, and lifting the
 * finger closes the preview.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.InputLocaleManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.application.AppContext;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.wallpaper.live.hd.theme.keyboard.R;

import ads.StickerDownloader;
import app.prefs.BlurUtil;
import app.prefs.DimenUtils;
import app.settings2.KeyboardSettings;
import app.share.EditorPackageResolver;
import util.DisplayUtils;
import net.ApiCallback;
import net.NetworkManager;
import preview.PreviewListener;

import java.io.IOException;
import java.lang.ref.WeakReference;

import retrofit2.Response;

public class StickerContentView extends SearchBaseView {

    @Override
    public void onScrollStateChanged2(RecyclerView recyclerView, int newState) {

    }

    /**
     * Holds the context weakly so a queued save does not keep it alive; it returns false once the
     * context is gone.
     */
    private static class StickerGroupSaveTask extends AsyncTask<Void, Void, Boolean> {
        Sticker2.StickerGroup group;
        WeakReference<Context> contextRef;

        StickerGroupSaveTask(Context context, Sticker2.StickerGroup group) {
            this.group = group;
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (contextRef != null) {
                Context context = contextRef.get();
                if (context != null) {
                    return StickerDownloader.getInstance().saveStickerGroup(context, group);
                }
            }
            return false;
        }
    }

    /**
     * Adapter variant using the layout without a title and with isEnglish turned off.
     */
    private static class StickerContentAdapter extends StickerAdapter {

        public StickerContentAdapter(int color, Sticker2.StickerGroup stickerGroup, StickerAdapter.OnStickerClickListener listener, PreviewListener previewCallback) {
            super(color, stickerGroup, listener, previewCallback);
            isEnglish = false;
            layoutResId = R.layout.item_view_sticker2_content_no_title;
        }
    }

    /**
     * Key of the last group requested by key; loadData refetches it on retry.
     */
    private String groupKey;
    private Sticker2.StickerGroup stickerGroup;
    private PopupWindow popupWindow = null;
    /**
     * True from beginTouchLock until endTouchLock, and guards both so each runs once per preview.
     */
    private boolean previewShowing = false;
    /**
     * URL currently in the preview; a repeat request for the same non-empty URL while the popup is
     * open is ignored.
     */
    private String previewKey = null;
    /**
     * Set only by setSticker2Group; until then, touches pass through normally even while a preview
     * shows.
     */
    private GridLayoutManager layoutManager;
    /**
     * Rectangle of the cell last found under the finger, so moves inside it are swallowed without
     * re-checking cells.
     */
    private final Rect bounds = new Rect(0, 0, 0, 0);
    /**
     * Used both as the loading and the failure image for previews.
     */
    private final Drawable placeholder;

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        // Called from the superclass constructor, before this class's fields are set, so
        // stickerGroup is null and color has the superclass default here. The real group arrives
        // later through setGroup.
        return new StickerContentAdapter(
                color,
                stickerGroup,
                new StickerAdapter.StickerSendListener(context.getApplicationContext(), EditorPackageResolver.getCurrentPackageName(), getKAELayout()),
                new PreviewListener() {
                    @Override
                    public void onPreview(String url, int stickerColor) {
                        onPreviewRequest(url, stickerColor);
                    }
                });
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Grid used at construction time; setSticker2Group later replaces it with its own grid and
        // keeps that one for touch handling.
        RecyclerView.LayoutManager layoutManager = null;
        if (KeyboardSettings.isWideLayout()) {
            layoutManager = new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false);
        } else {
            layoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        }
        return layoutManager;
    }

    public StickerContentView(Context context) {
        super(context);
        // Assigned only after super returns, so createAdapter cannot see it.
        placeholder = BlurUtil.getTintedDrawable(context, R.drawable.keyboard_sticker_default, ContextCompat.getColor(context, R.color.text_color_secondary));
    }

    @Override
    protected String getKAELayout() {
        return "kb_sticker_content";
    }

    @Override
    protected void loadData() {
        loadStickerGroup(groupKey);
    }

    /**
     * Does not call setAdapter; the adapter is attached when showResults runs ensureAdapter.
     * Padding of 4dp top and bottom with clipping off lets items scroll through the padding.
     */
    @Override
    public void attachAdapter() {
        recyclerView.setPadding(0, DimenUtils.dp2px(getContext(), 4.0F), 0, DimenUtils.dp2px(getContext(), 4.0F));
        recyclerView.setClipToPadding(false);
    }

    /**
     * Only cancels an in-flight fetch; the adapter and its items stay.
     */
    @Override
    public void detachAdapter() {
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closes the preview and returns touch interception to the parent when the panel leaves
        // the window.
        endTouchLock();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hiding the panel also ends any preview, so a popup never outlives the visible grid.
        if (visibility != VISIBLE) {
            endTouchLock();
        }
    }

    @Override
    public void showResults() {
        super.showResults();
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        getAdapter().setItemStyle(color);
    }


    /**
     * Compares the point with the child's position in its parent plus its measured size, edges
     * inclusive. On a hit, it caches that rectangle in bounds.
     */
    private boolean isTouchInsideView(View view, int rawX, int rawY) {
        if (view == null) {
            return false;
        }
        final int leftU = view.getLeft();
        final int topU = view.getTop();
        final int rightU = leftU + view.getMeasuredWidth();
        final int bottomU = topU + view.getMeasuredHeight();
        if (rawY < topU || rawY > bottomU || rawX < leftU || rawX > rightU) {
            return false;
        }
        bounds.left = leftU;
        bounds.right = rightU;
        bounds.top = topU;
        bounds.bottom = bottomU;
        return true;
    }

    /**
     * Only the URL is forwarded; the sticker colour is not used for the preview.
     */
    private void onPreviewRequest(String url, int color) {
        showPreview(url);
    }

    /**
     * Requires the keyboard input view as anchor. If the popup is already open, it only swaps the
     * image; otherwise it builds and shows a new popup.
     */
    private void showPreview(String url) {
        View view = DisplayUtils.getInputView();
        if (view == null) {
            return;
        }

        beginTouchLock();
        if (popupWindow != null && popupWindow.isShowing()) {
            // Same non-empty URL means nothing to do; an empty URL always reloads the image.
            if ((!TextUtils.isEmpty(url) && url.equals(previewKey))) {
                return;
            } else {
                previewKey = url;
            }
            View contentView = popupWindow.getContentView();
            if (contentView == null) {
                contentView = View.inflate(AppContext.getInstance().getContext(), R.layout.popup_image_preview, null);
                popupWindow.setContentView(contentView);
            }
            ImageView imageView = contentView.findViewById(R.id.iv_sticker_preview);
            Glide.with(this)
                    .load(url)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(placeholder).format(DecodeFormat.PREFER_ARGB_8888).error(placeholder))
                    .into(imageView);
            return;
        }

        previewKey = url;

        View contentView = View.inflate(AppContext.getInstance().getContext(), R.layout.popup_image_preview, null);
        ImageView imageView = contentView.findViewById(R.id.iv_sticker_preview);
        Glide.with(this)
                .load(url)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(placeholder).format(DecodeFormat.PREFER_ARGB_8888).error(placeholder))
                .into(imageView);

        // Full width and as tall as the input view. It is not focusable or touchable, so touches
        // keep reaching the keyboard, where dispatchTouchEvent handles them.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, view.getHeight());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(false);
        popupWindow.setOutsideTouchable(false);

        int[] location = new int[2];
        view.getLocationInWindow(location);
        // With Gravity.BOTTOM, y is the offset from the bottom edge. For a 2000px window, an 800px
        // keyboard and 4dp equal to 12px, y = 2000 - 400 - 12 = 1588.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, DisplayUtils.getWindowHeight() - (DisplayUtils.getKeyboardHeight() / 2) - DimenUtils.dp2px(view.getContext(), 4.0F));
    }

    /**
     * Runs only while a preview is active. It lets the parent intercept touches again and
     * dismisses the popup.
     */
    private void endTouchLock() {
        if (!previewShowing) {
            return;
        }
        previewShowing = false;
        getParent().requestDisallowInterceptTouchEvent(false);
        dismissPreview();
    }

    /**
     * Zeroing bounds forces the first move to search the visible cells. Blocking parent
     * interception keeps a scrolling parent from taking the gesture while previewing.
     */
    private void beginTouchLock() {
        if (previewShowing) {
            return;
        }
        previewShowing = true;
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = 0;
        bounds.bottom = 0;
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    private boolean isInsideBounds(int rawX, int rawY) {
        // Edges are inclusive, matching isTouchInsideView.
        return !(rawY < bounds.top || rawY > bounds.bottom || rawX < bounds.left || rawX > bounds.right);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While previewing, all events are consumed so the grid does not scroll or click. Moves
        // inside the cached cell do nothing, moves onto another visible cell long-click it, and
        // ACTION_UP closes the preview.
        if (previewShowing) {
            if (layoutManager == null) {
                return super.dispatchTouchEvent(ev);
            }
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                if (isInsideBounds((int) ev.getX(), (int) ev.getY())) {
                    return true;
                } else {
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    for (int i = firstPosition; i <= lastPosition; i++) {
                        // Child index is the adapter position minus the first visible position;
                        // for example, position 7 with first visible 4 is child 3.
                        View view = layoutManager.getChildAt(i - firstPosition);
                        if (isTouchInsideView(view, (int) ev.getX(), (int) ev.getY())) {
                            view.performLongClick();
                            return true;
                        }
                    }
                }
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                endTouchLock();
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void onTouchRelease() {
        endTouchLock();
    }

    /**
     * Dismiss failures are swallowed. Nulling the field makes the next showPreview build a fresh
     * popup.
     */
    private void dismissPreview() {
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * The current fetch. It is cancelled before a new one starts, on detachAdapter, and when
     * setSticker2Group receives stickers directly, so a late response cannot overwrite newer
     * content.
     */
    retrofit2.Call<ResultData<Sticker2.Stickers>> call;

    private void loadStickerGroup(String groupKey) {
        showProgress();
        if (call != null) {
            call.cancel();
        }
        // The current input locale's language is sent with the key, so the result can depend on
        // the active keyboard language.
        call = NetworkManager.INSTANCE.getApiService().fetchStickerGroup(groupKey, InputLocaleManager.getInstance().getCurrentLocale().getLanguage());
        call.enqueue(new ApiCallback<ResultData<Sticker2.Stickers>>() {
            @Override
            public void onSuccess(Response<ResultData<Sticker2.Stickers>> response, ResultData<Sticker2.Stickers> data) {
                hideProgress();
                // A missing payload or an empty sticker list shows the empty state instead of the
                // list.
                if (data.data == null || data.data.stickers == null || data.data.stickers.size() == 0) {
                    showEmpty();
                    return;
                }

                // Only the group returned for index 0 is shown.
                stickerGroup = data.data.getTargetStickerGroup(0);
                // Saved with the application context so the background task is not tied to this
                // view.
                new StickerGroupSaveTask(getContext().getApplicationContext(), stickerGroup).execute();

                hideProgress();
                getAdapter().setGroup(stickerGroup);
                getAdapter().setItems(stickerGroup.stickers);
                getRecyclerView().setVisibility(View.VISIBLE);
                hideError();
                // A successful load reports a "click" event through the tracking callback.
                onLoaded();
            }

            @Override
            public void onInvalidResponse(Response<ResultData<Sticker2.Stickers>> response) {
                super.onInvalidResponse(response);
                // Every failure path below shows the error view, whose retry calls loadData with
                // the stored groupKey.
                showError();
            }

            @Override
            public void onRequestError(Response<?> response, com.bralerix.request.Error err, String message) {
                super.onRequestError(response, err, message);
                showError();
            }

            @Override
            public void onResponseError(Response<?> response, String errorInfo) {
                super.onResponseError(response, errorInfo);
                showError();
            }

            @Override
            public void onNetworkError(IOException error) {
                super.onNetworkError(error);
                showError();
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                showError();
            }
        });
    }


    /**
     * Weakly held, so the caller must keep its own strong reference or tracking silently stops.
     */
    WeakReference trackCallback;

    void trackClick() {
        if (trackCallback != null) {
            TrackCallback callback = (TrackCallback) trackCallback.get();
            if (callback != null) {
                callback.onTrack(this, stickerGroup, getKAELayout(), "click");
            }
        }
    }

    void onLoaded() {
        trackClick();
    }

    public void setOnTrackCallback(TrackCallback callback) {
        trackCallback = new WeakReference(callback);
    }


    /**
     * Builds a new grid on each call with every cell one span wide. An empty key shows the empty
     * state, a group without stickers is fetched by key, and otherwise the given stickers are
     * shown at once and the list scrolls to the top.
     */
    public void setSticker2Group(@NonNull Sticker2.StickerGroup group) {
        hideProgress();

        GridLayoutManager layoutManager;
        if (KeyboardSettings.isWideLayout()) {
            layoutManager = new GridLayoutManager(getContext(), 5);
        } else {
            layoutManager = new GridLayoutManager(getContext(), 4);
        }

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        this.layoutManager = layoutManager;
        getRecyclerView().setLayoutManager(layoutManager);

        if (TextUtils.isEmpty(group.key)) {
            showEmpty();
            return;
        }

        if (group.stickers == null || group.stickers.size() == 0) {
            setSticker2GroupKey(group.key);
        } else {
            if (call != null) {
                call.cancel();
            }
            stickerGroup = group;
            getAdapter().setGroup(stickerGroup);
            getAdapter().setItems(stickerGroup.stickers);
            getRecyclerView().smoothScrollToPosition(0);
        }
    }

    /**
     * Stores the key before fetching so a later retry uses the same key.
     */
    public void setSticker2GroupKey(@NonNull String groupKey) {
        this.groupKey = groupKey;
        loadStickerGroup(groupKey);
    }

    /**
     * Clears only the adapter items; it does not call super, so visibility and lastTime are left
     * as they are.
     */
    @Override
    public void reset() {
        getAdapter().clearItems();
    }

    /**
     * Safe to narrow because createAdapter in this class always builds a StickerContentAdapter.
     */
    @Override
    public StickerContentAdapter getAdapter() {
        return (StickerContentAdapter) super.getAdapter();
    }
}
