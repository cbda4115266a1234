package com.a2.tool.beauty.free;

import static com.a2.tool.beauty.free.CaptureBeautyTest.clearMainDir;
import static com.a2.tool.beauty.free.CaptureBeautyTest.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

	@Test
	public void listsSavedPicturesAndSharesTheChecked() {
		OpenCVLoader.initDebug();
		clearMainDir();
		Session.mat = new Mat(6, 6, CvType.CV_8UC4, new Scalar(90, 120, 150, 255));
		CaptureBeauty editor = Robolectric.buildActivity(CaptureBeauty.class).setup().get();
		editor.savePicture();
		File first = new File(Constant.MAIN_DIR).listFiles()[0];
		first.renameTo(new File(Constant.MAIN_DIR, "im00000000000000.jpeg"));
		editor.savePicture();

		GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		ListAdapter adapter = ((ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getAdapter();
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(1, null, null);
		row.findViewById(R.id.img_cb).performClick();
		row.performClick();
		assertEquals(true, ((ImageTO) adapter.getItem(1)).isChecked());

		tapMenu(activity, Constant.MENU_ITEM_SHARE);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
		assertEquals(Constant.MIME_JPG, share.getType());
		ArrayList<Uri> sent = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(Arrays.asList(Uri.fromFile(((ImageTO) adapter.getItem(1)).getFile())), sent);
	}
}
