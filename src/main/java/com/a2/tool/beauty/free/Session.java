/*
 * Static holder for the current picture; CaptureBeauty reads it only through copies and clones.
 */
package com.a2.tool.beauty.free;

import org.opencv.core.Mat;

public class Session {
	public static Mat mat = new Mat();
}
