/*
 * Carries a LoganSquare-parsed group of DIY backgrounds; both fields stay null when the JSON omits
 * them, and getResources returns the parsed list itself.
 */
package com.bralerix.customize.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/** A titled group of DIY backgrounds: {"name":"Nature","resources":[...]}. */
@JsonObject
public class BackgroundGroup {
    @JsonField
    public String name;
    @JsonField
    public List<Background> resources;

    public String getName() {
        return name;
    }

    public List<Background> getResources() {
        return resources;
    }
}
