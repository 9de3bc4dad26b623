/*
 * Full-screen dialog that shows one image. It shows either a bundled default face or a bitmap that
 * BitmapUtils has already cached on disk under a given key. Any touch on the dialog fades the
 * image and dismisses the dialog when the fade ends.
 */
package com.norlaro.maintain.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;

public class AvatorDialog extends Dialog {
	private ImageView avatorImage;
	private BitmapUtils bitmapUtils;

	public AvatorDialog(Context context) {
		super(context, R.style.Dialog_Fullscreen);
		setContentView(R.layout.dialog_showavator);
		avatorImage = (ImageView) findViewById(R.id.show_avator);
	}
	
	public void setDefaultAvator(Context context){
		avatorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.zaixain_share_defaultface));
	}
	
	/**
	 * The BitmapUtils instance is created on the first call and reused after that. The image is
	 * decoded from the disk-cache file for the key str, so it only appears if BitmapUtils has
	 * cached that key before.
	 */
	public void showAvator(String str,Context mContext){
		if(bitmapUtils == null) 
			bitmapUtils = new BitmapUtils(mContext);
		File file=bitmapUtils.getBitmapFileFromDiskCache(str);
		Bitmap bm=BitmapFactory.decodeFile(file.getAbsolutePath());
		avatorImage.setImageBitmap(bm);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch event starts a new 500 ms fade from full opacity to 20%.
		// DismissAnimationListener dismisses this dialog once the fade ends, and super decides the
		// return value.
		AlphaAnimation alphaAnimation =new AlphaAnimation(1.0f, 0.2f);
		alphaAnimation.setDuration(500);
		avatorImage.setAnimation(alphaAnimation);
		avatorImage.startAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(new DismissAnimationListener(this));
		return super.onTouchEvent(event);
	}
}
