/*
 * Shows a plain camera preview and, on capture, freezes the current frame so the user can accept
 * or reject it. takePicture clones the frame into Session.mat and shows it as a bitmap with yes
 * and no buttons. Yes starts CaptureBeauty and finishes this activity; no hides the still and
 * brings the preview back. Frames arrive through onCameraViewStarted, onCameraFrame and
 * onCameraViewStopped, in that order.
 */
package com.a2.tool.beauty.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pbvzvqvkid.ydvgqalbjc161363.AirPlay;

import java.util.List;

import org.opencv.android.CameraBridgeViewBase.CvCameraViewListener;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Capture extends Activity implements CvCameraViewListener {
	private static final String TAG = Capture.class.getSimpleName();

	public static final int VIEW_MODE_RGBA = 0;
	public static final int VIEW_MODE_BEAUTY = 1;
	public static final int VIEW_MODE_SHOT = 2;
	/**
	 * Static, and set to RGBA after a capture; onCameraFrame applies no filter in any mode, so
	 * this value does not change the preview here.
	 */
	private static int viewMode = VIEW_MODE_BEAUTY;

	private Mat mGrayMat;
	private Mat rgbaMat;
	private CameraView cameraView;
	private AirPlay airPlay ;
	private ImageView imageView,btnYes, btnNo;
	private LinearLayout linearLayout;

	static {
		if (!OpenCVLoader.initDebug()) {
			System.loadLibrary("opencv_java");
			System.loadLibrary("OpenCVEngine_jni");
			System.loadLibrary("OpenCVEngine");
			Log.i(TAG, "OpenCVLoader ERROR ");
		} else {
			Log.i(TAG, "OpenCVLoader SUCCESSS  ");
			System.loadLibrary("beauty");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.capture);

		final Button btnCapture = (Button) findViewById(R.id.btnVidCapt);
		btnCapture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewMode = VIEW_MODE_SHOT;
				takePicture();
			}
		});

		cameraView = (CameraView) findViewById(R.id.camera_view);
		cameraView.setCvCameraViewListener(this);
		imageView = (ImageView)findViewById(R.id.shot);
		linearLayout= (LinearLayout) findViewById(R.id.notify);
		btnYes= (ImageView)findViewById(R.id.btnYes);
		// Accepting keeps the captured frame in Session.mat and moves on to CaptureBeauty, closing
		// this activity.
		btnYes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent capture = new Intent(Capture.this, CaptureBeauty.class);
					startActivity(capture);
					finish();				
			}
		});
		
		btnNo= (ImageView)findViewById(R.id.btnNo);
		btnNo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Rejecting undoes takePicture's visibility changes so the live preview shows
				// again; the next capture overwrites Session.mat.
				imageView.setVisibility(View.GONE);
				cameraView.setVisibility(View.VISIBLE);
				linearLayout.setVisibility(View.GONE);
			}
		});
		 if(airPlay == null){            			  
     		airPlay = new AirPlay (this, null, false);
     		
	 }

	}   
	
	@Override
	public void onPause() {
		if (cameraView != null)
			cameraView.disableView();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// cameraView is set in onCreate, so it is non-null here; the preview restarts on each
		// resume and stops in onPause.
		cameraView.enableView();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (cameraView != null)
			cameraView.disableView();
	}

	public void onCameraViewStarted(int width, int height) {
		// copyTo in onCameraFrame reallocates rgbaMat when a frame's size or type differs from
		// this allocation.
		rgbaMat = new Mat(height, width, CvType.CV_8UC3);
		mGrayMat = new Mat(height, width, CvType.CV_8UC1);
	}

	public void onCameraViewStopped() {
		rgbaMat.release();
		mGrayMat.release();
	}

	public Mat onCameraFrame(Mat inputFrame) {
		// Returns the copied frame unchanged; the switch has no case that alters it.
		inputFrame.copyTo(rgbaMat);
		switch (viewMode) {
		case VIEW_MODE_RGBA:
			break;			
		}
		return rgbaMat;
	}

	@SuppressLint("SimpleDateFormat")
	public void takePicture() {
		try {
			// Cloned because rgbaMat is overwritten by the next frame and released when the view
			// stops; Session.mat keeps its own data.
			Session.mat = rgbaMat.clone();
			
			Bitmap bmp = Bitmap.createBitmap(rgbaMat.cols(), rgbaMat.rows(), Bitmap.Config.ARGB_8888);
			Utils.matToBitmap(rgbaMat, bmp);
			// Swaps the live view for the still and shows the yes/no bar. The catch only logs, so
			// any views already changed stay as they are.
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageBitmap(bmp);			
			cameraView.setVisibility(View.GONE);
			linearLayout.setVisibility(View.VISIBLE);
			viewMode = VIEW_MODE_RGBA;
			Toast.makeText(this, "Choose continue or not ", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Log.e(TAG, "takePicture Exception  ", e);
		}
	}

	/**
	 * Opens GalleryActivity and finishes this activity.
	 */
	public void viewGallery() {
		Intent gallery = new Intent(this, GalleryActivity.class);
		startActivity(gallery);
		finish();
	}

	
	/**
	 * An inner class, unlike CameraBeauty's static adapter. It fills each freshly inflated row
	 * from its ImageTO and writes the checkbox state back when the row is clicked.
	 */
	public class ImageArrayAdapter extends ArrayAdapter<ImageTO> {
		private final Context context;
		private final List<ImageTO> values;

		public ImageArrayAdapter(Context context, List<ImageTO> values) {
			super(context, R.layout.img_row, values);
			this.context = context;
			this.values = values;			
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.img_row, parent, false);
			ImageView imageView = (ImageView) rowView.findViewById(R.id.img_icon);
			final CheckBox checkBox = (CheckBox) rowView.findViewById(R.id.img_cb);
			imageView.setImageBitmap(values.get(position).getBitmap());
			checkBox.setChecked(values.get(position).isChecked());
			rowView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					values.get(position).setChecked(checkBox.isChecked());
				}
			});
			return rowView;
		}
	
	}

}
