// Stand-in for AdMob's ad request; the stand-in ads need nothing from it.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
	public static final class Builder {
		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
			// Drops the extras; AdMob sends them with the request.
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
