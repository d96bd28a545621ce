/*
 * Stand-in for the ad service's banner view. No ad server can be reached here, so it loads no ad:
 * it logs what it is asked to do and shows one plain solid block of the banner's size.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

public class AdView extends ViewGroup {
	private static final String TAG = "Ads";
	private String adUnitId;
	private AdSize adSize;

	public AdView(Context context) {
		this(context, null);
	}

	/** Inflated from a layout: the adUnitId and adSize attributes are read by name. */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFF2C94C);
		for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
			String name = attrs.getAttributeName(i);
			if (name.equals("adUnitId")) {
				adUnitId = attrs.getAttributeValue(i);
			} else if (name.equals("adSize") && attrs.getAttributeValue(i).equals("BANNER")) {
				adSize = AdSize.BANNER;
			}
		}
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
		requestLayout();
	}

	public void loadAd(AdRequest request) {
		Log.i(TAG, "loadAd " + adUnitId + " " + request.networkExtras);
	}

	public void resume() {
		Log.i(TAG, "resume " + adUnitId);
	}

	public void pause() {
		Log.i(TAG, "pause " + adUnitId);
	}

	public void destroy() {
		Log.i(TAG, "destroy " + adUnitId);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = adSize == null ? 0 : Math.round(adSize.width * density);
		int height = adSize == null ? 0 : Math.round(adSize.height * density);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	}
}
