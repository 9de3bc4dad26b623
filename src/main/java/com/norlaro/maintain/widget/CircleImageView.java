/*
 * Paints the drawable as a bitmap shader filling the circle inscribed in the padded content box.
 * The bitmap and shader are rebuilt only when the drawable object changes. The centre-crop matrix
 * is recomputed on every draw, so resizing and padding changes are picked up.
 */
package com.norlaro.maintain.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按中心裁剪后画在内切圆里
 */
public class CircleImageView extends ImageView {

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();
	private Bitmap bitmap;
	/**
	 * The drawable that bitmap and the shader were built from. It is compared by identity to
	 * detect a new image.
	 */
	private Drawable shaderSource;

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// An empty content box draws nothing. It would also make toBitmap create a zero-sized
		// bitmap for a drawable without its own size.
		if (width <= 0 || height <= 0) {
			return;
		}
		if (drawable != shaderSource || bitmap == null) {
			bitmap = toBitmap(drawable, width, height);
			shaderSource = drawable;
			if (bitmap == null) {
				return;
			}
			bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		}
		// Centre-crop the picture into the content box.
		float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
		// Example: a 200x100 bitmap in a 100x100 box gives scale max(0.5, 1) = 1. The x offset is
		// then (100 − 200) / 2 = −50, so the middle part is shown.
		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate(getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2,
				getPaddingTop() + (height - bitmap.getHeight() * scale) / 2);
		bitmapPaint.getShader().setLocalMatrix(shaderMatrix);
		// The radius uses the shorter side, so the circle fits a non-square box while the crop
		// still fills its width and height.
		float radius = Math.min(width, height) / 2f;
		canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius, bitmapPaint);
	}

	/**
	 * Drawables without their own size (colours, shapes) are painted at the view's size.
	 */
	private static Bitmap toBitmap(Drawable drawable, int width, int height) {
		// The drawable's own bitmap is used as is, without a copy.
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
		// The bitmap is painted once at intrinsic size, or at the view size when there is none. It
		// is then cached until the drawable changes.
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return result;
	}
}
