/*
 * Stand-in for OpenCV's Android glue (org.opencv.android): converts between Mat and Bitmap by
 * copying pixels. Mats are RGBA (CV_8UC4); grey and RGB Mats are shown as RGBA.
 */
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class Utils {

	public static void bitmapToMat(Bitmap bmp, Mat mat) {
		int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
		bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
		byte[] rgba = new byte[pixels.length * 4];
		for (int i = 0; i < pixels.length; i++) {
			rgba[4 * i] = (byte) (pixels[i] >> 16);
			rgba[4 * i + 1] = (byte) (pixels[i] >> 8);
			rgba[4 * i + 2] = (byte) pixels[i];
			rgba[4 * i + 3] = (byte) (pixels[i] >>> 24);
		}
		mat.create(bmp.getHeight(), bmp.getWidth(), CvType.CV_8UC4);
		mat.put(0, 0, rgba);
	}

	public static void matToBitmap(Mat mat, Bitmap bmp) {
		Mat rgba = mat;
		if (mat.channels() != 4) {
			rgba = new Mat();
			Imgproc.cvtColor(mat, rgba, mat.channels() == 1 ? Imgproc.COLOR_GRAY2RGBA : Imgproc.COLOR_RGB2RGBA);
		}
		byte[] bytes = new byte[(int) rgba.total() * 4];
		rgba.get(0, 0, bytes);
		int[] pixels = new int[bytes.length / 4];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = (bytes[4 * i + 3] & 0xff) << 24 | (bytes[4 * i] & 0xff) << 16
					| (bytes[4 * i + 1] & 0xff) << 8 | (bytes[4 * i + 2] & 0xff);
		}
		bmp.setPixels(pixels, 0, mat.cols(), 0, 0, mat.cols(), mat.rows());
	}
}
