/*
 * Helpers that ask the user for an image and decode the one they pick.
 */
package com.a2.tool.beauty.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;

public class Util {

	/**
	 * Opens a chooser for any openable image, and the pick comes back to ctx's onActivityResult
	 * with code. If no app can handle it, a toast is shown instead.
	 */
	public static void showFileChooser(Activity ctx, int code) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);

		try {
			ctx.startActivityForResult(Intent.createChooser(intent, "Complete action using "), code);
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(ctx, "Please install a File Manager." , Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Decodes the picked image at full size. Returns null when anything throws, for example on
	 * null data, or when the stream is not a decodable image.
	 */
	public static Bitmap getFileFromChooser(Intent data, Activity act) {
		Bitmap bitmap = null ;
		try {
			Uri uri = data.getData();
			InputStream imageStream = act.getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(imageStream);
			imageStream.close();
		 
		} catch (Exception e) {
			Log.e("getFileFromChooser ", "getFileFromChooser ", e);
		}
		return bitmap ; 

	}
	
}
