/*
 * Builds the settings page as a non-scrolling list of menu rows, each pairing an icon and a label
 * with a click action that opens another screen, shares the app or logs an analytics event.
 * onCreateView inflates the layout, binds views, fills the list through buildMenuItems and
 * registers with the default EventBus, which onDestroy undoes. The personal dictionary, language
 * and preferences rows first ask AccountManager whether login is required and start the login flow
 * instead. A permission result for request code 2 with every permission granted shows a timed tip
 * popup, and hiding the page cancels any running animator.
 */
package app.settings;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.SettingItem;
import app.home.adapter.SettingListAdapter;
import app.prefs.DimenUtils;

import com.google.android.material.snackbar.Snackbar;
import com.bralerix.application.AppContext;
import ads.AccountManager;
import ads.AnalyticsHelper;
import com.bralerix.ui.AboutActivity;
import com.bralerix.ui.BasePageFragment;
import com.bralerix.ui.FeedbackActivity;
import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.ui.RateActivity;
import com.bralerix.ui.SettingsActivity;
import com.bralerix.ui.WebViewActivity;
import com.bralerix.widget.NoneScrollGridLayoutManager;
import com.bralerix.widget.TipPopup;
import com.wallpaper.live.hd.theme.keyboard.R;

import decoration.ListSpaceDecoration;
import event.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import language.LanguageManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import popup.PopupManager;

public class MineFragment extends BasePageFragment {

    private boolean dirty = false;
    private View rootView;
    private TextView nameView;
    private RecyclerView settingsList;
    private FrameLayout container;
    private ObjectAnimator animator;

    /**
     * Needs rootView to be inflated first, which is why onCreateView calls it right after
     * inflation.
     */
    private void bindViews() {
        nameView = rootView.findViewById(R.id.name);
        settingsList = rootView.findViewById(R.id.rv_settings);
        container = rootView.findViewById(R.id.container);
    }

