/*
 * Holds one text art, its text and its id, in public fields annotated for LoganSquare JSON
 * parsing, and implements Serializable.
 */
package com.bralerix.talletor.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/** One text art of a pack: its text and id. */
@JsonObject
public class TalleTor implements Serializable {
    @JsonField
    public String content;
    @JsonField
    public String id;

    /**
     * Leaves both fields null for the parser to fill.
     */
    public TalleTor() {
    }

    public TalleTor(String content, String id) {
        this.content = content;
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }
}
