/*
 * Shared constants: menu item titles that onOptionsItemSelected matches by string equality, an
 * image MIME type, the save folder and a request code.
 */
package com.a2.tool.beauty.free;

import android.os.Environment;

import java.io.File;

public class Constant {
	public static final String MENU_ITEM_LIKE = "LIKE";
	public static final String MENU_ITEM_CAMERA = "CAMERA";
	public static final String MENU_ITEM_GALLERY = "GALLERY";
	public static final String MENU_ITEM_SAVE = "SAVE";
	public static final String MENU_ITEM_VC = "VC";
	public static final String MENU_ITEM_NORMAL = "NORMAL";
	public static final String MENU_ITEM_SHARE = "GSHARE";
	public static final String MENU_ITEM_EDIT = "EDIT";
	public static final String MIME_JPG = "image/jpg";
	public static final String MAIN_DIR_NAME = "BEAUTYFACE";
	/**
	 * Built once when the class loads, from the external storage root plus BEAUTYFACE.
	 */
	public static final String MAIN_DIR = Environment.getExternalStorageDirectory() + File.separator + MAIN_DIR_NAME;
	/**
	 * Request code that PagerFragment hands to Util.showFileChooser.
	 */
	public static final int PHOTO_SELECT_CODE = 1 ;
}
