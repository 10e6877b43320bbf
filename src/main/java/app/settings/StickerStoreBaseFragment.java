/*
 * Shared base for sticker store list pages. It finds the UltimateRecyclerView in onViewCreated,
 * drives its empty, error and progress states, and keeps a local broadcast receiver registered
 * between onStart and onStop that turns sticker_added and sticker_removed broadcasts into the
 * onStickerGroupAdded and onStickerGroupRemoved hooks. Tapping a group opens the content screen
 * for a result with request code 12288. Tapping its icon either adds the group at once or, when
 * needLock returns true, shows an unlock dialog whose callbacks clear the lock, persist it and add
 * the group. Adding runs an AddGroupTask that reports back through onGroupAddSucceeded or
 * onGroupAddFailed, and subclasses supply their reloading through onRetry.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.application.AppContext;
import com.bralerix.model.Sticker2;
import com.bralerix.ui.BaseActivity;
import com.bralerix.ui.BasePageFragment;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.widget.SpacingItemDecoration;
import com.bralerix.widget.UltimateRecyclerView;
import com.wallpaper.live.hd.theme.keyboard.R;

import ads.AnalyticsHelper;
import ads.StickerDownloader;

import event.EventParams;

import app.prefs.Logger;
import app.prefs.Preferences;
import app.prefs.ScreenUtils;
import app.sticker.dialog.UnlockByAdDialog;

import java.util.ArrayList;

import ii.OnStickerGroupListener;

import unlock.UnlockCallback;

public abstract class StickerStoreBaseFragment extends BasePageFragment implements
        View.OnClickListener,
        UnlockCallback,
        StickerDownloader.OnGroupAddListener,
        OnStickerGroupListener {
    /**
     * Assigned in onViewCreated and set to null in onDestroy; methods that can run after
     * destruction check it first.
     */
    protected UltimateRecyclerView recyclerView;
    /**
     * Holds the most recent add task; each addStickerGroup call replaces it.
     */
    protected StickerDownloader.AddGroupTask addTask;

    /**
     * The sticker_added and sticker_removed actions are put in the filter in onStart, so those are
     * the actions this receiver gets while the fragment is started.
     */
    protected BroadcastReceiver stickerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // sticker_added carries one group under "group"; sticker_removed carries a list under
            // "groups", and each entry goes to onStickerGroupRemoved.
            if (TextUtils.equals(intent.getAction(), "com.wallpaper.live.hd.theme.keyboard.sticker_added")) {
                Sticker2.StickerGroup group = intent.getParcelableExtra("group");
                if (Logger.isLoggable("Sticker2")) {
                    Log.v("Sticker2", String.format("on sticker2 added broadcast received! group %1$s %2$s", group.key, group.name));
                }
                if (group != null) {
                    onStickerGroupAdded(group);
                }
            } else if (TextUtils.equals(intent.getAction(), "com.wallpaper.live.hd.theme.keyboard.sticker_removed")) {
                ArrayList<Sticker2.StickerGroup> groups = intent.getParcelableArrayListExtra("groups");
                if (groups != null) {
                    for (Sticker2.StickerGroup group : groups) {
                        onStickerGroupRemoved(
                                group);
                    }
                }
            }
        }
    };

    protected void showRetryMessage(String message) {
        // The error view's button first shows loading, then asks the subclass to reload through
        // onRetry.
        recyclerView.showError(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.showLoading();
                onRetry();
            }
        });
    }

    /**
     * Empty by default; subclasses override it to reload their data. Both the retry button in
     * showRetryMessage and the empty-view button in onClick call it.
     */
    protected void onRetry() {
    }

    protected void broadcastGroupAdded(Sticker2.StickerGroup group) {
        // Skipped when detached, since there is no context to reach LocalBroadcastManager.
        if (getContext() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.wallpaper.live.hd.theme.keyboard.sticker_added");
        intent.putExtra("group", group);
        // Sent through the application context's LocalBroadcastManager, so every started store
        // fragment, including the sender, receives it in stickerReceiver.
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).sendBroadcast(intent);
    }

    public View getEmptyView() {
        if (recyclerView != null) {
            return recyclerView.getEmptyView();
        }
        return null;
    }

    /**
     * Replaces the progress state with the empty layout. The message and image depend on network
     * state: with no network it shows the internet error, otherwise the server error. The layout's
     * button routes to onClick and from there to onRetry.
     */
    public void showEmptyError() {
        View emptyView = getEmptyView();
        if (emptyView == null) {
            return;
        }
        View progressContainer = emptyView.findViewById(R.id.progressContainer);
        if (progressContainer != null) {
            progressContainer.setVisibility(View.GONE);
        }
        LottieAnimationView progressBar = (LottieAnimationView) emptyView.findViewById(R.id.progress_bar);
        if (progressBar != null) {
            progressBar.cancelAnimation();
        }
        View emptyLayout = emptyView.findViewById(R.id.empty_layout_empty);
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            TextView btn = (TextView) emptyLayout.findViewById(R.id.empty_btn_empty);
            TextView title = (AppCompatTextView) emptyLayout.findViewById(R.id.empty_title);
            AppCompatImageView icon = (AppCompatImageView) emptyLayout.findViewById(R.id.empty_icon);
            Context context = emptyView.getContext();
            if (!ScreenUtils.isNetworkAvailable(context)) {
                title.setText(context.getString(R.string.error_internet));
                icon.setImageResource(R.drawable.img_no_internet);
            } else {
                title.setText(context.getString(R.string.server_error_text));
                icon.setImageResource(R.drawable.img_loading_fail);

            }

            if (btn != null) {
                // This fragment is the listener; onClick reacts only to R.id.empty_btn_empty.
                btn.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.empty_btn_empty) {
            onRetry();
        }
    }

    /**
     * Empty hook, called once for each group in a sticker_removed broadcast.
     */
    public void onStickerGroupRemoved(Sticker2.StickerGroup group) {

    }


    /**
     * Inverse of showEmptyError: it hides the empty layout, shows the progress container and
     * starts the animation.
     */
    public void showProgress() {
        View emptyView = getEmptyView();
        if (emptyView == null) {
            return;
        }

        View emptyLayout = emptyView.findViewById(R.id.empty_layout_empty);
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        View progressContainer = emptyView.findViewById(R.id.progressContainer);
        if (progressContainer != null) {
            progressContainer.setVisibility(View.VISIBLE);
        }
        LottieAnimationView progressBar = (LottieAnimationView) emptyView.findViewById(R.id.progress_bar);
        if (progressBar != null) {
            progressBar.playAnimation();
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5 px.
     */
    public int dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Sets, rather than adds, the bottom padding to the category button height.
     */
    public void applyBottomPadding() {
        setBottomPadding(getResources().getDimensionPixelSize(R.dimen.category_bottom_btn_height));
    }

    /**
     * Keeps the other three sides unchanged; it does nothing while the inner list is unavailable
     * or after onDestroy has cleared recyclerView.
     */
    public void setBottomPadding(int bottomPadding) {
        if (recyclerView != null && recyclerView.getRecyclerView() != null) {
            View list = recyclerView.getRecyclerView();
            list.setPadding(
                    list.getPaddingLeft(),
                    list.getPaddingTop(),
                    list.getPaddingRight(), bottomPadding);
        }
    }

    /**
     * The group is captured as final so the runnable broadcasts that same group once the delay
     * given to runDelayed has passed.
     */
    protected void postGroupAdded(final Sticker2.StickerGroup group, int delay) {
        runDelayed(new Runnable() {
            @Override
            public void run() {
                broadcastGroupAdded(group);
            }
        }, delay);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Default layout; subclasses that replace it must still provide R.id.recycler_view.
        return inflater.inflate(R.layout.fragment_recycler_view_layout, container, false);
    }

    @Override
    public void onDestroy() {
        // Cleared before super so that the null checks in scrollToPosition, setBottomPadding and
        // getEmptyView skip their work after destruction.
        recyclerView = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so broadcasts arrive only while the fragment is
        // started.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.wallpaper.live.hd.theme.keyboard.sticker_added");
        filter.addAction("com.wallpaper.live.hd.theme.keyboard.sticker_removed");
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).registerReceiver(
                stickerReceiver, filter);
    }

    @Override
    public void onStop() {
        if (stickerReceiver != null) {
            LocalBroadcastManager.getInstance(getContext().getApplicationContext()).unregisterReceiver(
                    stickerReceiver);
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses use recyclerView right after calling super.onViewCreated, so this assignment
        // must come first.
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.getRecyclerView().addItemDecoration(
                new SpacingItemDecoration(0, 1));
        if (recyclerView != null) {
            // The empty and error states both show the same empty layout, and the message passed
            // in is not used.
            recyclerView.setEmptyViewCallback(new UltimateRecyclerView.EmptyViewCallback() {
                @Override
                public void onEmpty(View emptyView, CharSequence errorMessage) {
                    showEmptyError();
                }

                @Override
                public void onError(View emptyView, CharSequence errorMessage, View.OnClickListener btnListener) {
                    showEmptyError();
                }

                @Override
                public void onLoading(UltimateRecyclerView parent, View progressView) {
                    showProgress();
                }
            });
            addBottomPadding(recyclerView.getRecyclerView());
        }

    }

    @Override
    public void onItemClick(View view, Sticker2.StickerGroup group, boolean b) {
        // The boolean from the adapter is passed on to the content screen unchanged.
        Intent intent = Sticker2ContentActivity.Companion.newIntent(getContext(), group, b);
        // Subclasses check for this same request code in onActivityResult.
        startActivityForResult(intent, 12288);
    }

    /**
     * Adds the button height to the list's current bottom padding: an existing 8 px plus a 56 px
     * dimension gives 64 px, where setBottomPadding would give 56.
     */
    private void addBottomPadding(View list) {
        int bottom = getResources().getDimensionPixelSize(R.dimen.category_bottom_btn_height);
        list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(),
                list.getPaddingBottom() + bottom);
    }

    private void addStickerGroup(Sticker2.StickerGroup group, boolean isUnlocked) {
        // Marks the group as being added in the shared StickerDownloader before the task starts;
        // the task reports to this fragment as its OnGroupAddListener.
        StickerDownloader.getInstance().markAdding(group);
        addTask = new StickerDownloader.AddGroupTask(getContext(), group, this);
        addTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        EventParams.Builder builder = EventParams.builder();
        builder.put("group_id", group.key);
        // The event records "ad_unlock" for groups added through the unlock callbacks and "normal"
        // for direct adds; group_name is included only when it is non-empty.
        builder.put("add_case", isUnlocked ? "ad_unlock" : "normal");
        if (!TextUtils.isEmpty(group.name)) {
            builder.put("group_name", group.name);
        }
        builder.put("position", "inapp");
        AnalyticsHelper.getInstance().logEventInternal("sticker2_click_add", builder.build(), 2);
    }

    @Override
    public void onIconClick(View view, final Sticker2.StickerGroup group) {
        // Locked groups go through the unlock dialog, whose callbacks call addStickerGroup later;
        // all other groups are added now.
        if(group.needLock()) {
            showUnlockDialog(getContext(), group);
        } else {
            addStickerGroup(group, false);
        }
    }

    private void showUnlockDialog(Context context, Sticker2.StickerGroup group) {
        // Returns without showing anything when the context is not a FragmentActivity, which
        // includes a null context.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentManager manager = ((FragmentActivity)context).getSupportFragmentManager();
        UnlockByAdDialog unlockByAdDialog = new UnlockByAdDialog();
        unlockByAdDialog.setArguments(UnlockByAdDialog.createArguments(
                group
        ));
        // The dialog reports back through this fragment's UnlockCallback methods, onUnlocked and
        // onAdLoadFailed.
        unlockByAdDialog.setUnlockCallback(this);
        unlockByAdDialog.show(manager, "Sticker2StoreUnlockDialogFragment");
    }

    @Override
    public void onGroupAddFailed(Sticker2.StickerGroup group) {
        // Skipped when detached; otherwise the activity must be a BaseActivity for the toast call.
        if (getActivity() == null) {
            return;
        }
        ((BaseActivity)getActivity()).showToast(R.string.sticker2_action_save_failed);
    }

    protected void onStickerGroupAdded(Sticker2.StickerGroup group) {
    }

    @Override
    public void onGroupAddSucceeded(Sticker2.StickerGroup group) {
        // Clears the stored "sticker2_last_display_item" entry on each successful add; subclasses
        // call super before updating their adapter.
        Preferences.remove("sticker2_last_display_item");
    }

    /**
     * Writes the state under String.valueOf(group.key) in the private
     * "sticker2_store_base_shared_pref" file using apply, which saves asynchronously; a null app
     * context or group makes it a no-op.
     */
    public static void saveUnlockState(Sticker2.StickerGroup group, boolean state) {
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            return;
        }
        if (group == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(
                "sticker2_store_base_shared_pref",
                Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(String.valueOf(group.key), state);
        editor.apply();
    }

    @Override
    public boolean onAdLoadFailed(Object o) {
        // Returns true in every case, including when o is not a group or the fragment is detached.
        if (o instanceof Sticker2.StickerGroup) {
            // Ad failed to load: unlock the group anyway.
            Context context = getContext();
            if (context == null) {
                return true;
            }
            Sticker2.StickerGroup group = (Sticker2.StickerGroup) o;
            CharSequence message = context.getResources().getString(R.string.sticker2_ad_load_failed);
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            // After the toast it follows the same steps as onUnlocked: clear the lock, persist it,
            // rebind the rows and add the group with isUnlocked true.
            group.locked = false;
            saveUnlockState(group, false);
            if(recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            addStickerGroup(group, true);
        }
        return true;
    }

    @Override
    public boolean onUnlocked(Object o) {
        if (o instanceof Sticker2.StickerGroup) {
            Sticker2.StickerGroup group = (Sticker2.StickerGroup) o;
            // Clears the lock on the in-memory group, persists it, rebinds every row so the change
            // shows, and adds the group as an "ad_unlock" case.
            group.locked = false;
            saveUnlockState(group, false);
            if(recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            addStickerGroup(group, true);
        }
        return true;
    }

    public void scrollToPosition(int position) {
        // Does nothing once the view has been destroyed.
        if (recyclerView == null) {
            return;
        }
        recyclerView.getRecyclerView().smoothScrollToPosition(position);
    }
}
