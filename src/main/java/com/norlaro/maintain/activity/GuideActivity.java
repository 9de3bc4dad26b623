/*
 * Shows a first-run guide of full-screen images in a ViewPager with a row of dot indicators, then
 * hands off to LoadingActivity. onCreate reads isFirstStart from this activity's preferences. If
 * the flag is false it goes straight to startLoading; otherwise initView builds the dots and
 * pages. Dots carry their index as a tag, which lets onClick tell a dot tap (jump to that page)
 * from the start button. startLoading clears the flag, opens LoadingActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes this activity.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.guide_activity_layout)
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener
{

    @ViewInject(R.id.pagerContent)
    private ViewPager pagerContent;
    @ViewInject(R.id.dot_contain)
    private LinearLayout dotContain;
    private ImageView imageStart;
    /**
     * Sets page order and count; initDot and initView both size themselves from this array's
     * length.
     */
    private int[] guideResId = { R.drawable.gudie_first, R.drawable.gudie_sencond, R.drawable.gudie_thrid };
    private List<View> guides = new ArrayList<View>();

    private void initDot()
    {
        int len = guideResId.length;
        if (len > 0)
        {
            for (int i = 0; i < len; i++)
            {
                ImageView imageView = new ImageView(this);
                if (i == 0)
                {
                    imageView.setImageResource(R.drawable.gudie_select_dot);
                } else
                {
                    imageView.setImageResource(R.drawable.gudie_nomal_dot);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so the dot spacing is 5 px whatever the screen density.
                params.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(params);
                // The boxed Integer index is what onClick unboxes to pick a page.
                imageView.setTag(i);

                imageView.setOnClickListener(this);

                dotContain.addView(imageView);
            }
        }
    }

    private void initView()
    {
        initDot();
        // Clearing first keeps a repeated call from appending duplicate pages.
        guides.clear();
        int len = guideResId.length;
        View temp = null;
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < len; i++)
        {
            temp = inflater.inflate(R.layout.pageguide_layout, null);
            temp.setBackgroundResource(guideResId[i]);
            guides.add(temp);
        }

        // After the loop temp is the last page, so only the final guide shows the start button.
        imageStart = (ImageView) temp.findViewById(R.id.start);
        imageStart.setVisibility(View.VISIBLE);
        GuidePagerAdapter adapter = new GuidePagerAdapter(this, guides);
        pagerContent.setAdapter(adapter);
        // Swiping fires onPageSelected, which moves the highlighted dot.
        pagerContent.addOnPageChangeListener(this);
        imageStart.setOnClickListener(this);

    }

    private void setCurDot(int positon)
    {
        // Every dot is reset on each call. Example: position 1 of 3 highlights dot 1 and sets dots
        // 0 and 2 to normal.
        int len = dotContain.getChildCount();
        ImageView temp = null;
        // 按顺序设置小点
        for (int i = 0; i < len; i++)
        {
            temp = (ImageView) dotContain.getChildAt(i);
            if (i == positon)
            {
                temp.setImageResource(R.drawable.gudie_select_dot);
            } else
            {
                temp.setImageResource(R.drawable.gudie_nomal_dot);
            }
        }
    }

    private void setCurView(int position)
    {
        // ViewPager also fires onPageSelected when the page changes, so the dots get set again
        // there.
        pagerContent.setCurrentItem(position);
    }

    private void startLoading()
    {
        // getPreferences(MODE_PRIVATE) opens a private file for this activity only, so other
        // activities cannot see isFirstStart under this key.
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstStart", false);
        // commit writes synchronously, so the flag is stored before this activity finishes.
        editor.commit();
        Intent intent = new Intent(this, LoadingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        setCurDot(position);
    }

    @Override
    public void onClick(View v)
    {
        // In this class only dots get a tag; any untagged view falls through to the id switch.
        if (v.getTag() != null)
        {
            int position = (Integer)v.getTag();
            setCurDot(position);
            setCurView(position);
        } else
        {
            switch (v.getId())
            {
                case R.id.start:
                    startLoading();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        // The key has no value on a first launch, so the default true shows the guide.
        boolean isFirst = preferences.getBoolean("isFirstStart", true);
        if (!isFirst)
        {
            // initView never runs on this path; the activity goes straight on and finishes.
            startLoading();
        } else
        {
            initView();
            StatService.setLogSenderDelayed(0);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        StatService.onResume(this);
    }
    
    @Override
    protected void onPause(){
    	super.onPause();
        StatService.onPause(this);
    }
    

}
