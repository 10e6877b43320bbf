/*
 * Lists sticker groups from the server in pages of 20 and marks the groups already on the device.
 * Each start runs a load task for the local groups, and its result sets the marks and, for an
 * empty list, asks for the first page. Later pages are requested when the list scrolls to its end.
 * The currentPage field holds the next page to ask for and returns to 1 after a short page.
 * Install, add and remove callbacks, plus the result of the content screen, keep the adapter's
 * marks in step. A faint background shows while the list scrolls vertically and fades out when the
 * scroll state changes.
 */
package app.settings;

import net.ApiCallback;
import net.NetworkManager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.InputLocaleManager;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.ui.Sticker2StoreActivity;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.bralerix.widget.WrapLinearLayoutManager;
import com.wallpaper.live.hd.theme.keyboard.R;

import ads.StickerDownloader;

import java.util.List;

import app.prefs.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;
import event.MessageEvent;
import util.DisplayUtils;

public class StickerListFragment extends StickerStoreBaseFragment implements StickerDownloader.LoadListener, AutoMoreRecyclerView.OnLoadMoreListener {

    private StickerListAdapter adapter;
    /**
     * Is 0 before any reply. After a full page it holds the page after the one received, and after
     * a page shorter than 20 it is 1.
     */
    private int currentPage = 0;
    private StickerDownloader.LoadTask loadTask;

