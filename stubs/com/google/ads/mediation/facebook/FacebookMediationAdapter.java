// Stand-in for AdMob's Facebook mediation adapter (com.google.ads.mediation:facebook); only its
// class is used, as the key of the network extras.
package com.google.ads.mediation.facebook;

public class FacebookMediationAdapter {
}
