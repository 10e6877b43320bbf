/*
 * Lists the user's sticker groups vertically so they can be reordered by dragging and removed, and
 * keeps StickerDownloader and the stored list in step. onViewCreated builds StickerAdapter and
 * attaches an ItemTouchHelper driven by StickerTouchCallback. loadStickers runs LoadStickersTask,
 * whose result comes back through onLoaded or onFailure. Each drag step reaches onStickersChanged
 * and each removal reaches onGroupSelected. Both push the adapter's list to StickerDownloader and
 * start a SaveStickersTask on a copy, cancelling any pending save. Groups whose keys are in
 * StickerDownloader.builtInKeys cannot be removed and are not counted in the daily analytics
 * report.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.ExpandableStateListener;
import app.prefs.BlurUtil;
import app.prefs.DimenUtils;
import app.prefs.Logger;
import app.prefs.Preferences;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.BooleanCallback;
import com.bralerix.inputmethod.keyboard.GroupSelectListener;
import com.bralerix.inputmethod.keyboard.StickerListCallback;
import com.bralerix.inputmethod.keyboard.StickersChangedListener;
import com.bralerix.model.Sticker2;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.Sticker2StoreActivity;
import com.bralerix.ui.Sticker2StoreOptimizedActivity;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.wallpaper.live.hd.theme.keyboard.R;

import ads.AnalyticsHelper;
import ads.StickerDownloader;
import task.MainThreadRunner;
import event.EventParams;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StickerManagementFragment extends StickerStoreBaseFragment
        implements StickerListCallback, GroupSelectListener, BooleanCallback, StickersChangedListener {
    private static final String TAG = "Sticker2";
    /**
     * The latest load task. It is cancelled when a new load starts or when the fragment is
     * destroyed.
     */
    LoadStickersTask loadTask;
    /**
     * The latest save task. onGroupSelected and onStickersChanged cancel it before starting
     * another.
     */
    SaveStickersTask saveTask;
    StickerAdapter adapter;
    StickerTouchCallback itemTouchCallback;
    /**
     * Created when the fragment is constructed. It is used only to delay the reorder broadcast.
     */
    Handler handler = new Handler();
    /**
     * Set from the "extra_source_type" argument in onViewCreated, defaulting to 0.
     */
    private int sourceType = 0;
    /**
     * Updated by setUserVisibleHint. onLoaded uses it with manageMode to decide whether to refresh
     * the host's options menu.
     */
    private boolean isVisibleToUser = false;
    /**
     * 管理编辑模式 or 正常模式
     */
    private boolean manageMode = true;

    /**
     * Sends a local "sticker_position_updated" broadcast through the application context.
     * onStickersChanged removes any pending post before posting again with a 500 ms delay, so drag
     * steps at 0, 200 and 400 ms produce a single broadcast at about 900 ms.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent();
            intent.setAction("sticker_position_updated");
            LocalBroadcastManager.getInstance(AppContext.getInstance().getContext()).sendBroadcast(intent);
        }
    };

    /**
     * Uses the "page_name" argument when present. The same default applies when there are no
     * arguments or the key is missing.
     */
    @Override
    public String getPageName() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getString("page_name", "sticker2_store_management");
        }
        return "sticker2_store_management";
    }

    /**
     * Does nothing before the list view exists. Otherwise it shows progress and cancels the
     * previous task, so a cancelled AsyncTask's onPostExecute is skipped and only the newest
     * result reaches onLoaded or onFailure.
     */
    private void loadStickers() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.showProgress();
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        // The task holds the application context weakly and reports back to this fragment as its
        // StickerListCallback.
        loadTask = new LoadStickersTask(getContext().getApplicationContext(), this);
        loadTask.executeOnExecutor(MainThreadRunner.getExecutor());
    }


    /**
     * The list is cleared before reloading because onLoaded appends through addGroups. Without the
     * clear, a retry would show every group twice.
     */
    @Override
    protected void onRetry() {
        if (adapter != null) {
            adapter.clearGroups();
        }
        loadStickers();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        onRetry();
    }

    /**
     * Receives a non-empty list from LoadStickersTask. It hands the list to StickerDownloader,
     * appends it to the adapter and reports the count. When the host is MyDownloadsActivity, the
     * page is visible and manage mode is off, it also invalidates the host's options menu.
     */
    @Override
    public void onLoaded(List groups) {
        StickerDownloader.getInstance().updateGroups(groups);
        adapter.addGroups(groups);
        reportStickerCount(groups);
        if (getActivity() != null){
            if (getActivity() instanceof MyDownloadsActivity){
                if (!manageMode && isVisibleToUser){
                    ((MyDownloadsActivity) getActivity()).invalidateOptionsMenu();
                }
            }
        }
    }

    /**
     * Zero until onActivityCreated reads it from preferences. reportStickerCount then keeps it and
     * the stored value in step.
     */
    private long lastCountReportTime;

    /**
     * Runs when more than 86,400,000 ms have passed since the last report, storing the new time
     * before logging. Only groups whose key is not built in are counted. Example: keys [built-in
     * A, B, C] log "2", and a null or empty list logs "0".
     */
    private void reportStickerCount(List<Sticker2.StickerGroup> groups) {
        if (System.currentTimeMillis() - lastCountReportTime > TimeUnit.DAYS.toMillis(1)) {
            lastCountReportTime = System.currentTimeMillis();
            Preferences.putLong("sticker_count", lastCountReportTime);
            EventParams.EventParamsBuilder builder = EventParams.newBuilder();
            int count = 0;
            if (groups != null && !groups.isEmpty()) {
                for (Sticker2.StickerGroup item : groups) {
                    if (!StickerDownloader.builtInKeys.contains(item.key)) {
                        count++;
                    }
                }
            }
            builder.put("count", String.valueOf(count));
            AnalyticsHelper.getInstance().logEventInternal("download_count_sticker_count", builder.build(), 2);
        }
    }



    /**
     * Reached when loading produced an empty list. The error view's retry click starts a fresh
     * load.
     */
    @Override
    public void onFailure() {
        if (Logger.isLoggable(TAG)) {
            Log.v(TAG, "load failed");
        }
        recyclerView.showError(getString(R.string.server_error_text), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadStickers();
            }
        });
    }

    /**
     * Save results are only logged. A failed save changes nothing on screen.
     */
    @Override
    public void onChanged(boolean isOk) {
        if (Logger.isLoggable(TAG)) {
            Log.v(TAG, "save sticker groups afterExecuted " + isOk);
        }
    }

    /**
     * Called by the adapter after a row has already been removed from its list, with the removed
     * group. Besides saving, it tells a Sticker2StoreActivity or Sticker2StoreOptimizedActivity
     * host about the removal. It then broadcasts the group in a one-element list under "groups".
     */
    @Override
    public void onGroupSelected(Sticker2.StickerGroup group) {
        if (Logger.isLoggable(TAG)) {
            Log.v(TAG, "onRemove group item");
        }
        // A newer save replaces one still pending. The task receives a copy of the adapter's list,
        // so it writes the order the list had at the time of the change.
        if (saveTask != null) {
            saveTask.cancel(true);
        }
        List<Sticker2.StickerGroup> groups = adapter.getGroups();
        StickerDownloader.getInstance().updateGroups(groups);
        saveTask = new SaveStickersTask(getContext().getApplicationContext(), new ArrayList<>(groups), this);
        saveTask.executeOnExecutor(MainThreadRunner.getExecutor());
        // With any other host, only the local broadcast below reports the removal.
        if (getActivity() instanceof Sticker2StoreActivity) {
            ((Sticker2StoreActivity) getActivity()).onStickerGroupRemoved(group);
        } else if (getActivity() instanceof Sticker2StoreOptimizedActivity) {
            ((Sticker2StoreOptimizedActivity) getActivity()).onStickerGroupRemoved(group);
        }

        Intent intent = new Intent();
        intent.setAction("com.wallpaper.live.hd.theme.keyboard.sticker_removed");
        ArrayList<Sticker2.StickerGroup> removed = new ArrayList<>();
        removed.add(group);
        intent.putParcelableArrayListExtra("groups", removed);
        LocalBroadcastManager.getInstance(AppContext.getInstance().getContext()).sendBroadcast(intent);
    }

    /**
     * A newly added group goes to the top of the list, and the view scrolls there so it is
     * visible.
     */
    @Override
    protected void onStickerGroupAdded(Sticker2.StickerGroup group) {
        super.onStickerGroupAdded(group);
        adapter.insertGroup(0, group);
        scrollToPosition(0);
    }

    /**
     * Called after each single drag step, so one long drag can start several saves. Each save
     * cancels the one before, and the reorder broadcast is debounced through refreshRunnable.
     */
    @Override
    public void onStickersChanged() {
        if (saveTask != null) {
            saveTask.cancel(true);
        }
        List<Sticker2.StickerGroup> groups = adapter.getGroups();
        StickerDownloader.getInstance().updateGroups(groups);
        saveTask = new SaveStickersTask(getContext().getApplicationContext(), new ArrayList<>(groups), this);
        saveTask.executeOnExecutor(MainThreadRunner.getExecutor());
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 500);
        }
    }

    /**
     * Restores the last report time so the once-a-day limit holds across fragment recreation.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        lastCountReportTime = Preferences.getLong("sticker_count", 0L);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_management_recycler_view, container, false);
    }

    /**
     * Cancels a pending load so its onPostExecute does not call back into this fragment after
     * destroy.
     */
    @Override
    public void onDestroy() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Resets the AutoMoreRecyclerView, then installs an adapter that uses this fragment both as
     * the removal listener and as the change listener. The ItemTouchHelper attaches to the inner
     * RecyclerView, which receives the touch events.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle b = getArguments();
        if (b != null){
            sourceType = b.getInt("extra_source_type", 0);
        }

        recyclerView.reset();

        adapter = new StickerAdapter(getContext(), getPageName(), this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        itemTouchCallback = new StickerTouchCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(itemTouchCallback);
        helper.attachToRecyclerView(recyclerView.getRecyclerView());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stored before the superclass runs, so code reached from the superclass call already sees
        // the new value.
        this.isVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Rebinds every row, because each row's delete-button visibility is decided at bind time from
     * manageMode.
     */
    @Override
    public void onEditModeChanged(boolean editMode) {
        super.onEditModeChanged(editMode);
        manageMode = editMode;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * True as soon as one group's key is not built in. Example: [built-in A, built-in B] gives
     * false, and [built-in A, C] gives true. With no adapter yet it gives false.
     */
    public boolean hasUninstalledGroups(){
        if (adapter != null && adapter.getGroupList() != null){
            List<Sticker2.StickerGroup> groupList = adapter.getGroupList();
            for (Sticker2.StickerGroup stickerGroup : groupList){
                if (!StickerDownloader.builtInKeys.contains(stickerGroup.key)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes a list of groups through StickerDownloader off the main thread. If the weakly held
     * context has been cleared, nothing is written and the result is false. The callback receives
     * the result on the main thread.
     */
    private static class SaveStickersTask extends AsyncTask<Void, Void, Boolean> {
        BooleanCallback listener;
        WeakReference<Context> contextRef;
        List<Sticker2.StickerGroup> groups;


        public SaveStickersTask(Context context, List<Sticker2.StickerGroup> groups, BooleanCallback listener) {
            this.contextRef = new WeakReference<>(context);
            this.groups = groups;
            this.listener = listener;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // elapsedRealtime returns milliseconds, so cost is logged in milliseconds.
            long nowInNanos = SystemClock.elapsedRealtime();
            boolean isOk = false;
            if (contextRef != null) {
                Context context = contextRef.get();
                if (context != null) {
                    isOk = StickerDownloader.getInstance().saveGroupsToDisk(context, groups);
                }
            }
            long cost = SystemClock.elapsedRealtime() - nowInNanos;
            if (Logger.isLoggable(TAG)) {
                Log.v(TAG, String.format("Save sticker2 group to disk, result[%1$s], cost[%2$s]", isOk, cost));
            }

            return isOk;
        }

        @Override
        protected void onPostExecute(Boolean isOk) {
            super.onPostExecute(isOk);
            if (listener != null) {
                listener.onChanged(isOk);
            }
        }
    }

    /**
     * Reads the stored groups off the main thread. An empty result, including the case where the
     * context has been cleared, becomes onFailure in onPostExecute.
     */
    public static class LoadStickersTask extends AsyncTask<Void, Void, List<Sticker2.StickerGroup>> {
        StickerListCallback listener;
        WeakReference<Context> contextRef;

        public LoadStickersTask(Context context, StickerListCallback listener) {
            this.contextRef = new WeakReference<>(context);
            this.listener = listener;
        }

        @Override
        protected List<Sticker2.StickerGroup> doInBackground(Void... params) {
            List<Sticker2.StickerGroup> groups = new ArrayList<>();
            if (contextRef == null) {
                return groups;
            }
            Context context = contextRef.get();
            if (context == null) {
                return groups;
            }
            groups = StickerDownloader.getInstance().loadGroups(context);


            // With nothing stored, the inner loop never finds a match, so every default group
            // lands in diffGroupList. Example: 3 defaults and an empty store give those 3 groups,
            // which are saved to disk and returned. If there are no defaults either, the list
            // stays empty and the load is reported as a failure.
            if (groups.isEmpty()) {
                List<Sticker2.StickerGroup> defaultGroups = StickerDownloader.getDefaultGroups();
                // find difference.
                List<Sticker2.StickerGroup> diffGroupList = new ArrayList<>();
                for (int i = 0; i < defaultGroups.size(); i++) {
                    boolean isExist = false;
                    for (int j = 0; j < groups.size(); j++) {
                        if (defaultGroups.get(i).key.equals(groups.get(j).key)) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        diffGroupList.add(defaultGroups.get(i));
                    }
                }
                if (diffGroupList.size() > 0) {
                    // Defaults go first, followed by any loaded groups, and the combined list
                    // replaces the result.
                    diffGroupList.addAll(groups);
                    groups = diffGroupList;
                    StickerDownloader.getInstance().saveGroupsToDisk(context, groups);
                }
            }


            return groups;
        }

        /**
         * Does not run when the task was cancelled. Otherwise a non-empty list goes to onLoaded
         * and an empty one to onFailure.
         */
        @Override
        protected void onPostExecute(List<Sticker2.StickerGroup> stickerGroups) {
            super.onPostExecute(stickerGroups);
            if (listener != null) {
                if (stickerGroups.size() > 0) {
                    listener.onLoaded(stickerGroups);
                } else {
                    listener.onFailure();
                }
            }
        }
    }

    /**
     * Inner class, so bind reads the fragment's current manageMode. Mutations of groups happen
     * inside synchronized blocks on lock, and notifications follow them. Java monitors are
     * reentrant, so expandGroup can call removeGroupAt while already holding lock.
     */
    private class StickerAdapter extends AutoMoreRecyclerView.AutoMoreAdapter implements ExpandableStateListener, StickerRemoveListener {
        final Object lock = new Object();
        StickersChangedListener touchListener;
        GroupSelectListener listener;
        List<Sticker2.StickerGroup> groups = new ArrayList<>();
        private Context context;
        private String name;
        private Drawable placeholderDrawable;

        public StickerAdapter(Context context, String pageName, GroupSelectListener listener, StickersChangedListener changedListener) {
            this.listener = listener;
            this.touchListener = changedListener;
            this.context = context;
            this.name = pageName;
            // Tinted once with the secondary text color and passed to each bind.
            this.placeholderDrawable = BlurUtil.tintDrawable(context, R.drawable.keyboard_sticker_default, ContextCompat.getColor(context, R.color.text_color_secondary));
        }

        /**
         * A row's delete click arrives here with the row's current adapter position.
         */
        @Override
        public void onStickerRemoveRequested(Sticker2.StickerGroup item, int position) {
            removeGroupAt(item, position);
        }

        void insertGroup(int index, Sticker2.StickerGroup group) {
            synchronized (lock) {
                groups.add(index, group);
            }
            notifyItemInserted(index);
        }


        void addGroups(Collection<Sticker2.StickerGroup> group) {
            synchronized (lock) {
                groups.addAll(group);
            }
            notifyDataSetChanged();
        }

        /**
         * Positions outside the list are ignored. This includes -1, which getAdapterPosition
         * returns for a holder without a position. After removing and notifying, it tells the
         * listener, which is the fragment's onGroupSelected.
         */
        private void removeGroupAt(Sticker2.StickerGroup group, int pos) {
            synchronized (lock) {
                if (pos < 0 || pos >= groups.size()) {
                    return;
                }
                groups.remove(pos);
            }
            notifyItemRemoved(pos);
            if (listener != null) {
                listener.onGroupSelected(group);
            }
        }


        void clearGroups() {
            synchronized (lock) {
                groups.clear();
            }
            notifyDataSetChanged();
        }

        /**
         * Returns the live list, not a copy. onGroupSelected and onStickersChanged copy it before
         * handing it to a background save.
         */
        public List<Sticker2.StickerGroup> getGroups() {
            return groups;
        }

        @Override
        public boolean canExpandGroup(RecyclerView.ViewHolder holder) {
            return true;
        }

        /**
         * Called from onSwiped. A non-built-in group at a valid position is removed. A built-in
         * group stays, and every row is rebound instead.
         */
        @Override
        public void expandGroup(int position) {
            synchronized (lock) {
                if (position < 0 || position >= groups.size()) {
                    return;
                }
                Sticker2.StickerGroup p = groups.get(position);
                if (!StickerDownloader.builtInKeys.contains(p.key)) {
                    removeGroupAt(p, position);
                } else {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * The touch callback uses this to enable long-press dragging, so dragging is always on.
         */
        @Override
        public boolean isExpandedAll() {
            return true;
        }

        /**
         * Moves the item at position to target. Example with [A,B,C,D]: moving 1 to 3 removes B,
         * giving [A,C,D], and then inserts it at 3, giving [A,C,D,B]. Moving 3 to 1 inserts D at
         * 1, giving [A,D,B,C,D], and then removes the old copy at index 4, giving [A,D,B,C].
         * Afterwards the change listener starts a save.
         */
        @Override
        public boolean canDropChild(RecyclerView.ViewHolder item, int position, int target) {
            if (Logger.isLoggable(TAG)) {
                Log.v(TAG, "onItemMove");
            }
            synchronized (lock) {
                Sticker2.StickerGroup group = groups.get(position);
                if (position < target) {
                    groups.remove(position);
                    groups.add(target, group);
                } else {
                    groups.add(target, group);
                    groups.remove(position + 1);
                }
                notifyItemMoved(position, target);
                if (touchListener != null) {
                    touchListener.onStickersChanged();
                }
            }
            return true;
        }

        public List<Sticker2.StickerGroup> getGroupList() {
            return groups;
        }

        /**
         * The touch callback asks this, so swiping is disabled.
         */
        @Override
        public boolean isSwipeEnabled() {
            return false;
        }

        @Override
        public int getDataItemCount() {
            return groups.size();
        }

        @Override
        public int getDataItemViewType(int position) {
            return super.getDataItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new StickerViewHolder(inflater.inflate(R.layout.item_view_sticker2_management, parent, false));
        }

        @Override
        public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof StickerViewHolder) {
                StickerViewHolder item = (StickerViewHolder) holder;
                // The mode must be set before bind, because bind reads it to decide the delete
                // button's visibility.
                item.setManageMode(manageMode);
                item.bind(getGroup(position), this, placeholderDrawable);
            }
        }

        public Sticker2.StickerGroup getGroup(int position) {
            return groups.get(position);
        }


    }

    /**
     * Forwards ItemTouchHelper events to the adapter through ExpandableStateListener. The flags
     * allow vertical dragging and horizontal swiping, but the adapter decides whether swiping and
     * long-press dragging are enabled.
     */
    public static class StickerTouchCallback extends ItemTouchHelper.Callback {
        final ExpandableStateListener adapter;

        public StickerTouchCallback(ExpandableStateListener adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return adapter.isSwipeEnabled();
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return adapter.isExpandedAll();
        }

        @Override
        public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
            // A dragged row must cover 75% of a neighbour's size before onMove fires, more than
            // ItemTouchHelper's default of half.
            return 0.75f;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder fromItem, RecyclerView.ViewHolder toItem) {

            // Each step passes the two current adapter positions. The adapter's result is not
            // used, and the move is always accepted.
            adapter.canDropChild(fromItem, fromItem.getAdapterPosition(), toItem.getAdapterPosition());

            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            adapter.expandGroup(viewHolder.getAdapterPosition());
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);

            if (viewHolder == null) {
                return;
            }

            // Marks the row as selected while it is dragged or swiped. clearView removes the mark
            // when the interaction ends.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setSelected(true);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setSelected(false);
        }
    }

    interface StickerRemoveListener {
        void onStickerRemoveRequested(Sticker2.StickerGroup group, int position);
    }

    /**
     * Holds one sticker group row. The group and listener it keeps are replaced on every bind, so
     * a click always refers to the group bound most recently.
     */
    private static class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatTextView titleView;
        AppCompatImageView iconView;
        AppCompatImageView removeButton;
        AppCompatImageView icon1View;
        StickerRemoveListener listener;
        Sticker2.StickerGroup group;
        private boolean manageMode;

        StickerViewHolder(View view) {
            super(view);
            titleView = (AppCompatTextView) itemView.findViewById(R.id.title);
            iconView = (AppCompatImageView) itemView.findViewById(R.id.icon);
            icon1View = (AppCompatImageView) itemView.findViewById(R.id.icon1);
            removeButton = (AppCompatImageView) itemView.findViewById(R.id.icon2);
        }

        /**
         * A built-in group never shows the delete button. Other groups show it with the delete
         * icon only in manage mode. The order icon is always shown. Glide loads the group icon
         * with a colour placeholder and the same colour on error, then center-crops it and rounds
         * its corners by 4 dp.
         */
        void bind(Sticker2.StickerGroup group, StickerRemoveListener listener, @NonNull Drawable placeholderDrawable) {
            if (Logger.isLoggable(TAG)) {
                Log.v(TAG, "viewHolder.bind");
            }
            this.listener = listener;
            this.group = group;
            titleView.setText(group.name);
            if (StickerDownloader.builtInKeys.contains(group.key)) {
                removeButton.setVisibility(View.GONE);
            } else {
                if (manageMode) {
                    removeButton.setVisibility(View.VISIBLE);
                    removeButton.setImageResource(R.drawable.menu_mine_delete);
                } else {
                    removeButton.setVisibility(View.GONE);
                }
            }
            icon1View.setVisibility(View.VISIBLE);
            icon1View.setImageResource(R.drawable.menu_mine_order);

            removeButton.setOnClickListener(this);
            Glide.with(iconView.getContext()).load(group.icon)
                    .apply(new RequestOptions()
                            .placeholder(R.color.sticker_image_place_holder)
                            .error(R.color.sticker_image_place_holder)
                            .fitCenter()
                            .transform(new CenterCrop(),
                                    new RoundedCornersTransformation(DimenUtils.dpToPx(AppContext.getInstance().getContext(), 4.0f), 0)))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(iconView);
        }

        @Override
        public void onClick(View v) {
            // The built-in check is repeated here. The position passed on is checked again by the
            // adapter, which ignores -1 and other out-of-range positions.
            if (!StickerDownloader.builtInKeys.contains(group.key)) {
                listener.onStickerRemoveRequested(group, getAdapterPosition());
            }
        }

        public void setManageMode(boolean manageMode) {
            this.manageMode = manageMode;
        }
    }
}
