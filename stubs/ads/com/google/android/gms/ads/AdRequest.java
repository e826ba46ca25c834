// Stand-in for the ad SDK's ad request, which is not rebuilt here: the plain view of AdView shows
// no ads, so the request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
