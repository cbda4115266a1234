/*
 * One pager page: a centred icon chosen by key, whose tap opens the matching screen. Key 0 starts
 * Capture, 1 starts CameraBeauty, 2 opens the image chooser and 3 starts GalleryActivity. Any
 * other key gives an empty image that does nothing when tapped. newInstance sets key and context,
 * onSaveInstanceState stores key and onCreate restores it, so the page keeps its role when
 * rebuilt.
 */
package com.a2.tool.beauty.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

public final class PagerFragment extends Fragment {

  /**
   * Page role from 0 to 3; it stays 0 when never set.
   */
  private int key = 0;
  /**
   * The activity that shows this page. onCreate sets it again, as a rebuilt page has no
   * newInstance call.
   */
  private Context context;
 
  private ImageView imageView;
  
  public PagerFragment() {
    super();
  }
 
  /**
   * Key is held in a field and kept in the saved state, so a fragment rebuilt through the empty
   * constructor gets it back in onCreate.
   */
  public static PagerFragment newInstance(int key, Context c) {
    PagerFragment fragment = new PagerFragment();
   
    fragment.key = key;
    fragment.context = c;
    return fragment;
  }
 
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) key = savedInstanceState.getInt("key");
    context = getActivity();
  }
 
 
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	 imageView=new ImageView(getActivity());
	 imageView.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (key == 0 ) {
				Intent i = new Intent(context, Capture.class);
				startActivity(i);
			}
			if (key == 1) {
				Intent i = new Intent(context, CameraBeauty.class);
				startActivity(i);
			}
			if (key == 2) {
				// The cast holds because onCreate sets context from getActivity; the chosen image
				// comes back to that activity's onActivityResult under PHOTO_SELECT_CODE.
				Util.showFileChooser((Activity)context, Constant.PHOTO_SELECT_CODE);
			}
			if (key == 3) {
				Intent i = new Intent(context, GalleryActivity.class);
				startActivity(i);
			}
		}
	});
    if (key == 0) {
    	imageView.setImageResource(R.drawable.ic_camera1);
	}
    if(key==1){
    	imageView.setImageResource(R.drawable.ic_videocamera);
    	
    }
    if(key==2){
    	imageView.setImageResource(R.drawable.ic_folder);
    	
    }
    if(key==3){
    	imageView.setImageResource(R.drawable.ic_gallery);
    	
    }

    // A full-size layout with centre gravity puts the icon in the middle of the page.
    LinearLayout layout = new LinearLayout(getActivity());
    layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    layout.setGravity(Gravity.CENTER);
   	layout.addView(imageView);

    return layout;
  }
 
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("key", key);
  }
 

}
