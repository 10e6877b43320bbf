// Stands in for the maker's font SDK (com.xinmei365.fontsdk): a font of its server list.
package com.xinmei365.fontsdk.bean;

/** A downloadable font: key, name, file url and preview, and where it lies once downloaded. */
public class Font {
    private String fontKey;
    private String fontName;
    private String downloadUr;
    private String thumbnailUrl;
    private String pkgName;
    private int jumpType;
    private String fontDIYPreviewUrl;
    private String enLocalPath;
    private String thumbnailLocalPath;
    private boolean fontSdkSupport = true;
    private boolean unlocked = true;

    public String getFontKey() { return fontKey; }
    public String getFontName() { return fontName; }
    public String getDownloadUr() { return downloadUr; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public String getPkgName() { return pkgName; }
    public int getJumpType() { return jumpType; }
    public String getFontDIYPreviewUrl() { return fontDIYPreviewUrl; }
    public String getEnLocalPath() { return enLocalPath; }
    public void setEnLocalPath(String path) { enLocalPath = path; }
    public String getThumbnailLocalPath() { return thumbnailLocalPath; }
    public boolean getFontSdkSupport() { return fontSdkSupport; }
    public boolean getUnlocked() { return unlocked; }
}
