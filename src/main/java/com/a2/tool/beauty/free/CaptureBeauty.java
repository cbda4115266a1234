/*
 * Shows the image held in Session.mat after a native beauty filter, lets the user tune it with two
 * seek bars, and saves it as a JPEG. Each seek bar change stores the new alpha or beta, copies
 * Session.mat afresh into rgbaMat and calls loadCapture, which runs makeBeauty in place and shows
 * the result in imageView. Three toggle buttons pick which seek bar is visible. The menu switches
 * between the filtered and the plain image, and savePicture writes rgbaMat to the storage folder.
 * Session.mat must hold the picture before onCreate runs.
 */
package com.a2.tool.beauty.free;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Mat;

public class CaptureBeauty extends SherlockActivity {

	private static final String TAG = CaptureBeauty.class.getSimpleName();
	private SeekBar alphaSeekBar = null;
	private SeekBar betaSeekBar = null;
	private ToggleButton btnBrightness=null;
	private ToggleButton btnContrast=null;
	private ToggleButton btnTone =null;
	private ImageView imageView=null;
	/**
	 * Working copy that makeBeauty overwrites; it is refilled from Session.mat before each filter
	 * run and is what savePicture writes.
	 */
	private Mat rgbaMat = new Mat();
	/**
	 * Passed to makeBeauty as beta; the beta seek bar sets it to five times its progress.
	 */
	private int beta = 50;
	/**
	 * Passed to makeBeauty as alpha; the alpha seek bar sets it to its progress, with 0 read as 1.
	 */
	private double alpha = 1.0;
	/**
	 * True while imageView shows the filtered image; switchMode flips it.
	 */
	private boolean isBeauty = true;
	private AirPlay airPlay ; 

	private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {
		@Override
		public void onManagerConnected(int status) {
			switch (status) {
			case LoaderCallbackInterface.SUCCESS: {
				Log.i(TAG, "OpenCV loaded successfully");
				System.loadLibrary("beauty");
				break;
			}
			default: {
				super.onManagerConnected(status);

			}
				break;
			}
		}
	};

	/**
	 * Implemented in the beauty native library that the static block loads; it takes the native
	 * addresses of an input Mat and an output Mat.
	 */
	public native void makeBeauty(long matAddrInput, long matAddrOutput, double alpha, int beta);

	static {
		// initDebug is true when bundled OpenCV libraries load; otherwise the libraries are loaded
		// by name. Both branches load "beauty", which makeBeauty needs.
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
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.capture_view);

		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setIcon(R.drawable.logo);

		alphaSeekBar = (SeekBar) findViewById(R.id.alphaSeekBar);

