/*
 * Pages the welcome screen through views prepared in the activity's pageViews. Each page's view is
 * added to the container and returned as its key, so isViewFromObject is an identity check and
 * destroyItem removes that same view.
 */
package com.norlaro.maintain.chatui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class WelcomePagerAdapter extends PagerAdapter {
    final WelcomeActivity activity;

    WelcomePagerAdapter(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Every entry of pageViews must be an ImageView, or this cast fails.
        final ImageView view = (ImageView) activity.pageViews.get(position);
        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(final View container, final Object object) {
        return container == object;
    }
}
