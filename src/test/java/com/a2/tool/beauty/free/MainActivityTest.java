package com.a2.tool.beauty.free;

import static com.a2.tool.beauty.free.CaptureBeautyTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the manifest's launcher as the host does. */
	private static MainActivity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	private static void tapPage(MainActivity activity, int key) {
		((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(key);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + key);
		// The page is wrapped in a frame: frame, page layout, icon.
		((ViewGroup) ((ViewGroup) page.getView()).getChildAt(0)).getChildAt(0).performClick();
	}

	@Test
	public void pagesOpenTheirScreens() throws Exception {
		MainActivity activity = launch();
		tapPage(activity, 0);
		assertEquals(Capture.class, nextStarted(activity));
		tapPage(activity, 1);
		assertEquals(CameraBeauty.class, nextStarted(activity));
		tapPage(activity, 2);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		tapPage(activity, 3);
		assertEquals(GalleryActivity.class, nextStarted(activity));

		// A rotation rebuilds the pages through the empty constructor.
		activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		tapPage(activity, 1);
		assertEquals(CameraBeauty.class, nextStarted(activity));
	}

	@Test
	public void pickedPictureOpensCaptureBeauty() throws Exception {
		MainActivity activity = launch();
		ShadowActivity shadow = shadowOf(activity);
		tapPage(activity, 2);
		Intent chooser = shadow.getNextStartedActivity();
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
		Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff336699);
		FileOutputStream out = new FileOutputStream(picture);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		shadow.receiveResult(chooser, Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());

		// Robolectric's default (legacy) graphics fakes a decode of any bytes, so a file that
		// cannot be read stands for one that does not decode.
		shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture.getPath() + ".none"))));
		assertNull(shadow.getNextStartedActivity());

		shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertEquals(CaptureBeauty.class, nextStarted(activity));
		assertEquals(4, Session.mat.rows());
		assertEquals(6, Session.mat.cols());
		double[] pixel = Session.mat.get(0, 0);
		assertEquals(0x33, (int) pixel[0]);
		assertEquals(0x99, (int) pixel[2]);
	}
}
