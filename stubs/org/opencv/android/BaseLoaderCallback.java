/*
 * Stand-in for OpenCV's Android glue (org.opencv.android): the default loader callback, which
 * closes the activity when OpenCV did not load.
 */
package org.opencv.android;

import android.app.Activity;
import android.util.Log;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
	protected Activity mAppContext;

	public BaseLoaderCallback(Activity appContext) {
		mAppContext = appContext;
	}

	public void onManagerConnected(int status) {
		if (status != SUCCESS) {
			Log.e("OpenCVLoader", "OpenCV did not load: " + status);
			mAppContext.finish();
		}
	}
}
