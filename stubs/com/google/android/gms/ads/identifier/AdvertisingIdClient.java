// Stand-in for Google Play services' AdvertisingIdClient: there is no advertising id here.
package com.google.android.gms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info();
    }

    public static class Info {
        public String getId() {
            return null;
        }
    }
}
