/*
 * A lazily created single holder that forwards loading progress and download failures to one
 * registered UnityConsoleListener. The listener is held through a SoftReference, so the holder
 * does not keep it alive under memory pressure, and setting a new listener replaces the old one.
 */
package com.bralerix.shader.service;

import java.lang.ref.SoftReference;

public final class UnityConsoleServiceHolder {
    private SoftReference<UnityConsoleListener> unityConsoleListenerRef = null;
    private static UnityConsoleServiceHolder holderInstance;

    public static UnityConsoleServiceHolder getInstance() {
        if (holderInstance == null) {
            holderInstance = new UnityConsoleServiceHolder();
        }
        return holderInstance;
    }

    public void setUnityConsoleListener(UnityConsoleListener listener) {
        this.unityConsoleListenerRef = new SoftReference<>(listener);
    }

    public void clearUnityConsoleListener() {
        if (this.unityConsoleListenerRef == null) {
            return;
        }
        this.unityConsoleListenerRef.clear();
        this.unityConsoleListenerRef = null;
    }

    void receiveLoadingProgress(int percent) {
        if (unityConsoleListenerRef == null) {
            return;
        }
        // Events are dropped silently when no listener is set or the referent has been cleared.
        UnityConsoleListener listener = unityConsoleListenerRef.get();
        if (listener == null) {
            return;
        }
        listener.onLoadingProgress(percent);
    }

    void receiveDownloadFailed() {
        if (unityConsoleListenerRef == null) {
            return;
        }
        UnityConsoleListener listener = unityConsoleListenerRef.get();
        if (listener == null) {
            return;
        }
        listener.onDownloadFailed();
    }
}
