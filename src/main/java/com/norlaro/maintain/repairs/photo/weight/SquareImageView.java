/*
 * Measures itself from the parent's width constraint and then forces the height to equal that
 * width.
 */
package com.norlaro.maintain.repairs.photo.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Simple extension of the normal `ImageView` that creates a square `ImageView`.
 */
public class SquareImageView extends ImageView
{

	public SquareImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public SquareImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SquareImageView(Context context)
	{
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED, so
		// an unconstrained width gives a 0×0 view.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);

		// Both specs become EXACTLY the measured width, so a 300 px wide slot yields 300×300
		// whatever height was offered. The earlier setMeasuredDimension only makes that width
		// readable here.
		widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY);
		heightMeasureSpec = widthMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
