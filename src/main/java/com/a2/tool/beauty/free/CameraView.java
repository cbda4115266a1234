package com.a2.tool.beauty.free;

import android.content.Context;
import android.util.AttributeSet;

import org.opencv.android.JavaCameraView;

public class CameraView extends JavaCameraView {

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
