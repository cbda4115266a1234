/*
 * Runs a live camera preview that passes each frame through the native makeBeauty filter, lets the
 * user tune its two parameters with seek bars and toggle buttons, and saves the current frame as a
 * JPEG. The camera view calls onCameraViewStarted, then onCameraFrame for each frame, then
 * onCameraViewStopped. Each frame is copied into rgbaMat, which takePicture later reads. The
 * static viewMode decides whether frames are filtered, and the menu, the capture button and
 * takePicture all change it. Native libraries are loaded when the class loads, before any frame
 * can reach makeBeauty.
 */
package com.a2.tool.beauty.free;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pbvzvqvkid.ydvgqalbjc161363.AirPlay;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.CameraBridgeViewBase.CvCameraViewListener;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class CameraBeauty extends SherlockActivity implements CvCameraViewListener {
	private static final String TAG = CameraBeauty.class.getSimpleName();

	public static final int VIEW_MODE_RGBA = 0;
	public static final int VIEW_MODE_BEAUTY = 1;
	public static final int VIEW_MODE_SHOT = 2;
	/**
	 * Static, so the mode outlives the activity and a new instance starts in whatever mode the
	 * last one left.
	 */
	private static int viewMode = VIEW_MODE_BEAUTY;

	private Mat mGrayMat;
	private Mat rgbaMat;
	private CameraView cameraView;
	private ToggleButton btnBrightness, btnContrast, btnTone;
	private SeekBar alphaSeekBar, betaSeekBar;
	/**
	 * Passed to makeBeauty as its int argument; the beta seek bar sets it to five times its
	 * progress.
	 */
	private int beta = 50;
	/**
	 * Passed to makeBeauty as its double argument; the alpha seek bar sets it to its progress,
	 * with a floor of 1.
	 */
	private double alpha = 1.0;
	private List<ImageTO> images;
	private ImageArrayAdapter imageArrayAdapter;
	private static final int SELECT_PICTURE = 1;
	private AirPlay airPlay ;

	/**
	 * When the OpenCV manager reports success, this loads the "beauty" library and starts the
	 * camera view; any other status goes to the base class.
	 */
	private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {
		@Override
		public void onManagerConnected(int status) {
			switch (status) {
			case LoaderCallbackInterface.SUCCESS:
				Log.i(TAG, "OpenCV loaded successfully");
				System.loadLibrary("beauty");
				cameraView.enableView();
				break;
			default:
				super.onManagerConnected(status);
				break;
			}
		}
	};

	static {
		// If the bundled OpenCV libraries do not initialise, the engine libraries are loaded by
		// name. A missing library then throws UnsatisfiedLinkError while the class loads.
		// makeBeauty depends on "beauty" being loaded, so both branches load it.
		if (!OpenCVLoader.initDebug()) {
			System.loadLibrary("opencv_java");
			System.loadLibrary("OpenCVEngine_jni");
			System.loadLibrary("OpenCVEngine");
			System.loadLibrary("beauty");
			Log.i(TAG, "OpenCVLoader ERROR ");
		} else {
			Log.i(TAG, "OpenCVLoader SUCCESSS  ");
			System.loadLibrary("beauty");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The theme must be set before super.onCreate and setContentView, or the views are built
		// with the default theme.
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.camera_view);
        this.getSupportActionBar().setTitle("");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setIcon(R.drawable.logo);
        
        final Button btnCapture = (Button) findViewById(R.id.btnVidCapt);
        btnCapture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// onCameraFrame does not filter in SHOT mode; takePicture then resets the mode to
				// BEAUTY, whether it succeeds or fails.
				viewMode = VIEW_MODE_SHOT;
				takePicture();
			}
		});
        
        cameraView = (CameraView)findViewById(R.id.camera_view);
        cameraView.setCvCameraViewListener(this);
        
        alphaSeekBar = (SeekBar) findViewById(R.id.alphaSeekBar);
		alphaSeekBar.setVisibility(View.GONE);
		alphaSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
				// A zero progress is raised to 1, so alpha never drops below 1: progress 0 gives
				// 1.0, and progress 3 gives 3.0.
				if (progress <= 0) {
					progress = 1;
				}
				alpha = progress;
			}

			public void onStopTrackingTouch(SeekBar arg0) {
				Toast.makeText(CameraBeauty.this, "seek bar progress:" + alpha, Toast.LENGTH_SHORT).show();
			}
		});

		betaSeekBar = (SeekBar) findViewById(R.id.betaSeekBar);
		betaSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
				// Scales progress by five: progress 10 gives beta 50, the starting value.
				beta = progress * 5;
			}

			public void onStopTrackingTouch(SeekBar arg0) {
				Toast.makeText(CameraBeauty.this, "seek bar progress:" + beta, Toast.LENGTH_SHORT).show();
			}
		});

		btnBrightness = (ToggleButton) findViewById(R.id.btnBrightness);
		// Brightness starts checked, which matches the beta bar being visible and the alpha bar
		// hidden above.
		btnBrightness.setChecked(true);
		btnBrightness.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchMethod();
			}
		});

		btnTone = (ToggleButton) findViewById(R.id.btnTone);
		btnTone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchMethod();
			}
		});

		btnContrast = (ToggleButton) findViewById(R.id.btnContrast);
		btnContrast.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchMethod();
			}
		});
		
		 if(airPlay == null){            			  
	         		airPlay = new AirPlay (this, null, false);
	         		
     	 }

	}   
	
	//Creates the menu items
    public boolean onCreateOptionsMenu(Menu menu) {        
            // The titles here are the keys that onOptionsItemSelected compares, so renaming one
            // needs the same change there.
            menu.add("LIKE").setIcon(R.drawable.ic_like)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        
            menu.add("GALLERY").setIcon(R.drawable.ic_gallery1)   
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
           
            menu.add("NORMAL").setIcon(R.drawable.ic_refresh)   
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);            
        return true;
    }
    
    //Handles item selections
    public boolean onOptionsItemSelected(MenuItem item){    	  
           // Items are told apart only by their title text; each match is checked on its own, and
           // every path still reaches the super call.
           String title = item.getTitle().toString();
            if(title.equals("GALLERY")){               
                  Intent gallery = new Intent(this, GalleryActivity.class);
                  startActivity(gallery);
                  finish();
            }
            
            if(title.equals("NORMAL")){               
                  switchMode();                 
            }
            
            if(title.equals("LIKE")){  
                  AppRater.showRateDialog(this);                  
            }
            // An item with an empty title opens MainActivity and finishes this activity.
            if(title.equals("")){               
                Intent home = new Intent(this, MainActivity.class);
                startActivity(home);
                finish();
          }
            
            return super.onOptionsItemSelected(item);
    }

	/**
	 * Works like a radio group. It reads which toggle is pressed during the click and unchecks the
	 * other two. Brightness or contrast shows the beta bar; tone shows the alpha bar.
	 */
	private void switchMethod() {		
		if (btnBrightness.isPressed() == true) {
			alphaSeekBar.setVisibility(View.GONE);
			betaSeekBar.setVisibility(View.VISIBLE);
			btnContrast.setChecked(false);
			btnTone.setChecked(false);
		}
		if (btnContrast.isPressed() == true) {
			alphaSeekBar.setVisibility(View.GONE);
			betaSeekBar.setVisibility(View.VISIBLE);
			btnContrast.setPressed(true);
			btnBrightness.setChecked(false);
			btnTone.setChecked(false);
		}
		if (btnTone.isPressed() == true) {
			betaSeekBar.setVisibility(View.GONE);
			alphaSeekBar.setVisibility(View.VISIBLE);
			btnTone.setPressed(true);
			btnBrightness.setChecked(false);
			btnContrast.setChecked(false);
		}
	}

	@Override
	public void onPause() {
		// Stops the camera view before the activity pauses; onResume starts it again, so the
		// preview runs only while the activity is in front.
		if (cameraView != null)
			cameraView.disableView();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		cameraView.enableView();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (cameraView != null)
			cameraView.disableView();
	}

	public void onCameraViewStarted(int width, int height) {
		// Sized rows by columns from the frame's height and width; copyTo in onCameraFrame
		// reallocates rgbaMat if a frame's size or type differs.
		rgbaMat = new Mat(height, width, CvType.CV_8UC3);
		mGrayMat = new Mat(height, width, CvType.CV_8UC1);
	}

	public void onCameraViewStopped() {
		// Frees the native buffers; rgbaMat must not be read again until onCameraViewStarted
		// allocates it.
		rgbaMat.release();
		mGrayMat.release();
	}

	/**
	 * Toggles between BEAUTY and RGBA; any other mode, such as SHOT, becomes BEAUTY.
	 */
	public void switchMode() {
		if (viewMode == VIEW_MODE_BEAUTY) {
			viewMode = VIEW_MODE_RGBA;
		} else {
			viewMode = VIEW_MODE_BEAUTY;
		}
	}

	public Mat onCameraFrame(Mat inputFrame) {
		// The frame is copied first, so the filter and takePicture work on this activity's own
		// buffer rather than the camera's.
		inputFrame.copyTo(rgbaMat);
		switch (viewMode) {
		case VIEW_MODE_RGBA:
			break;
		case VIEW_MODE_BEAUTY:
			// Input and output are the same native matrix, so makeBeauty filters rgbaMat in place;
			// RGBA and SHOT return the frame unfiltered.
			makeBeauty(rgbaMat.nativeObj, rgbaMat.nativeObj, alpha, beta);
			break;
		}
		return rgbaMat;
	}

	@SuppressLint("SimpleDateFormat")
	public void takePicture() {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			File folder = new File(Constant.MAIN_DIR);
			if (!folder.exists()) {
				folder.mkdirs();                                
			}
			// Names the file "im" plus a fourteen-digit timestamp accurate to the second, so two
			// shots in the same second share a path and the later one replaces the earlier.
			String filePath = Constant.MAIN_DIR + "/" + "im" + sdf.format(new Date()) + ".jpeg";
			// matToBitmap needs a bitmap with the same width and height as the matrix, so the
			// bitmap is cols by rows.
			Bitmap bmp = Bitmap.createBitmap(rgbaMat.cols(), rgbaMat.rows(), Bitmap.Config.ARGB_8888);
			Utils.matToBitmap(rgbaMat, bmp);
			FileOutputStream fos = new FileOutputStream(filePath);            
			bmp.compress(CompressFormat.JPEG, 90, fos);
			bmp.recycle();
			fos.close();
			// Setting RGBA and then toggling leaves the mode at BEAUTY, the same mode the catch
			// block sets.
			viewMode = VIEW_MODE_RGBA;
			switchMode();
			Toast.makeText(this, "Saved in /sdcard/BEAUTYFACE", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Log.e(TAG, "takePicture Exception  ", e);
			viewMode = VIEW_MODE_BEAUTY;
			Toast.makeText(this, "Not saved", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Has the same effect as the GALLERY menu item: opens GalleryActivity and closes this
	 * activity.
	 */
	public void viewGallery() {
		Intent gallery = new Intent(this, GalleryActivity.class);
		startActivity(gallery);
		finish();
	}

	/**
	 * Implemented in the "beauty" native library loaded in the static block; the two longs are the
	 * addresses of native Mat objects.
	 */
	public native void makeBeauty(long matAddrRgba, long matAddrOut, double alpha, int beta);

	/**
	 * Builds one list row per ImageTO, showing its bitmap and a checkbox, and inflates a fresh row
	 * on each call.
	 */
	public static class ImageArrayAdapter extends ArrayAdapter<ImageTO> {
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
					// Copies the checkbox's current state back into the ImageTO at this position,
					// so the list data matches the row.
					values.get(position).setChecked(checkBox.isChecked());
				}
			});
			return rowView;
		}
	}

}
