package com.bralerix.terms.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

/**
 * A pack of phrases, from RemoteConfig (LoganSquare) or built in from the app's string arrays
 * (isResData), e.g. {"subCategory":"Love","displayContent":"...","type":0,"content":[{"content":"...","id":"1"}]}.
 * type 1 = added to the keyboard, 0 = not added.
 */
@JsonObject
public class TermsResources implements Serializable {
    @JsonField
    public List<Terms> content;
    @JsonField
    public String displayContent;
    @JsonField
    public String subCategory;
    @JsonField
    public int type;
    @JsonField
    public boolean isResData;

    public TermsResources() {
    }

    /** A built-in pack. */
    public TermsResources(List<Terms> content, String displayContent, String subCategory, int type) {
        this.content = content;
        this.displayContent = displayContent;
        this.subCategory = subCategory;
        this.type = type;
        this.isResData = true;
    }

    public List<Terms> getContent() {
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
