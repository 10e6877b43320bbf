// Stands in for the Unity engine's player (com.unity3d.player.UnityPlayer, not published): a plain
// empty view that runs no scene; messages to the scene go nowhere, so no loading progress arrives.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer {
    private final FrameLayout view;

    public UnityPlayer(Context context) {
        view = new FrameLayout(context);
    }

    /** Sends a message to a scene object's method; the stand-in has no scene. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
    }

    public View getView() {
        return view;
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void lowMemory() {
    }

    public void displayChanged(int display, Surface surface) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }

    public void destroy() {
    }

    public boolean requestFocus() {
        return view.requestFocus();
    }

    public boolean injectEvent(MotionEvent event) {
        return false;
    }
}
