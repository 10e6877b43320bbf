/*
 * Reports one outcome: a NativeAd, a failed AdUnit, or cancellation.
 */
package ads3;

import ads.banner.AdUnit;
import ads.nativead.NativeAd;

public interface ResultCallback {

    void onSuccess(NativeAd nativeAd);

    void onFailure(AdUnit adUnit);

    void onCancel();
}
