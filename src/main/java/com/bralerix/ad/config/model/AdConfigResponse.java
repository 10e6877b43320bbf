package com.bralerix.ad.config.model;

import com.synovik.mediation.model.Slot;

import java.util.List;

/** The content server's ad-config answer: {"errorCode":0,"data":{"adSlotList":[slot, ...]}}. */
public class AdConfigResponse {
    public int errorCode;
    public String errorMsg;
    public Data data;

    public static class Data {
        public List<Slot> adSlotList;
    }
}
