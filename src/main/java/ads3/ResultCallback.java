package ads3;

import app.ads.config.AdUnit;
import app.ads.core.NativeAd;

public interface ResultCallback {

    void onSuccess(NativeAd nativeAd);

    /**
     * Failure hands back the AdUnit that was tried, not an error cause.
     */
    void onFailure(AdUnit adUnit);

    void onCancel();
}
