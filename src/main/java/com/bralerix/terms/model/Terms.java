/*
 * Holds one phrase, its text and its id, in public fields annotated for LoganSquare JSON parsing,
 * and implements Serializable.
 */
package com.bralerix.terms.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/** One phrase of a pack: its text and id. */
@JsonObject
public class Terms implements Serializable {
    @JsonField
    public String content;
    @JsonField
    public String id;

    /**
     * Leaves both fields null for the parser to fill.
     */
    public Terms() {
    }

    public Terms(String content, String id) {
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
