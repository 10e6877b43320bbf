/*
 * Shows a paged list of sticker groups fetched from the sticker API, with a floating button that
 * starts Sticker2CreateStickerActivity. After the activity is created, a LoadGroupsTask loads the
 * groups the user already has; its onGroupsLoaded callback marks them selected in the adapter and
 * then triggers the first page request through onRetry. Each successful page is appended to the
 * adapter, and the server's pageNum is stored in pageIndex, which the next onLoadMore or retry
 * requests. Add and remove events, whether from this page, from the content screen or from
 * broadcasts, mark or unmark groups in the adapter.
 */
package app.settings;

import net.ApiCallback;
import net.NetworkManager;

import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.ui.Sticker2CreateStickerActivity;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.wallpaper.live.hd.theme.keyboard.R;

import ads.StickerDownloader;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PopularStickerFragment extends StickerStoreBaseFragment implements
        AutoMoreRecyclerView.OnLoadMoreListener,
        StickerDownloader.OnGroupsLoadedListener {
    /**
     * Kept across view recreation: setupRecyclerView only builds it when it is null, so the same
     * adapter instance is attached again to a new view.
     */
    private PopularStickerAdapter adapter;
    private StickerDownloader.LoadGroupsTask loadTask;
    /**
     * Index of the next page to request: 0 at start, then the server's pageNum after each reply,
     * where -1 ends paging and onRetry maps it back to 0.
     */
    private int pageIndex = 0;
    private FloatingActionButton fab;
    /**
     * Stays false unless the fragment arguments set "hid_floating_button".
     */
    private boolean hideFab;

    /**
     * Must run after super.onViewCreated, which assigns recyclerView; the parentView argument is
     * not read, and pageIndex is reset so a recreated view starts again from page 0.
     */
    private void setupRecyclerView(View parentView){
        if (adapter == null) {
            adapter = new PopularStickerAdapter(getContext(), this);
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        if (recyclerView.getRecyclerView() != null) {
            // Adds 10 dp of top space inside the list; at density 2.0 dpToPx gives 10 * 2 + 0.5 =
            // 20.5, truncated to 20 px.
            recyclerView.getRecyclerView().setPadding(0, dpToPx(10), 0, 0);
        }
        // remove the default spacing on bottom.
        pageIndex = 0;
        // Overwrites, rather than adds to, the bottom padding that the base onViewCreated applied;
        // applyBottomPadding restores it once the last page arrives.
        setBottomPadding(0);
    }

    private void setupFab(View parentView) {
        // The layout from onCreateView must contain R.id.fab, since the result is cast and used
        // without a null check.
        fab = (FloatingActionButton) parentView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with startActivity, so no result comes back to onActivityResult from
                // this screen.
                Intent intent = Sticker2CreateStickerActivity.newIntent(getContext());
                startActivity(intent);
            }
        });
    }

    private void setupFabVisibility() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            hideFab = arguments.getBoolean("hid_floating_button", false);
        }
        // Without arguments, hideFab keeps its false default and the button is shown.
        fab.setVisibility(hideFab ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLoadMore(AutoMoreRecyclerView view, int totalItemsCount) {
        // totalItemsCount is ignored; the page comes only from pageIndex, always 20 groups at a
        // time.
        loadStickers(pageIndex, 20);
    }

    @Override
    public String getPageName() {
        // Falls back to "sticker2_store_trending" both when there are no arguments and when
        // "page_name" is absent.
        final Bundle args = getArguments();
        if (args != null) {
            return args.getString("page_name", "sticker2_store_trending");
        }
        return "sticker2_store_trending";
    }

    @Override
    protected void onPageShown() {
        super.onPageShown();
        if (adapter != null && recyclerView != null) {
            // Rebinds every row only when some part of the list is on screen, since
            // getGlobalVisibleRect returns false for a view that is entirely hidden.
            if (recyclerView.getGlobalVisibleRect(new Rect())) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Replaces the base layout, so this layout must hold both R.id.recycler_view for the base
        // onViewCreated and R.id.fab.
        return inflater.inflate(R.layout.sticker2_popular_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: super has already set recyclerView, and setupFab must come before
        // setupFabVisibility, which reads fab.
        setupRecyclerView(view);
        setupFab(view);
        setupFabVisibility();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cancels a task left from an earlier onActivityCreated so only one LoadGroupsTask is
        // running for this fragment.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        loadTask = new StickerDownloader.LoadGroupsTask(getContext(), this);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The loading state remains until onGroupsLoaded starts the first page request.
        recyclerView.showLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Cancelled before super.onDestroy sets recyclerView to null.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }
    @Override
    protected void onStickerGroupAdded(Sticker2.StickerGroup group) {
        super.onStickerGroupAdded(group);
        // Reached from the base receiver for each sticker_added broadcast that arrives while the
        // fragment is started.
        adapter.markGroupSelected(group);
    }

    @Override
    protected void onRetry() {
        // A pageIndex of -1, stored after the final page, restarts from page 0; because toIndex 0
        // clears the adapter, the list is rebuilt rather than duplicated.
        loadStickers(pageIndex == -1 ? 0 : pageIndex, 20);
    }

    @Override
    public void onGroupAddSucceeded(Sticker2.StickerGroup group) {
        // super clears the "sticker2_last_display_item" preference; the broadcast then reaches
        // every started store fragment, including this one's own receiver, which marks the group
        // again through onStickerGroupAdded.
        super.onGroupAddSucceeded(group);
        adapter.markGroupSelected(group);
        broadcastGroupAdded(group);
    }

    @Override
    public void onStickerGroupRemoved(Sticker2.StickerGroup group) {
        super.onStickerGroupRemoved(group);
        adapter.unmarkGroupSelected(group);
    }

    protected void loadStickers(int pageIndex, int pageSize) {
        recyclerView.showLoading();
        // Copies the requested page for the callback, which compares the reply's pageNum with it.
        final int toIndex = pageIndex;
        Call<ResultData<Sticker2.Stickers>> call = NetworkManager.INSTANCE.getApiService().getStickerGroups( pageIndex, pageSize);
        call.enqueue(new ApiCallback<ResultData<Sticker2.Stickers>>() {
            @Override
            public void onSuccess(Response<ResultData<Sticker2.Stickers>> response, ResultData<Sticker2.Stickers> result) {
                // Three outcomes: an empty page ends paging; a pageNum other than -1 and other
                // than the requested index means another page exists, so the loading-more row is
                // shown; otherwise this is the last page. For example, asking for page 0 and
                // getting pageNum 1 keeps paging, while getting 0 or -1 ends it and restores the
                // bottom padding.
                if (result.data.stickers.size() == 0) {
                    recyclerView.disableLoadMore();
                    applyBottomPadding();
                } else if (result.data.pageNum != -1 &&
                        result.data.pageNum != toIndex) {
                    adapter.showLoadingMore();
                } else {
                    recyclerView.disableLoadMore();
                    applyBottomPadding();
                }
                // A reply for page 0 replaces the list, which covers both the first load and every
                // retry from the start.
                if (toIndex == 0) {
                    adapter.clearItems();
                }
                final List<Sticker2.StickerGroup> groups = result.data.stickers;
                adapter.addItems(groups);
                int count = result.data.stickers.size();
                // The next onLoadMore asks for exactly this pageNum, so the server's value, not a
                // local increment, drives paging.
                setPageIndex(result.data.pageNum);
                // Announces only the appended rows: if getDataItemCount reports 40 after 20 were
                // added, the range is 20 through 39.
                adapter.notifyItemRangeInserted(adapter.getDataItemCount() - count, count);
            }

            @Override
            public void onEmptyResponse(Response<ResultData<Sticker2.Stickers>> response) {
                super.onEmptyResponse(response);
                showEmptyError();
            }

            @Override
            public void onUnexpectedError(Throwable t) {
                super.onUnexpectedError(t);
                // The error view's button, wired by showRetryMessage, shows loading and calls
                // onRetry with the current pageIndex.
                showRetryMessage(t.getMessage());
            }

            @Override
            public void onNetworkError(IOException e) {
                super.onNetworkError(e);
                showRetryMessage(e.getMessage());
            }

            @Override
            public void onHttpError(Response<ResultData<Sticker2.Stickers>> response, String errorMessage) {
                super.onHttpError(response, errorMessage);
                showRetryMessage(errorMessage);
            }

            @Override
            public void onServerError(Response<ResultData<Sticker2.Stickers>> response, com.bralerix.request.Error error, String errorMessage) {
                super.onServerError(response, error, errorMessage);
                showRetryMessage(errorMessage);
            }
        });
        trackCall(call);
    }

    @Override
    public void onGroupsLoaded(StickerDownloader.LoadGroupsTask task, List groups) {
        // Shares the loaded groups with StickerDownloader and marks them selected before any page
        // arrives, so the first page already shows which groups are added.
        StickerDownloader.getInstance().updateGroups(groups);
        adapter.setSelectedGroups(groups);
        // Starts the first page load; pageIndex is still 0 here unless a page has already come in.
        onRetry();
    }

    private void setPageIndex(int index) {
        this.pageIndex = index;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12288 is the request code the base onItemClick passes to startActivityForResult for the
        // content screen.
        if (requestCode == 12288) {
            if (resultCode == Sticker2ContentActivity.RESULT_ADDED) {
                Sticker2.StickerGroup group = data.getParcelableExtra("group");
                if (group != null) {
                    adapter.markGroupSelected(group);
                    // Broadcast after a delay of 300 through postGroupAdded instead of at once.
                    postGroupAdded(group, 300);
                }
            }
        }
    }
}
