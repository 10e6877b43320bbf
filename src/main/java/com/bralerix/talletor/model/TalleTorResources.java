package com.bralerix.talletor.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

/**
 * A pack of text arts, from RemoteConfig (LoganSquare) or built in from the app's string arrays
 * (isResData), e.g. {"subCategory":"Love","displayContent":"...","type":0,"content":[{"content":"...","id":"1"}]}.
 * type 1 = added to the keyboard, 0 = not added.
 */
@JsonObject
public class TalleTorResources implements Serializable {
    @JsonField
    public List<TalleTor> content;
    @JsonField
    public String displayContent;
    @JsonField
    public String subCategory;
    @JsonField
    public int type;
    @JsonField
    public boolean isResData;

    public TalleTorResources() {
    }

    /** A built-in pack. */
    public TalleTorResources(List<TalleTor> content, String displayContent, String subCategory, int type) {
        this.content = content;
        this.displayContent = displayContent;
        this.subCategory = subCategory;
        this.type = type;
        this.isResData = true;
    }

    public List<TalleTor> getContent() {
        return content;
    }

    public String getDisplayContent() {
        return displayContent;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isResData() {
        return isResData;
    }
}
