package com.bralerix.inputmethod.keyboard.ui.model.fun;

/**
 * A tab of the keyboard's fun panel: its key, what the tab shows (a drawable id, a text or an
 * image url), an optional text colour and when its content last changed (for the "new" dot).
 */
public class FunCategoryModel {
    private final String key;
    private final Object resData;
    private final Integer textColor;
    private final long updateTime;

    public FunCategoryModel(String key, Object resData, Integer textColor, long updateTime) {
        this.key = key;
        this.resData = resData;
        this.textColor = textColor;
        this.updateTime = updateTime;
    }

    public String getKey() {
        return key;
    }

    public Object getResData() {
        return resData;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