    private void showClearResult() {
        final TipPopup tips = new TipPopup();
        PopupManager.getInstance().show(rootView, tips);
        // Message code 0 is what the handler below matches to dismiss this particular tip.
        final Message message = Message.obtain();
        message.what = 0;
        if (getActivity() == null) return;

        tips.setMessage("0M " + AppContext.getInstance().getContext().getString(R.string.clear_keyboard_result));
        // Dismiss the tip after three seconds
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The no-argument Handler binds to the calling thread's looper, so the dismissal
                // runs on that thread 3000 ms later.
                if (msg.what == 0) {
                    PopupManager.getInstance().dismiss(tips);
                }
            }
        }.sendMessageDelayed(message, 3000);
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) return;

        // Cancels and drops any running animator once the page is hidden; becoming visible does
        // nothing here.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Returns SettingItem rows in display order. The getString calls mean the fragment must be
     * attached when this runs.
     */
    private List buildMenuItems() {
        List items = new ArrayList();
        SettingItem ownWordsItem = new SettingItem(
                R.drawable.menu_mine_personal,
                getString(R.string.edit_personal_dictionary),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When login is required the click only starts login; the dictionary
                        // screen and its analytics event come only on a later click.
                        if (AccountManager.getInstance().isLoginRequired(getActivity())) {
                            AccountManager.getInstance().login(getActivity());
                        } else {
                            // Opens the system user-dictionary settings through the static intent
                            // builder in SettingsFragment.
                            Intent intent = SettingsFragment.userDictionaryIntent(getActivity());
                            startActivity(intent);
                            AnalyticsHelper.getInstance().logEvent("settings_dictionary_enter", 2);
                        }
                    }
                });
        items.add(ownWordsItem);

        SettingItem languageItem = new SettingItem(
                R.drawable.menu_mine_language,
                getString(R.string.subtype_locale),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AccountManager.getInstance().isLoginRequired(getActivity())) {
                            AccountManager.getInstance().login(getActivity());
                        } else if (LanguageManager.isSettingsLoaded()) {
                            startActivity(LanguageChooserActivity.newIntent(getActivity()));
                        }
                    }
                });
        items.add(languageItem);

        SettingItem preferencesItem = new SettingItem(
                R.drawable.menu_mine_preferences,
                getString(R.string.title_preferences),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AccountManager.getInstance().isLoginRequired(getActivity())) {
                            AccountManager.getInstance().login(getActivity());
                        } else {
                            // The preferences event is logged whether the settings screen opened
                            // or the load-failed snackbar was shown.
                            if (LanguageManager.isSettingsLoaded()) {
                                startActivity(new Intent(getActivity(), SettingsActivity.class));
                            } else {
                                showSnackbar(R.string.setting_load_failed);
                            }
                            AnalyticsHelper.getInstance().logEvent("settings_preference_enter", 2);
                        }
                    }
                });
        items.add(preferencesItem);

        SettingItem feedbackItem = new SettingItem(
                R.drawable.menu_mine_feedback,
                getString(R.string.title_feedback),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(FeedbackActivity.Companion.newIntent(getContext()));
                    }
                });
        items.add(feedbackItem);

        SettingItem faqItem = new SettingItem(
                R.drawable.menu_mine_faq,
                getString(R.string.title_faq),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "https://www.help-site.example/assets/faq/faq_en.html";
                        startActivity(WebViewActivity.newIntent(getActivity(), getString(R.string.title_faq), url));
                    }
                });
        items.add(faqItem);

        SettingItem aboutItem = new SettingItem(
                R.drawable.menu_mine_about,
                getString(R.string.title_about),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(AboutActivity.newIntent(getActivity()));
                    }
                });
        items.add(aboutItem);

        SettingItem rateUsItem = new SettingItem(
                2131231928,
                getString(R.string.title_rate),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), RateActivity.class);
                        // The extra tells RateActivity that this launch came from the settings
                        // page.
                        intent.putExtra("source_from", "setting");
                        startActivity(intent);
                    }
                });
        items.add(rateUsItem);

        SettingItem shareItem = new SettingItem(
                R.drawable.menu_mine_share,
                getString(R.string.text_share),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any failure while building or launching the chooser is printed and
                        // swallowed, and the share event is logged in either case.
                        try {
                            // The share text is the resource string followed directly by the store
                            // listing address, with no separator added between them.
                            String content = getString(R.string.about_share_content)
                                    + "https://play.google.com/store/apps/details?id=com.wallpaper.live.hd.theme.keyboard";
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("text/plain");
                            intent.putExtra("android.intent.extra.TEXT", content);
                            intent.setFlags(268435456);
                            startActivity(Intent.createChooser(intent, getResources().getString(R.string.title_about)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AnalyticsHelper.getInstance().logEvent("settings_share", 2);
                    }
                });
        items.add(shareItem);

        return items;
    }

    @Override
    public String getPageName() {
        return "SETTINGS";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_mine, container, false);
        bindViews();
        setupList();
        // The guard matters because EventBus refuses a second registration of the same subscriber,
        // and onCreateView can run again while this fragment instance lives on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregistering happens only at fragment destruction, so the subscription spans every view
        // created by onCreateView.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 is handled, and an empty permission array, as delivered for an
        // interrupted request, is ignored.
        if (requestCode != 2 || permissions == null || permissions.length == 0) {
            return;
        }
        boolean allGranted = true;
        // Any nonzero grant result counts as denied, e.g. results {0, -1} stop at index 1 with
        // allGranted false, so no tip is shown.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != 0) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            showClearResult();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageResumed();
    }

    private void setupList() {
        NoneScrollGridLayoutManager layoutManager = new NoneScrollGridLayoutManager(getActivity(), 1, 1, false);
        // Scrolling is switched off in the layout manager and for nested scrolling, so the list
        // neither scrolls on its own nor joins a parent's nested scroll.
        layoutManager.setScrollEnabled(false);
        settingsList.setLayoutManager(layoutManager);
        settingsList.setNestedScrollingEnabled(false);

        // Row spacing is 1 dp converted to pixels, e.g. 3 px on a screen with density 3.
        ListSpaceDecoration divider = new ListSpaceDecoration(DimenUtils.dpToPx(requireContext(), 1.0f));
        settingsList.addItemDecoration(divider);

        SettingListAdapter listAdapter = new SettingListAdapter();
        listAdapter.setItems(buildMenuItems());
        settingsList.setAdapter(listAdapter);
    }

    private void showSnackbar(int textId) {
        // Returns quietly when there is no view yet, no activity, or the view has no parent,
        // because Snackbar.make needs a view inside a hierarchy.
        if (rootView == null) return;

        if (getActivity() == null || rootView.getParent() == null) return;

        Snackbar snackbar = Snackbar.make(rootView, textId, -1);
        snackbar.show();
    }
}
