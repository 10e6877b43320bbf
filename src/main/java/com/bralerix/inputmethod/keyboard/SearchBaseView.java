/*
 * Keyboard panel base that holds a progress wheel, a RecyclerView and an ErrorView, and switches
 * among loading, content and error or empty states. Subclasses supply the adapter, layout manager,
 * layout tag and loadData. The constructor creates the adapter but does not attach it;
 * attachAdapter, ensureAdapter or showResults does that. showResults starts loadData when the
 * adapter holds no items. A retry from the error view hides it, shows progress and calls loadData
 * again. Scroll-state changes reach an optional listener after ScrollIdleHandler is told that
 * scrolling has stopped.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.views.ErrorView;
import com.bralerix.inputmethod.keyboard.views.KeyboardScrollListener;
import com.bralerix.widget.ProgressWheel;
import com.wallpaper.live.hd.theme.keyboard.R;

import util.ScrollIdleHandler;

public abstract class SearchBaseView extends FrameLayout implements KeyboardScrollListener, ErrorView.ErrorViewListener {
    private RecyclerView.Adapter adapter;
    private KeyboardScrollListener scrollListener;
    private ProgressWheel progressWheel;
    /** Where the panel types text into the editor. */
    protected KeyboardActionListener keyboardActionListener;
    protected RecyclerView recyclerView;
    protected ErrorView errorView;
    protected boolean scrollToLast = false;
    protected long lastTime = 0;
    protected int color = Color.WHITE;

    public SearchBaseView(Context context) {
        super(context);

        // The layout is inflated without attaching and then added, so its root becomes this
        // frame's only child.
        View view = LayoutInflater.from(context).inflate(R.layout.keyboard_search_base_view, this, false);
        addView(view);

        progressWheel = (ProgressWheel) view.findViewById(R.id.progress_bar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        errorView = (ErrorView) view.findViewById(R.id.error);

        // createAdapter runs inside this constructor, before any subclass fields are initialized,
        // so overrides must not rely on their own state here.
        adapter = createAdapter(context);
        RecyclerView.LayoutManager layoutManager = createLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // ScrollIdleHandler is notified only when scrolling settles, not on dragging or
                // flinging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ScrollIdleHandler.onScrollIdle();
                }
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged2(recyclerView, newState);
                }
            }
        });
    }

    public void setKeyboardActionListener(KeyboardActionListener listener) {
        keyboardActionListener = listener;
    }

    protected abstract String getKAELayout();

    /**
     * Hook called by detachAdapter just before the adapter is removed from the list.
     */
    protected void onBeforeClear() {
    }

    public abstract RecyclerView.LayoutManager createLayoutManager(Context context);

    public abstract RecyclerView.Adapter createAdapter(Context context);

    protected abstract void loadData();

    /**
     * Unlike hideErrorView, this only changes visibility when the error view is currently showing.
     */
    protected void hideError() {
        if (errorView.getVisibility() == VISIBLE) {
            errorView.setVisibility(GONE);
        }
    }

    @Override
    public void onErrorAction(ErrorView errorView) {
        // Reacts only to this panel's own error view, so a shared listener elsewhere does not
        // trigger a reload here.
        if (errorView.equals(this.errorView)) {
            handleError(errorView);
        }
    }

    /**
     * Returns the stored adapter through a raw-to-generic assignment; subclasses narrow it with a
     * cast.
     */
    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void hideProgress() {
        if (progressWheel != null) {
            progressWheel.setVisibility(View.GONE);
        }
    }

    protected void showContent() {
        hideProgress();
        hideErrorView();
        getRecyclerView().setVisibility(View.VISIBLE);
    }

    public void attachAdapter() {
        recyclerView.setAdapter(adapter);
    }

    public void detachAdapter() {
        onBeforeClear();
        recyclerView.setAdapter(null);
    }

    /**
     * Retry path: clears the error, shows the spinner and reloads, leaving the outcome to
     * loadData.
     */
    protected void handleError(ErrorView errorView) {
        hideErrorView();
        showProgress();
        loadData();
    }

    /**
     * Acts only when the list has no adapter. It recreates the adapter if the field was cleared,
     * so repeated calls are harmless.
     */
    public void ensureAdapter() {
        if (recyclerView != null && recyclerView.getAdapter() == null) {
            if (adapter == null) {
                adapter = createAdapter(getContext());
            }
            recyclerView.setAdapter(adapter);
        }
    }

    protected void showEmpty() {
        hideProgress();
        getRecyclerView().setVisibility(View.GONE);
        errorView.showEmpty();
        errorView.setVisibility(View.VISIBLE);
    }

    protected void showError() {
        hideProgress();
        getRecyclerView().setVisibility(View.GONE);
        // Passing this panel as the listener routes the retry button back to onErrorAction.
        errorView.showError(this);
        errorView.setVisibility(View.VISIBLE);
    }

    public void showProgress() {
        if (progressWheel != null) {
            progressWheel.setVisibility(View.VISIBLE);
        }
        hideErrorView();
    }

    /**
     * A visible error or empty view blocks this method until a retry hides it. Otherwise, a first
     * call with 0 items shows progress and loads data, and later calls with items only make the
     * list visible.
     */
    public void showResults() {
        if (errorView.getVisibility() == VISIBLE) {
            return;
        }

        ensureAdapter();

        if (adapter.getItemCount() == 0) {
            showProgress();
            loadData();
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void setColor(int color) {
        this.color = color;
        if (errorView != null) {
            errorView.setColor(color);
        }
        if (progressWheel != null) {
            // SRC_ATOP tints the spinner's drawable with the panel colour while keeping its shape.
            progressWheel.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setOnScrollListener(KeyboardScrollListener listener) {
        scrollListener = listener;
    }

    public void setScrollToLast(boolean scrollToLast) {
        this.scrollToLast = scrollToLast;
    }

    /**
     * Hides all three views and zeroes lastTime, but leaves the adapter and its items in place.
     */
    public void reset() {
        if (recyclerView != null) {
            recyclerView.setVisibility(GONE);
        }
        if (progressWheel != null) {
            progressWheel.setVisibility(GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        lastTime = 0;
    }
}
