package com.bralerix.inputmethod.keyboard.views;

import androidx.recyclerview.widget.RecyclerView;

/** Scroll state of a keyboard panel's list, passed on to the panel's host. */
public interface KeyboardScrollListener {
    void onScrollStateChanged2(RecyclerView recyclerView, int newState);
}
