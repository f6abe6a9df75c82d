// Stand-in for AdMob's own mediation adapter, named as the target of a request's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