		// Hidden at start, and only the tone button makes it visible.
		alphaSeekBar.setVisibility(View.GONE);
		alphaSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
				Toast.makeText(CaptureBeauty.this,"seek bar progress:"+alpha, Toast.LENGTH_SHORT).show();
			}
			public void onStartTrackingTouch(SeekBar seekBar) {

			}
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress 0 would give alpha 0, so it is read as 1; progress 3 gives alpha 3.0.
				alpha = progress <= 0 ? 1 : progress ;
				// makeBeauty changes rgbaMat in place, so it is refilled from the untouched
				// Session.mat first; without this, each move would filter an already filtered
				// image.
				Session.mat.copyTo(rgbaMat);
				loadCapture(rgbaMat);
			}
		});
               
		betaSeekBar = (SeekBar) findViewById(R.id.betaSeekBar);
		betaSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
				Toast.makeText(CaptureBeauty.this,"seek bar progress:"+beta, Toast.LENGTH_SHORT).show();
			}
			public void onStartTrackingTouch(SeekBar seekBar) {

			}
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress 10 gives beta 50, the starting value.
				beta = progress * 5 ;
				Session.mat.copyTo(rgbaMat);
				loadCapture(rgbaMat);
			}
		});
		
		btnBrightness=(ToggleButton)findViewById(R.id.btnBrightness);
		// Brightness starts as the selected tool.
		btnBrightness.setChecked(true);
		btnBrightness.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switchMethod();
			}
		});
		btnTone=(ToggleButton)findViewById(R.id.btnTone);
		btnTone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switchMethod();
			}
		});
		
		btnContrast=(ToggleButton)findViewById(R.id.btnContrast);
		btnContrast.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switchMethod();
			}
		});
		Button btnCapture = (Button) findViewById(R.id.btnVidCapt);
		btnCapture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				savePicture();
			}
		});
		imageView=(ImageView)findViewById(R.id.shot);
		// First render, using the defaults alpha 1.0 and beta 50.
		Session.mat.copyTo(rgbaMat);
		loadCapture(rgbaMat);
		
		if (airPlay == null) airPlay = new AirPlay(this, null, false);
	}

	/**
	 * Filters mat in place with the current alpha and beta and shows it. The same address is
	 * passed as both input and output, so mat holds the result afterwards. Any exception is
	 * logged, and imageView keeps its previous image.
	 */
	public void loadCapture(Mat mat) {
		try {
			makeBeauty(mat.getNativeObjAddr(), mat.getNativeObjAddr(), alpha, beta);
			// The bitmap is sized to the Mat because matToBitmap needs matching width and height.
			Bitmap bmp = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
			Utils.matToBitmap(mat, bmp);
		 	imageView.setImageBitmap(bmp);
		} catch (Exception e) {
			Log.e(TAG, "loadCapture", e);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Constant.MENU_ITEM_LIKE).setIcon(R.drawable.ic_like).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(Constant.MENU_ITEM_GALLERY).setIcon(R.drawable.ic_gallery1).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(Constant.MENU_ITEM_NORMAL).setIcon(R.drawable.ic_refresh).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(Constant.MENU_ITEM_SAVE).setIcon(R.drawable.ic_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return true;
	}

	/**
	 * Items carry no ids, so the tapped one is found by its title; each title must equal the
	 * Constant string used in onCreateOptionsMenu. The gallery action finishes this activity after
	 * starting the next one, and every item still reaches the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		
		String title = item.getTitle().toString();

		if (title.equals(Constant.MENU_ITEM_GALLERY)) {
			Intent intent = new Intent(CaptureBeauty.this,GalleryActivity.class);
			startActivity(intent);
			finish();
		}
		if (title.equals(Constant.MENU_ITEM_NORMAL)) {
			switchMode();
		}
		if (title.equals(Constant.MENU_ITEM_LIKE)) {
			AppRater.showRateDialog(this);
		}
		if (title.equals(Constant.MENU_ITEM_SAVE)) {
			savePicture();
		}
		if (title.equals("")) {
			Intent i = new Intent(CaptureBeauty.this, MainActivity.class);
			startActivity(i);
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Uses isPressed to tell which of the three toggles raised the click. Brightness and contrast
	 * both show the beta bar, tone shows the alpha bar, and the other two toggles are unchecked.
	 */
	private void switchMethod(){
		if(btnBrightness.isPressed()){
			alphaSeekBar.setVisibility(View.GONE);
			betaSeekBar.setVisibility(View.VISIBLE);
			btnContrast.setChecked(false);
			btnTone.setChecked(false);
		}
		if(btnContrast.isPressed()){
			alphaSeekBar.setVisibility(View.GONE);
			betaSeekBar.setVisibility(View.VISIBLE);
			btnContrast.setPressed(true);
			btnBrightness.setChecked(false);
			btnTone.setChecked(false);
		}
		if(btnTone.isPressed()){
			betaSeekBar.setVisibility(View.GONE);
			alphaSeekBar.setVisibility(View.VISIBLE);
			btnTone.setPressed(true);
			btnBrightness.setChecked(false);
			btnContrast.setChecked(false);
		}
		
	}
	
	public void onPause() {
		super.onPause();
	}

	public void onResume() {
		super.onResume();
	}

	public void onDestroy() {
		super.onDestroy();
	}

	
	/**
	 * Flips between the plain picture and a freshly filtered one. Both branches work on a clone of
	 * Session.mat, so neither rgbaMat nor the source changes.
	 */
	public void switchMode(){
		if(isBeauty){
			Mat mat= Session.mat.clone();
			Bitmap bmp = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
			Utils.matToBitmap(mat, bmp);
		 	imageView.setImageBitmap(bmp);   
		 	isBeauty = false;
		}else{
			Mat mat = Session.mat.clone();
			loadCapture(mat);
			isBeauty = true;
		}
	}
	
	/**
	 * Writes rgbaMat as a JPEG at quality 90 into Constant.MAIN_DIR, creating the folder first.
	 * The name is im plus a 14-digit yyyyMMddHHmmss stamp, so two saves within one second share a
	 * name and the later one replaces the earlier. Any failure is logged and a Not saved toast is
	 * shown.
	 */
	@SuppressLint("SimpleDateFormat")
	public void savePicture() {

		try {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			File dir = new File(Constant.MAIN_DIR);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String filePath = Constant.MAIN_DIR + "/" + "im"+ sdf.format(new Date()) + ".jpeg";
			Bitmap bmp = Bitmap.createBitmap(rgbaMat.cols(), rgbaMat.rows(), Bitmap.Config.ARGB_8888);
			Utils.matToBitmap(this.rgbaMat, bmp);
			
			FileOutputStream out = new FileOutputStream(filePath);
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
			bmp.recycle();
			out.close();
			Toast.makeText(CaptureBeauty.this, "Saved in /sdcard/BEAUTYFACE",Toast.LENGTH_SHORT).show();

		} catch (Exception e) {
			Log.e(TAG, "takePicture Exception  ", e);
			Toast.makeText(CaptureBeauty.this, "Not saved", Toast.LENGTH_SHORT).show();
		}

	}

	public void viewGallery() {
		Intent i = new Intent(CaptureBeauty.this, GalleryActivity.class);
		startActivity(i);
		finish();
	}

}
