/*
 * Plain data holder pairing a loaded NativeAd with its container view, layout type, style,
 * listener, position and load, show and click counters that start at zero.
 */
package ad.core;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.nativead.NativeAd;

import ad.style.AdStyle;

public class NativeAdHolder {

	public int layoutType = 1;
	public int position;
	public ViewGroup container;
	public NativeAd nativeAd;
	public int loadCount;
	public AdStyle style;
	public int showCount;
	public int clickCount;
	public AdListener adListener;

	public NativeAdHolder(int type, ViewGroup parent, NativeAd nAd) {
		this.layoutType = type;
		this.container = parent;
		this.nativeAd = nAd;
	}

}
