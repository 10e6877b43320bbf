package com.synovik.mediation.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * One ad unit of a slot, e.g. {"unitId":"ca-app-pub-x/1","adSource":"admob","adtype":"native",
 * "reqLevel":1,"impressLevel":1}. Units of the same reqLevel load together; the lower
 * impressLevel is shown first.
 */
@JsonObject
public class SlotUnit {
    @JsonField
    public String unitId;
    @JsonField
    public String adSource;
    @JsonField
    public String adtype;
    @JsonField
    public int reqLevel;
    @JsonField
    public int impressLevel;

    @Override
    public String toString() {
        return unitId + "@" + adSource + "/" + reqLevel;
    }
}
