/*
 * Shows search results for a keyword in a sliding panel that hosts a WebView, and lets the user
 * share the result back as pending input text. Arguments are read in onCreate, views are bound and
 * the first search is loaded in onViewCreated, and startNewSearch can reload later with a new
 * keyword. When the chosen engine differs from SearchUrls.getDefaultUrl, a delayed fallback
 * switches to the default engine if the page fails while loading or has not finished in time.
 * Other load errors render an asset HTML template into the WebView, and onDestroy tears down the
 * WebView, the pending callbacks and the animation.
 */
package com.bralerix.inputmethod.keyboard.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.wallpaper.live.hd.theme.keyboard.R;

import ads.AnalyticsHelper;

import app.prefs.Logger;

import event.EventParams;

import task.MainThreadRunner;

import com.bralerix.widget.ViewUtils;

import templates.TemplateLoader;

import animations.SpinAnimation;

/**
 * 搜索Fragment
 */

public class SearchFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "SearchFragment";

    /**
     * Key and the two values sent with the search_page_view analytics event.
     */
    private static final String PARAM_SEARCH_ENGINE_NAME = "searchEngine";
    private static final String PARAM_SEARCH_ENGINE_TURBO = "searchturbo";
    private static final String PARAM_SEARCH_ENGINE_GOOGLE = "google";

    private String searchEngine;
    private String searchKeyword;
    private String searchUrl;
    /**
     * Text placed before the URL when sharing. It starts as the keyword and is replaced by each
     * non-empty page title that the WebView reports.
     */
    private String initialKeyword;

    private View rootView;
    /**
     * True from the moment a search URL is loaded until onPageFinished. onReceivedError only tries
     * the engine fallback while this is set.
     */
    private boolean loading = true;
    /**
     * Set on any load error and cleared when the next page starts. It keeps onPageFinished from
     * cancelling a fallback that the error has just posted.
     */
    private boolean errorOccurred = false;
    /**
     * Runs defaultEngineFallback. This Handler is created on the thread that builds the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Ensures the page-view event is logged once per fragment instance. It is never reset, so
     * later searches are not counted.
     */
    private boolean initialLoad = true;
    private View blankView;
    private View closeButton;
    private ProgressBar progressBar;
    private WebView webView;
    private View sendButton;
    private View searchLayout;
    private View searchIcon;
    private Animation rotateAnimation;

    /**
     * Switches to the default engine and reruns the current keyword. It does nothing if either the
     * keyword or the engine is empty.
     */
    private Runnable defaultEngineFallback = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(searchKeyword) && !TextUtils.isEmpty(searchEngine)) {
                useDefaultSearchEngine();
                startNewSearch(searchKeyword);
            }
        }
    };

    /**
     * Keyword and engine travel in the arguments Bundle so readArguments can restore them after
     * the fragment is recreated.
     */
    public static SearchFragment newInstance(String keyword, String searchEngine) {

        Bundle args = new Bundle();
        args.putString("search_keyword", keyword);
        args.putString("search_engine", searchEngine);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts the panel one full height below its resting place and slides it up to 0. Before
     * layout, getHeight returns 0, so the panel would not start off-screen.
     */
    private void showPanel() {
        // sets translation Y to panel height so it can be animated in
        rootView.setTranslationY(rootView.getHeight());

        // animates in the panel
        rootView.animate()
                .translationY(0)
                .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                .setInterpolator(new FastOutSlowInInterpolator())
                .start();
    }

    /**
     * Slides the panel down by its own height. Only when the animation ends is the hosting
     * activity finished.
     */
    private void dismissPanel() {
        // animates the panel out of view and takes care of popping the activity back
        rootView.animate()
                .translationY(rootView.getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The fragment may already be detached when the animation ends.
                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }

                        activity.supportFinishAfterTransition();
                    }
                })
                .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                .setInterpolator(new FastOutSlowInInterpolator())
                .start();
    }

    private void bindViews(View v) {
        rootView = v;
        blankView = v.findViewById(R.id.view_blank);
        closeButton = v.findViewById(R.id.iv_close);
        progressBar = v.findViewById(R.id.progress_bar);
        webView = v.findViewById(R.id.search_result_webview);
        sendButton = v.findViewById(R.id.iv_send);
        searchLayout = v.findViewById(R.id.fl_search);
        searchIcon = v.findViewById(R.id.iv_search);
    }

    /**
     * Hides the loading overlay and stops its spinning icon. The visibility check makes repeated
     * calls cheap.
     */
    private void hideSearchLayout() {

        if (searchLayout != null && searchLayout.getVisibility() == View.VISIBLE) {

            searchLayout.setVisibility(View.GONE);
            searchIcon.clearAnimation();
        }
    }

    /**
     * Spins the overlay icon with a linear 2000 ms cycle, repeated 100 times.
     */
    private void setupRotateAnimation(View icon) {
        rotateAnimation = new SpinAnimation(icon, 45);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatMode(Animation.INFINITE);
        rotateAnimation.setRepeatCount(100);
    }

    /**
     * Fills in defaults so that later code never sees a null keyword or engine. A missing keyword
     * becomes empty, and a missing engine becomes the Google search URL from SearchUrls.
     */
    private void readArguments() {

        Bundle args = getArguments();
        if (args != null) {
            searchKeyword = args.getString("search_keyword");
            searchEngine = args.getString("search_engine");
        }

        if (searchKeyword == null) {
            searchKeyword = "";
        }

        if (searchEngine == null) {
            searchEngine = SearchUrls.getGoogleSearchUrl();
        }

        // Copied after the defaults, so sharing before any title arrives still has the keyword.
        initialKeyword = searchKeyword;

        Logger.debug(TAG, "engine " + searchEngine + " " + searchKeyword);

        //初始化加载页地址
        searchUrl = SearchUrls.formatSearchUrl(searchEngine, searchKeyword);
    }

    private void setupClickListeners() {

        blankView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    /**
     * JavaScript is enabled for result pages, while mixed content and content or file access stay
     * disabled.
     */
    private void setupWebView() {

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webSettings.setAllowContentAccess(false);

        webSettings.setAllowFileAccess(false);

        webSettings.setAllowFileAccessFromFileURLs(false);

        webSettings.setAllowUniversalAccessFromFileURLs(false);

        WebChromeClient webChromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // Once loading passes 30%, the overlay is hidden. Hiding it again later has no
                // effect.
                if (newProgress > 30) {

                    hideSearchLayout();
                }

                // The page-view event fires the first time any page reaches 100%. This can be the
                // first search or a later page.
                if (newProgress == 100) {

                    if (initialLoad) {
                        initialLoad = false;
                        trackSearchPageView();
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                Logger.debug(TAG, "onReceivedTitle ");
                // An empty title does not overwrite the share text.
                if (!TextUtils.isEmpty(title)) {
                    initialKeyword = title;
                }
            }
        };
        webView.setWebChromeClient(webChromeClient);

        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.debug(TAG, "onPageStarted ");
                errorOccurred = false;
                searchUrl = url;
                // Pages loaded with loadData, such as the error templates, report a data: URL.
                // Sharing stays disabled for them.
                sendButton.setEnabled(!TextUtils.isEmpty(url) && !url.startsWith("data:"));
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                Logger.debug(TAG, "onPageFinished ");
                searchUrl = url;

                sendButton.setEnabled(!TextUtils.isEmpty(url) && !url.startsWith("data:"));
                progressBar.setVisibility(View.GONE);
                Logger.debug(TAG, "rm msg");
                // A clean finish cancels the pending engine fallback. After an error, the fallback
                // is kept so it can still run.
                if (!errorOccurred) {
                    handler.removeCallbacksAndMessages(null);
                }
                loading = false;
            }

            @Override
            public void onReceivedError(final WebView webView, int errorCode, String error,
                    final String failingUrl) {
                Logger.debug(TAG, "onReceivedError ");
                super.onReceivedError(webView, errorCode, error, failingUrl);
                errorOccurred = true;

                // During a search load, a non-default engine gets one retry on the default engine
                // 200 ms later, and no error page is shown.
                if (loading) {
                    if (tryDefaultEngineSearch()) {
                        return;
                    }
                }

                // Strips the Chromium prefix, e.g. "net::ERR_NAME_NOT_RESOLVED" becomes
                // "ERR_NAME_NOT_RESOLVED".
                if (error.startsWith("net::")) {
                    error = error.substring(5);
                }

                final String[] args;
                final String errorPage;
                // DNS and connection failures get the offline template with six strings. Every
                // other error gets the generic template with five strings, two of which include
                // the failing URL.
                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT) {
                    errorPage = "search/search_no_internet.html";
                    String retry1 = getString(R.string.search_no_internet_suggestion1);
                    String retry2 = getString(R.string.search_no_internet_suggestion2);
                    String retry3 = getString(R.string.search_no_internet_suggestion3);
                    args = new String[]{
                            getString(R.string.search_no_internet_title),
                            getString(R.string.search_generic_error_suggestions), retry1,
                            retry2, retry3, error};
                } else {
                    errorPage = "search/search_generic_error.html";
                    String retry1 = getString(R.string.search_generic_error_suggestion1,
                            failingUrl);
                    String retry2 = getString(R.string.search_generic_error_suggestion2,
                            failingUrl);
                    args = new String[]{
                            getString(R.string.search_generic_error_title),
                            getString(R.string.search_generic_error_suggestions), retry1,
                            retry2, error};
                }

                // The template is loaded through MainThreadRunner, and the result is posted back
                // with runOnUiThread before it is put into the WebView.
                MainThreadRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        final FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }

                        final String html = TemplateLoader.load(activity.getAssets(), errorPage,
                                args);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // By the time the template is ready, the fragment may be gone, so
                                // nothing is loaded then.
                                if (isAdded()) {
                                    webView.loadData(html, "text/html", "UTF-8");
                                }
                            }
                        });
                    }
                });
                // Share is turned off and both progress indicators are cleared while the error
                // page is shown.
                sendButton.setEnabled(false);
                progressBar.setVisibility(View.GONE);
                hideSearchLayout();
            }
        };
        webView.setWebViewClient(webViewClient);

    }

    private void trackSearchPageView() {

        // The turbo value is picked when the engine string is a substring of this fixed template.
        // Any other engine is reported as google.
        boolean isTurboEngine = "http://web.start.fyi/search?rtag=kka&q=%s".contains(searchEngine);
        String searchEngineParamValue = isTurboEngine ? PARAM_SEARCH_ENGINE_TURBO
                : PARAM_SEARCH_ENGINE_GOOGLE;
        EventParams.EventParamsBuilder paramsBuilder = EventParams.newBuilder();
        paramsBuilder.put(PARAM_SEARCH_ENGINE_NAME, searchEngineParamValue);
        AnalyticsHelper.getInstance()
                .logEventInternal("search_page_view", paramsBuilder.build(), 2);
    }

    private void trackShareClick() {
        AnalyticsHelper.getInstance()
                .logEventInternal("search_result_share", null, 2);
    }

    /**
     * Broadcasts the title or keyword, a space, and the current page URL. For example, keyword
     * "cats" before any title gives "cats " followed by the URL.
     */
    private void sendPendingInputText() {
        Intent intent = new Intent("ACTION_UPDATE_PENDING_INPUT_TEXT");
        intent.putExtra("PENDING_INPUT_TEXT",
                initialKeyword + " " + searchUrl);
        getContext().getApplicationContext().sendBroadcast(intent);
    }

    private void showSearchLayout() {

        if (searchLayout != null && searchLayout.getVisibility() != View.VISIBLE) {

            searchLayout.setVisibility(View.VISIBLE);
            searchIcon.startAnimation(rotateAnimation);
        }
    }

    /**
     * Returns true only when a fallback was posted. That happens when the engine is set and
     * differs from the default. Once useDefaultSearchEngine has run, this returns false, so a
     * second error shows the error page instead.
     */
    private boolean tryDefaultEngineSearch() {

        if (TextUtils.isEmpty(searchEngine)) {
            return false;
        }

        if (!SearchUrls.getDefaultUrl().equals(searchEngine)) {

            handler.postDelayed(defaultEngineFallback, 200);
            Logger.debug(TAG, "tryUseDefaultEngineSearch");
            return true;
        }

        return false;
    }

    /**
     * The 5000 ms timeout that is cancelled if a page finishes cleanly. With the default engine,
     * nothing is scheduled, so the fallback's own startNewSearch adds no new timeout.
     */
    private void scheduleSearchFallback() {

        if (TextUtils.isEmpty(searchEngine)) {
            return;
        }

        if (!SearchUrls.getDefaultUrl().equals(searchEngine)) {

            handler.postDelayed(defaultEngineFallback, 5000);
        }
    }

    /**
     * Only the engine changes here. The caller must reload for it to take effect.
     */
    private void useDefaultSearchEngine() {
        searchEngine = SearchUrls.getDefaultUrl();
        Logger.debug(TAG, "useDefaultSearchEngine " + searchEngine);
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Share broadcasts first, then dismisses, then logs. Tapping close or the blank area only
        // dismisses.
        if (id == R.id.iv_close) {
            dismissPanel();
        } else if (id == R.id.iv_send) {
            sendPendingInputText();
            dismissPanel();
            trackShareClick();
        } else if (id == R.id.view_blank) {
            dismissPanel();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupRotateAnimation(searchIcon);
        setupClickListeners();
        showSearchLayout();
        setupWebView();

        //开始加载页面
        loading = true;
        // The URL is formatted again here instead of reusing searchUrl, because the WebView
        // callbacks overwrite searchUrl.
        webView.loadUrl(SearchUrls.formatSearchUrl(searchEngine, searchKeyword));
        scheduleSearchFallback();

        // The slide-in animation only plays on first creation, not on restore.
        if (savedInstanceState == null) {
            ViewUtils.runWhenReady(view, new Runnable() {

                @Override
                public void run() {
                    showPanel();
                }
            });
        }
    }

    /**
     * 重新开始搜索
     */
    public void startNewSearch(String keyword) {
        //开始加载页面
        if (webView != null) {
            // This has no effect until onViewCreated has bound the WebView. It keeps the current
            // engine and does not reset the share text.
            loading = true;
            searchKeyword = keyword;
            webView.loadUrl(SearchUrls.formatSearchUrl(searchEngine, searchKeyword));
            scheduleSearchFallback();
            Logger.debug(TAG, "onNewSearch " + SearchUrls.formatSearchUrl(searchEngine, searchKeyword));
        }
    }

    @Override
    public void onDestroy() {
        // The clients are detached first so teardown triggers no callbacks into the fragment. The
        // WebView is then removed from its parent before it is destroyed.
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        // Cancels any queued defaultEngineFallback. Otherwise it could call startNewSearch on the
        // destroyed WebView, because webView is still non-null.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
        super.onDestroy();
    }
}
