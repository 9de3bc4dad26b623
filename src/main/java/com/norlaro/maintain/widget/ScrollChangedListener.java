/*
 * Callback that receives the scrolled ScrollObverser with the new and old values l, t, oldL and
 * oldt on each change.
 */
package com.norlaro.maintain.widget;

public interface  ScrollChangedListener {
	public void onScrollChanged(ScrollObverser scrollView, int l, int t, int oldL, int oldt);
}
