package com.a2.tool.beauty.free;

import android.graphics.Bitmap;

import java.io.File;

/**
 * A saved picture in the gallery and whether its row is checked for sharing.
 */
public class ImageTO {
	private final File file;
	private final Bitmap bitmap;
	private boolean checked;

	public ImageTO(File file, Bitmap bitmap) {
		this.file = file;
		this.bitmap = bitmap;
	}

	public File getFile() {
		return file;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
