/* Stand-in for the ad consent service: an ad provider and its privacy policy. */
package com.google.ads.consent;

public interface AdProvider {
	String getName();

	String getPrivacyPolicyUrl();
}
