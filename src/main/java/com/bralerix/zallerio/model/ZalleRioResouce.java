package com.bralerix.zallerio.model;

import java.io.Serializable;

/**
 * A "cool font" (a Unicode letter style): its id and preview text, whether it is VIP-locked,
 * added to the keyboard, or built into the app (isRes).
 */
public class ZalleRioResouce implements Serializable {
    private String id;
    public String preview;
    public boolean isVip;
    public boolean isAdded;
    public boolean isRes;

    public ZalleRioResouce() {
    }

    public ZalleRioResouce(String id, String preview, boolean isVip, boolean isRes) {
        this.id = id;
        this.preview = preview;
        this.isVip = isVip;
        this.isRes = isRes;
    }

    public String getID() {
        return id;
    }
}
