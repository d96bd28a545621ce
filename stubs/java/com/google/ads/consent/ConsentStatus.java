/* Stand-in for the ad consent service: the user's consent to personalized ads. */
package com.google.ads.consent;

public enum ConsentStatus {
	UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
