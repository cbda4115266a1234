/*
 * Stand-in for OpenCV's Android glue (org.opencv.android): the camera view on the device camera
 * (android.hardware.Camera). Each NV21 preview frame becomes an RGBA Mat for the listener.
 */
package org.opencv.android;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class JavaCameraView extends CameraBridgeViewBase implements Camera.PreviewCallback {
	private Camera mCamera;
	private Mat mYuvFrame;
	private final Mat mRgba = new Mat();

	public JavaCameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void enableView() {
		mCamera = Camera.open();
		Camera.Size size = mCamera.getParameters().getPreviewSize();
		mYuvFrame = new Mat(size.height + size.height / 2, size.width, CvType.CV_8UC1);
		mListener.onCameraViewStarted(size.width, size.height);
		mCamera.setPreviewCallback(this);
		mCamera.startPreview();
	}

	public void disableView() {
		if (mCamera == null) {
			return;
		}
		mCamera.stopPreview();
		mCamera.setPreviewCallback(null);
		mCamera.release();
		mCamera = null;
		mListener.onCameraViewStopped();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		mYuvFrame.put(0, 0, data);
		Imgproc.cvtColor(mYuvFrame, mRgba, Imgproc.COLOR_YUV2RGBA_NV21, 4);
		deliverAndDrawFrame(mRgba);
	}
}