    private View scrollBackground;
    /**
     * The argument bundle is left empty, so getPageName falls back to its default.
     */
    public static StickerListFragment newInstance(boolean isAll) {
        StickerListFragment fragment = new StickerListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so events arrive for the fragment's whole
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sticker2_all_fragment_list_layout, container, false);
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Drops events that arrive after the fragment has left its activity.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        // For a type 45 event, reloads only while connected and only when currentPage is not 1,
        // that is before any reply or while more pages remain.
        if (event.type == 45) {
            if (currentPage != 1 && recyclerView != null
                    && ScreenUtils.isNetworkConnected(getActivity())) {
                recyclerView.reload();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows so marks that changed while the fragment was hidden show up.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Cancels any earlier task first, so only the newest local load reports to onLoadFinished.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new StickerDownloader.LoadTask(getContext(), this);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollBackground = view.findViewById(R.id.view_scroll_bg);
        setupRecyclerView();
    }

    @Override
    public void onLoadFinished(StickerDownloader.LoadTask task, List localGroups) {
        // Shares the local groups with the downloader and makes them the marked set before any
        // page is requested.
        StickerDownloader.getInstance().updateGroups(localGroups);
        adapter.setSelectedGroups(localGroups);
        // Only a list without rows asks for a page; a restart just refreshes the marks.
        if (adapter.getDataItemCount() == 0) {
            onRetry();
        }
    }

    @Override
    protected void onStickerGroupAdded(Sticker2.StickerGroup group) {
        super.onStickerGroupAdded(group);
        adapter.markGroupSelected(group);
    }

    @Override
    protected void onRetry() {
        // Requests page 1 before any reply. For example, after page 1 returns 20 groups with
        // pageNum 1, this asks for page 2. If page 2 returns 7 groups, currentPage becomes 1, so a
        // later retry reloads page 1 and replaces the list.
        requestStickers(Math.max(currentPage, 1));
    }

    @Override
    public void onGroupInstalled(Sticker2.StickerGroup group) {
        super.onGroupInstalled(group);
        adapter.markGroupSelected(group);
        broadcastGroupAdded(group);
    }

    @Override
    public void onStickerGroupRemoved(Sticker2.StickerGroup group) {
        super.onStickerGroupRemoved(group);
        adapter.unmarkGroupSelected(group);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the content screen returns the group it added
        if (requestCode == 12288 && resultCode == Sticker2ContentActivity.RESULT_ADDED) {
            // Only a non-null group is marked and then announced after the given delay.
            Sticker2.StickerGroup group = data.getParcelableExtra("group");
            if (group != null) {
                adapter.markGroupSelected(group);
                postGroupAdded(group, 300);
            }
        }
    }

    /**
     * The adapter is created here, after the view exists and before onStart starts the load task
     * whose result uses it.
     */
    private void setupRecyclerView() {
        adapter = new StickerListAdapter(getContext(), this);
        WrapLinearLayoutManager linearLayoutManager = new WrapLinearLayoutManager(getContext());
        setBottomPadding(0);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Any scroll state change fades the background to 0.4 alpha over three seconds and
            // then hides it.
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollBackground.animate()
                        .alpha(0.4F)
                        .setDuration(3000L)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                scrollBackground.setVisibility(View.INVISIBLE);
                            }
                        });
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Shows the background at full strength only when the vertical movement is larger
                // than the horizontal movement.
                if(Math.abs(dy) - Math.abs(dx)>0) {
                    scrollBackground.setVisibility(View.VISIBLE);
                    scrollBackground.setAlpha(1F);

                }
            }

        });
    }

    @Override
    public void onLoadMore(AutoMoreRecyclerView rv, int position) {
        onRetry();
    }

    @Override
    public String getPageName() {
        Bundle bundle = this.getArguments();
        // Uses the bundle's page name when one is present, otherwise the store-wide default.
        return bundle != null ? bundle.getString("page_name", "sticker2_store_all") : "sticker2_store_all";
    }

    /**
     * Asks for 20 groups of the given page in the keyboard's current language, and shows the
     * progress row until the reply arrives.
     */
    protected void requestStickers(int page) {
        recyclerView.showProgress();
        Call<ResultData<Sticker2.Stickers>> call = NetworkManager.INSTANCE.getApiService().getStickers(page, 20, InputLocaleManager.getInstance().getCurrentLocale().getLanguage());
        {
            call.enqueue(new ApiCallback<ResultData<Sticker2.Stickers>>() {
                @Override
                public void onError() {
                    super.onError();
                    // A failed first page replaces the list with the empty error. A failed later
                    // page keeps the rows already shown and shows a toast that depends on
                    // connectivity.
                    if (page != 1) {
                        if (recyclerView != null) {
                            recyclerView.hideProgress();
                        }
                        if (!ScreenUtils.isNetworkConnected(getActivity())) {
                            DisplayUtils.showToast(R.string.error_internet, 0);
                        } else {
                            DisplayUtils.showToast(R.string.server_error_text, 0);
                        }
                    } else {
                        showEmptyError();
                    }
                }

                @Override
                public void onSuccess(Response<ResultData<Sticker2.Stickers>> response, ResultData<Sticker2.Stickers> data) {
                    handleResult(response, data);
                }

                @Override
                public void onFailure(Response<ResultData<Sticker2.Stickers>> response) {
                    // A failure shows the empty error whichever page was requested.
                    super.onFailure(response);
                    showEmptyError();
                }

                public void handleResult(Response<ResultData<Sticker2.Stickers>> response, ResultData<Sticker2.Stickers> data) {
                    // A page shorter than 20 is treated as the last one, so progress stops and
                    // paging restarts at 1. A full page tells the adapter more may follow and
                    // moves currentPage past the page number the server returned.
                    if (data.data.stickers.size() < 20) {
                        recyclerView.hideProgress();
                        applyBottomPadding();
                        currentPage = 1;
                    } else {
                        adapter.onMoreItemsLoaded();
                        currentPage = data.data.pageNum + 1;
                    }
                    // A first page replaces the existing rows and reattaches the load-more
                    // listener.
                    if (page == 1) {
                        adapter.clearItems();
                        recyclerView.setOnLoadMoreListener(StickerListFragment.this);
                        setBottomPadding(0);
                    }
                    List<Sticker2.StickerGroup> groups = data.data.stickers;
                    adapter.addItems(groups);
                    int size = data.data.stickers.size();
                    // The new rows sit at the end. For example, 20 rows plus 20 new ones give a
                    // count of 40, so rows 20 to 39 are reported as inserted.
                    adapter.notifyItemRangeInserted(adapter.getDataItemCount() - size, size);
                    FragmentActivity fActivity = getActivity();
                    // Opens the first group of the newest non-empty page once, when the store
                    // activity asks for it. The activity's flag is cleared so later pages do not
                    // reopen it.
                    if (groups.size() > 0 && fActivity instanceof Sticker2StoreActivity) {
                        Sticker2StoreActivity mActivity = (Sticker2StoreActivity) fActivity;
                        if (mActivity.shouldOpenFirstGroup) {
                            mActivity.shouldOpenFirstGroup = false;
                            Sticker2.StickerGroup g = groups.get(0);
                            Intent intent = Sticker2ContentActivity.Companion.newIntent(getContext(), g, adapter.isGroupSelected((g.key)));
                            startActivityForResult(intent, 12288);
                        }
                    }
                }
            });
            trackCall(call);
        }
    }
}
