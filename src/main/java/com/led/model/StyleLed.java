/*
 * Holds a style's LED settings in three public fields that LoganSquare fills, with setColors as
 * the only setter. equals and hashCode both use all three fields, so the object works as a map or
 * set key only while its fields are not changed after it is added.
 */
package com.led.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.Objects;

/**
 * The LED part of a lighting style: lightingType (0 off, 1 static, 3 breathing...), the LED
 * colours comma-separated, and the keyboard background image. Equal settings are equal objects.
 */
@JsonObject
public class StyleLed {
    @JsonField
    public int lightingType;
    @JsonField
    public String colors;
    @JsonField
    public String backgroundImageUrl;

    public int getLightingType() {
        return lightingType;
    }

    public String getColors() {
        return colors;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    /**
     * Compares only lightingType, so two settings of one type but different colours or backgrounds
     * count as the same type; a null other gives false.
     */
    public boolean isSameType(StyleLed other) {
        return other != null && other.lightingType == lightingType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StyleLed)) return false;
        StyleLed s = (StyleLed) o;
        return lightingType == s.lightingType && Objects.equals(colors, s.colors)
                && Objects.equals(backgroundImageUrl, s.backgroundImageUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(lightingType, colors, backgroundImageUrl);
    }
}
