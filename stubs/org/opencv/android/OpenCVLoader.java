/*
 * Stand-in for OpenCV's Android glue (org.opencv.android), whose native code loads only on
 * Android: loads the OpenCV JNI library of this machine instead.
 */
package org.opencv.android;

import org.opencv.core.Core;

public class OpenCVLoader {

	/**
	 * Returns whether the OpenCV library loaded.
	 */
	public static boolean initDebug() {
		try {
			System.loadLibrary(Core.NATIVE_LIBRARY_NAME);
			return true;
		} catch (UnsatisfiedLinkError e) {
			return false;
		}
	}
}
