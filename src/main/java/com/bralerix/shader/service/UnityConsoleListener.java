package com.bralerix.shader.service;

/**
 * Receiver for Unity loading events relayed by UnityConsoleServiceHolder.
 */
public interface UnityConsoleListener {
    /**
     * @param percent 当前进度
     */
    void onLoadingProgress(int percent);

    /**
     * 下载失败
     */
    void onDownloadFailed();
}
