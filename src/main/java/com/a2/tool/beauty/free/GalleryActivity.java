package com.a2.tool.beauty.free;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the pictures saved in Constant.MAIN_DIR; the checked ones can be shared.
 */
public class GalleryActivity extends SherlockActivity {
	private List<ImageTO> images = new ArrayList<ImageTO>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		super.onCreate(savedInstanceState);
		File[] files = new File(Constant.MAIN_DIR).listFiles();
		if (files != null) {
			for (File file : files) {
				images.add(new ImageTO(file, BitmapFactory.decodeFile(file.getPath())));
			}
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new CameraBeauty.ImageArrayAdapter(this, images));
		setContentView(listView);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Constant.MENU_ITEM_SHARE).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getTitle().toString().equals(Constant.MENU_ITEM_SHARE)) {
			ArrayList<Uri> uris = new ArrayList<Uri>();
			for (ImageTO image : images) {
				if (image.isChecked()) {
					uris.add(Uri.fromFile(image.getFile()));
				}
			}
			Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
			share.setType(Constant.MIME_JPG);
			share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			startActivity(Intent.createChooser(share, "Share"));
		}
		return super.onOptionsItemSelected(item);
	}
}
