package com.dalbenex.wallpaper.widget;

import java.util.ArrayList;
import java.util.List;

/** A widget of a libGDX wallpaper as the content server sends it: its image files under rootPath. */
public class GdxWidgetConfig {
    private String rootPath;
    private List<String> resList = new ArrayList<>();
    /** The widget kind as the server numbers it (8 = the glass clock). */
    private int type;

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public List<String> getResList() {
        return resList;
    }

    public void setResList(List<String> resList) {
        this.resList = resList;
    }

    public int getType() {
        return type;
    }
}
