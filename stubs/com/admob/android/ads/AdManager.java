/*
 * Stand-in for the AdMob ad service, which is not served on any registry here and is not rebuilt:
 * it holds only the member that RequestActivity calls, and shows no ads.
 */
package com.admob.android.ads;

public class AdManager {
	public static void setTestDevices(String[] testDevices) {
	}
}
