package com.a2.tool.beauty.free;

import static com.a2.tool.beauty.free.CaptureBeautyTest.clearMainDir;
import static com.a2.tool.beauty.free.CaptureBeautyTest.nextStarted;
import static com.a2.tool.beauty.free.CaptureBeautyTest.shownGrey;
import static com.a2.tool.beauty.free.CaptureBeautyTest.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.View;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

	/** Delivers a grey NV21 frame (luma 100, so RGB about 98) through the shadow camera. */
	static CameraView deliverFrame(Activity activity) {
		CameraView view = (CameraView) activity.findViewById(R.id.camera_view);
		Camera camera = ReflectionHelpers.getField(view, "mCamera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, 0, size.width * size.height, (byte) 100);
		Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
		shadowOf(camera).invokePreviewCallback(frame);
		return view;
	}

	@Test
	public void captureKeepsTheShownFrame() throws Exception {
		Capture activity = Robolectric.buildActivity(Capture.class).setup().get();
		CameraView view = deliverFrame(activity);
		assertEquals(98, shownGrey(view), 2);
		View shot = activity.findViewById(R.id.shot);
		View notify = activity.findViewById(R.id.notify);

		activity.findViewById(R.id.btnVidCapt).performClick();
		assertEquals(480, Session.mat.rows());
		assertEquals(98, Session.mat.get(240, 320)[0], 2);
		assertEquals(View.VISIBLE, shot.getVisibility());
		assertEquals(View.VISIBLE, notify.getVisibility());
		assertEquals(View.GONE, view.getVisibility());

		activity.findViewById(R.id.btnNo).performClick();
		assertEquals(View.GONE, shot.getVisibility());
		assertEquals(View.GONE, notify.getVisibility());
		assertEquals(View.VISIBLE, view.getVisibility());

		activity.findViewById(R.id.btnYes).performClick();
		assertEquals(CaptureBeauty.class, nextStarted(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cameraBeautyFiltersFramesAndSaves() throws Exception {
		clearMainDir();
		CameraBeauty activity = Robolectric.buildActivity(CameraBeauty.class).setup().get();
		assertEquals(148, shownGrey(deliverFrame(activity)), 2);
		tapMenu(activity, Constant.MENU_ITEM_NORMAL);
		assertEquals(98, shownGrey(deliverFrame(activity)), 2);

		activity.findViewById(R.id.btnVidCapt).performClick();
		File[] saved = new File(Constant.MAIN_DIR).listFiles();
		assertEquals(1, saved.length);
		assertEquals(98, BitmapFactory.decodeFile(saved[0].getPath()).getPixel(320, 240) & 0xff, 3);
		assertEquals(148, shownGrey(deliverFrame(activity)), 2);

		clearMainDir();
		File unwritable = new File(Constant.MAIN_DIR);
		assertTrue(unwritable.delete() && unwritable.createNewFile()); // a file where the folder goes
		activity.findViewById(R.id.btnVidCapt).performClick();
		unwritable.delete();
		assertEquals("Not saved", ShadowToast.getTextOfLatestToast());
		assertEquals(148, shownGrey(deliverFrame(activity)), 2);

		tapMenu(activity, Constant.MENU_ITEM_GALLERY);
		assertEquals(GalleryActivity.class, nextStarted(activity));
	}
}
