/*
 * Stand-in for OpenCV's Android glue (org.opencv.android): the callback told whether OpenCV loaded.
 */
package org.opencv.android;

public interface LoaderCallbackInterface {
	int SUCCESS = 0;

	void onManagerConnected(int status);
}
