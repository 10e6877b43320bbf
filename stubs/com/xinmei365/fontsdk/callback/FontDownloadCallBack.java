// Stands in for the maker's font SDK (com.xinmei365.fontsdk): events of one font download.
package com.xinmei365.fontsdk.callback;

public interface FontDownloadCallBack {
    void onStart(String fontId);

    void onUpgrade(String fontId, long sizeLoaded, long totalSize);

    void onSucceed(String fontId, String fontLocalPath);

    void onFailed(String fontId, int errorCode, String msg);

    void paused(String fontId);

    void waited(String fontId);

    void canceled(String fontId);
}
