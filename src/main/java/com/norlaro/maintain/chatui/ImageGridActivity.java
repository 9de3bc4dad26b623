/*
 * Hosts an ImageGridFragment that fills the whole activity content area; it adds the fragment only
 * if none with its tag exists yet.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class ImageGridActivity extends FragmentActivity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 如果savedInstanceState不为空，系统会自动保存fragment的那么这里每次都重新创建的话，会造成fragment的重叠等异常
        if(getSupportFragmentManager().findFragmentByTag("ImageGridActivity") == null) {
        	FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        	ImageGridFragment fragment = new ImageGridFragment();
        	transaction.add(android.R.id.content, fragment, "ImageGridActivity");
        	transaction.commit();
        }
    }
    
	/**
	 * Calling super lets FragmentActivity pass results on to the fragment that asked for them.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
