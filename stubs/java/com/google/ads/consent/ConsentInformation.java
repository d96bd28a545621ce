/*
 * Stand-in for the ad consent service. No consent server can be reached here, so the user's
 * location is unknown and no ad provider is known; the status is kept in the app's own storage.
 */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ConsentInformation {
	private static final String KEY = "consent_status";
	private final SharedPreferences preferences;

	private ConsentInformation(Context context) {
		preferences = context.getSharedPreferences("ad_consent", Context.MODE_PRIVATE);
	}

	public static ConsentInformation getInstance(Context context) {
		return new ConsentInformation(context);
	}

	public void setConsentStatus(ConsentStatus status) {
		preferences.edit().putString(KEY, status.name()).apply();
	}

	public ConsentStatus getConsentStatus() {
		return ConsentStatus.valueOf(preferences.getString(KEY, ConsentStatus.UNKNOWN.name()));
	}

	/** Answers later on the main thread, as the service does, with the stored status. */
	public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(getConsentStatus()));
	}

	public boolean isRequestLocationInEeaOrUnknown() {
		return true;
	}

	public List<AdProvider> getAdProviders() {
		return new ArrayList<>();
	}
}
