package com.a2.tool.beauty.free;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;

public class MainActivity extends FragmentActivity {
	private static final String TAG = MainActivity.class.getSimpleName();

	static {
		// Session.mat, filled from a picked file, needs OpenCV loaded.
		if (!OpenCVLoader.initDebug()) {
			Log.i(TAG, "OpenCVLoader ERROR ");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int key) {
				return PagerFragment.newInstance(key, MainActivity.this);
			}

			@Override
			public int getCount() {
				return 4;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Constant.PHOTO_SELECT_CODE && resultCode == RESULT_OK) {
			Bitmap bitmap = Util.getFileFromChooser(data, this);
			if (bitmap != null) {
				Utils.bitmapToMat(bitmap, Session.mat);
				startActivity(new Intent(this, CaptureBeauty.class));
			}
		}
	}
}
