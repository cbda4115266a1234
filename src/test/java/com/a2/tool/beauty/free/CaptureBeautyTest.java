package com.a2.tool.beauty.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.CvException;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CaptureBeautyTest {

	/** A tap: the view is pressed while its click runs, as switchMethod expects. */
	static void tap(View view) {
		view.setPressed(true);
		view.performClick();
		view.setPressed(false);
	}

	/** Taps the action bar item with the given title, or the home item for "". */
	static void tapMenu(Activity activity, String title) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, title.isEmpty() ? "Navigate up" : title,
				View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION | View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	static int shownGrey(ImageView view) {
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) & 0xff;
	}

	static File[] clearMainDir() {
		File[] files = new File(Constant.MAIN_DIR).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
		return files;
	}

	static Class<?> nextStarted(Activity activity) throws ClassNotFoundException {
		return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void editsAndSavesAStill() throws Exception {
		OpenCVLoader.initDebug();
		clearMainDir();
		Session.mat = new Mat(8, 8, CvType.CV_8UC4, new Scalar(100, 100, 100, 255));
		CaptureBeauty activity = Robolectric.buildActivity(CaptureBeauty.class).setup().get();
		ImageView shot = (ImageView) activity.findViewById(R.id.shot);
		SeekBar alphaSeekBar = (SeekBar) activity.findViewById(R.id.alphaSeekBar);
		SeekBar betaSeekBar = (SeekBar) activity.findViewById(R.id.betaSeekBar);
		assertEquals(150, shownGrey(shot));

		betaSeekBar.setProgress(2);
		assertEquals(110, shownGrey(shot));
		tap(activity.findViewById(R.id.btnTone));
		assertEquals(View.VISIBLE, alphaSeekBar.getVisibility());
		assertEquals(View.GONE, betaSeekBar.getVisibility());
		assertFalse(((ToggleButton) activity.findViewById(R.id.btnBrightness)).isChecked());
		alphaSeekBar.setProgress(2);
		assertEquals(210, shownGrey(shot));
		tap(activity.findViewById(R.id.btnContrast));
		assertEquals(View.GONE, alphaSeekBar.getVisibility());
		assertEquals(View.VISIBLE, betaSeekBar.getVisibility());

		tapMenu(activity, Constant.MENU_ITEM_NORMAL);
		assertEquals(100, shownGrey(shot));
		tapMenu(activity, Constant.MENU_ITEM_NORMAL);
		assertEquals(210, shownGrey(shot));

		tapMenu(activity, Constant.MENU_ITEM_SAVE);
		File[] saved = clearMainDir();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("im\\d{14}\\.jpeg"));
		tap(activity.findViewById(R.id.btnVidCapt));
		File picture = new File(Constant.MAIN_DIR).listFiles()[0];
		Bitmap decoded = BitmapFactory.decodeFile(picture.getPath());
		assertEquals(8, decoded.getWidth());
		assertEquals(210, decoded.getPixel(4, 4) & 0xff, 3);
		clearMainDir();
		File unwritable = new File(Constant.MAIN_DIR);
		assertTrue(unwritable.delete() && unwritable.createNewFile()); // a file where the folder goes
		tapMenu(activity, Constant.MENU_ITEM_SAVE);
		unwritable.delete();
		assertEquals("Not saved", ShadowToast.getTextOfLatestToast());

		tapMenu(activity, Constant.MENU_ITEM_LIKE);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		tapMenu(activity, Constant.MENU_ITEM_GALLERY);
		assertEquals(GalleryActivity.class, nextStarted(activity));
		tapMenu(activity, "");
		assertEquals(MainActivity.class, nextStarted(activity));
	}

	@Test
	public void filterSmoothsThenScalesAndShifts() {
		OpenCVLoader.initDebug();
		CaptureBeauty activity = new CaptureBeauty();
		Mat mat = new Mat(8, 8, CvType.CV_8UC4, new Scalar(100, 100, 100, 200));
		activity.makeBeauty(mat.nativeObj, mat.nativeObj, 2, 10);
		assertEquals(210, (int) mat.get(4, 4)[0]);
		assertEquals(200, (int) mat.get(4, 4)[3]);
		activity.makeBeauty(mat.nativeObj, mat.nativeObj, 4, 50);
		assertEquals(255, (int) mat.get(4, 4)[1]);

		mat.setTo(new Scalar(100, 100, 100, 255));
		mat.put(4, 4, 120, 120, 120, 255);
		activity.makeBeauty(mat.nativeObj, mat.nativeObj, 1, 0);
		assertTrue(mat.get(4, 4)[0] < 115);

		Mat empty = new Mat();
		assertThrows(CvException.class, () -> activity.makeBeauty(empty.nativeObj, empty.nativeObj, 1, 0));
	}
}
