package com.synovik.mediation.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * An ad placement of the mediation config (LoganSquare; asset default_adm or the ad-config
 * server), e.g. {"slotId":"home_native","times":[1500,3000],"slotUnits":[{...}]}. times[i] is
 * the load timeout in ms of the i-th distinct reqLevel.
 */
@JsonObject
public class Slot {
    @JsonField
    public String slotId;
    @JsonField
    public List<Integer> times;
    @JsonField
    public List<SlotUnit> slotUnits;

    @Override
    public String toString() {
        return "Slot{" + slotId + ", " + slotUnits + "}";
    }
}
