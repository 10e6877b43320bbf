/*
 * A plain holder whose three public fields LoganSquare fills through the mapper it generates for
 * @JsonObject; the getters return them unchanged, and a key missing from the JSON leaves its field
 * null.
 */
package com.led.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A key-press effect from RemoteConfig "keyboard_effects" (LoganSquare), e.g.
 * {"name":"Ripple","btnEffect":"ripple","effectPreview":"http://host/ripple.webp"}.
 */
@JsonObject
public class LightingEffect {
    @JsonField
    public String name;
    @JsonField
    public String btnEffect;
    @JsonField
    public String effectPreview;

    public String getName() {
        return name;
    }

    public String getBtnEffect() {
        return btnEffect;
    }

    public String getEffectPreview() {
        return effectPreview;
    }
}
