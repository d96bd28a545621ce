/* Stand-in for the ad service: the ad network whose extras an AdRequest carries. */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
