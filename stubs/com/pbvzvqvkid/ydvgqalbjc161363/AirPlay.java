/*
 * Plain stand-in for the ad SDK's AirPlay class, which cannot be had here: it lets the activities
 * run and shows no ads.
 */
package com.pbvzvqvkid.ydvgqalbjc161363;

import android.app.Activity;

public class AirPlay {

	public AirPlay(Activity activity, Object listener, boolean caching) {
	}
}
