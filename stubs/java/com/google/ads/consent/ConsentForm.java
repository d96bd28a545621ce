/* Stand-in for the ad consent service's own consent form, which the app holds but never shows. */
package com.google.ads.consent;

public class ConsentForm {
}
