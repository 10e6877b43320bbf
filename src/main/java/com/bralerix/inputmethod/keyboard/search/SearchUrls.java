/*
 * Supplies the Google search URL template and fills a keyword into it. Asking for the Google
 * template also reports a search_page_enter event.
 */
package com.bralerix.inputmethod.keyboard.search;

import ads.AnalyticsHelper;
import event.EventParams;

abstract class SearchUrls {

    static final String GOOGLE = "google";

    public static String getDefaultUrl() {
        return "https://www.google.com/search?q=%s";
    }


    static String getGoogleSearchUrl() {
        String url = "https://www.google.com/search?q=%s";
        logSearchEngine(GOOGLE);
        return url;
    }

    /**
     * The keyword replaces %s as it is, with no URL encoding: "cats" gives ...search?q=cats.
     */
    static String formatSearchUrl(String urlFormat, String keyword) {
        return String.format(urlFormat, keyword);
    }

    private static void logSearchEngine(String engine) {
        EventParams.EventParamsBuilder builder = EventParams.newBuilder();
        builder.put("searchEngine", engine);
        AnalyticsHelper.getInstance().reportEvent("search_page_enter", builder.build(), 2);
    }
}
