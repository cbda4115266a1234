package com.a2.tool.beauty.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

	private static void tapButton(Dialog dialog, String text) {
		ArrayList<View> found = new ArrayList<View>();
		dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(found.size() - 1).performClick(); // the title may carry the same text
	}

	@Test
	public void rateOpensTheMarketOnceAndLaterOnlyDismisses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppRater.showRateDialog(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		tapButton(dialog, "Remind me later");
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		AppRater.showRateDialog(activity);
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		tapButton(dialog, "Rate Beauty Filter");
		assertFalse(dialog.isShowing());
		assertEquals("market://details?id=com.a2.tool.beauty.free",
				shadowOf(activity).getNextStartedActivity().getData().toString());
		assertTrue(activity.getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false));

		AppRater.showRateDialog(activity);
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void rateWithNoStoreAppStillStoresTheFlag() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(activity.getApplication()).checkActivities(true);
		AppRater.showRateDialog(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		tapButton(dialog, "Rate Beauty Filter");
		assertFalse(dialog.isShowing());
		assertTrue(activity.getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false));
	}
}
