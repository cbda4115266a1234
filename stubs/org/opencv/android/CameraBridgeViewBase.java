/*
 * Stand-in for OpenCV's Android glue (org.opencv.android): the base of the camera views. It hands
 * each camera frame to the listener and shows the Mat that the listener returns.
 */
package org.opencv.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.opencv.core.Mat;

public abstract class CameraBridgeViewBase extends ImageView {

	public interface CvCameraViewListener {
		void onCameraViewStarted(int width, int height);

		void onCameraViewStopped();

		Mat onCameraFrame(Mat inputFrame);
	}

	protected CvCameraViewListener mListener;
	private Bitmap mCacheBitmap;

	public CameraBridgeViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCvCameraViewListener(CvCameraViewListener listener) {
		mListener = listener;
	}

	protected void deliverAndDrawFrame(Mat frame) {
		Mat modified = mListener.onCameraFrame(frame);
		if (mCacheBitmap == null || mCacheBitmap.getWidth() != modified.cols() || mCacheBitmap.getHeight() != modified.rows()) {
			mCacheBitmap = Bitmap.createBitmap(modified.cols(), modified.rows(), Bitmap.Config.ARGB_8888);
		}
		Utils.matToBitmap(modified, mCacheBitmap);
		setImageBitmap(mCacheBitmap);
	}
}
