/*
 * Shows a paged list of sticker groups in a leaner form than the popular page. A LoadGroupsTask
 * started in onActivityCreated marks the user's groups selected, then triggers the first page
 * through onRetry; after that, onLoadMore fetches the page stored in pageIndex. It builds a new
 * StickerGroupAdapter each time the view is created and leaves the list padding alone. A group
 * added from the content screen is broadcast at once.
 */
package app.settings;

import net.ApiCallback;
import net.NetworkManager;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.widget.AutoMoreRecyclerView;

import ads.StickerDownloader;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TrendingStickerFragment extends StickerStoreBaseFragment implements
        AutoMoreRecyclerView.OnLoadMoreListener,
        StickerDownloader.OnGroupsLoadedListener {
    /**
     * Package-private and recreated in each onViewCreated, so rows and selection from an earlier
     * view are dropped.
     */
    StickerGroupAdapter adapter;
    private StickerDownloader.LoadGroupsTask loadTask;
    /**
     * Next page to request: the server's pageNum after each reply, where -1 ends paging and
     * onRetry maps it back to 0.
     */
    private int pageIndex = 0;

    @Override
    public void onLoadMore(AutoMoreRecyclerView view, int totalItemsCount) {
        // Fixed page size of 20; totalItemsCount is not used.
        loadStickers(pageIndex, 20);
    }

    @Override
    public String getPageName() {
        // Always this name, with no override from the arguments.
        return "sticker2_store_trending";
    }

    @Override
    protected void onPageShown() {
        super.onPageShown();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super must run first because it assigns recyclerView, which the lines below use.
        super.onViewCreated(view, savedInstanceState);
        adapter = new StickerGroupAdapter(getContext(), this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        // Resets paging so a recreated view starts again from page 0.
        pageIndex = 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cancels an earlier task so only one LoadGroupsTask is running for this fragment.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        loadTask = new StickerDownloader.LoadGroupsTask(getContext(), this);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        recyclerView.showLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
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
        // After the last page pageIndex may be -1; mapping it to 0 reloads from the start, and
        // because toIndex is then 0 the adapter is cleared first.
        loadStickers(pageIndex == -1 ? 0 : pageIndex, 20);
    }

    @Override
    public void onGroupAddSucceeded(Sticker2.StickerGroup group) {
        super.onGroupAddSucceeded(group);
        adapter.markGroupSelected(group);
        // The broadcast also comes back to this fragment's own receiver, which marks the group
        // again through onStickerGroupAdded.
        broadcastGroupAdded(group);
    }

    @Override
    public void onStickerGroupRemoved(Sticker2.StickerGroup group) {
        super.onStickerGroupRemoved(group);
        adapter.unmarkGroupSelected(group);
    }

    protected void loadStickers(int pageIndex, int pageSize) {
        recyclerView.showLoading();
        final int toIndex = pageIndex;
        Call<ResultData<Sticker2.Stickers>> call = NetworkManager.INSTANCE.getApiService().getStickerGroups(pageIndex, pageSize);
        call.enqueue(new ApiCallback<ResultData<Sticker2.Stickers>>() {
            @Override
            public void onSuccess(Response<ResultData<Sticker2.Stickers>> response, ResultData<Sticker2.Stickers> result) {
                // Load-more is disabled for an empty page, for a pageNum of -1, or for a pageNum
                // equal to the requested index; otherwise it stays on. For example, asking for
                // page 2 and getting pageNum 3 keeps it on, while getting 2 turns it off. No
                // loading-more row or bottom padding is set here.
                if (result.data.stickers.size() == 0) {
                    recyclerView.disableLoadMore();
                } else if (result.data.pageNum == -1 ||
                        result.data.pageNum == toIndex) {
                    recyclerView.disableLoadMore();
                }
                // A reply for page 0 replaces the list instead of appending to it.
                if (toIndex == 0) {
                    adapter.clearItems();
                }
                adapter.addItems(result.data.stickers);
                int count = result.data.stickers.size();
                // The next onLoadMore requests exactly this pageNum.
                setPageIndex(result.data.pageNum);
                // Announces only the new rows: with 20 added after clearing and getDataItemCount
                // at 20, the range is 0 through 19.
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
                // The retry button then calls onRetry with the current pageIndex.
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
        // Shares the loaded groups with StickerDownloader and marks them selected before the first
        // page arrives.
        StickerDownloader.getInstance().updateGroups(groups);
        adapter.setSelectedGroups(
                groups);
        // Triggers the first page load.
        onRetry();
    }

    private void setPageIndex(int index) {
        this.pageIndex = index;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code the base onItemClick uses to open the content screen.
        if (requestCode == 12288) {
            if (resultCode == Sticker2ContentActivity.RESULT_ADDED) {
                Sticker2.StickerGroup group = data.getParcelableExtra("group");
                if (group != null) {
                    adapter.markGroupSelected(group);
                    // Broadcast at once, where the popular page delays it.
                    broadcastGroupAdded(group);
                }
            }
        }
    }
}
