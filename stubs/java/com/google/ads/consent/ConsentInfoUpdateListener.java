/* Stand-in for the ad consent service: the answer to ConsentInformation.requestConsentInfoUpdate. */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
	void onConsentInfoUpdated(ConsentStatus consentStatus);

	void onFailedToUpdateConsentInfo(String errorDescription);
}
