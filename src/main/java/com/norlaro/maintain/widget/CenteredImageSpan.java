/*
 * Draws a drawable inside text so it is centred vertically on its line. getSize reports the
 * drawable's width and, when metrics are requested, sets ascent and descent around the drawable's
 * middle. draw shifts the canvas so the drawable sits midway between the line's top and bottom.
 */
package com.norlaro.maintain.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图片居中显示ImageSpan
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        int textHeight = bottom - top;
        // Uses the bounds' bottom as the height, so bounds are expected to start at 0; with top 0,
        // bottom 40 and a drawable 20 high, it moves down (40 - 20) / 2 + 0 = 10.
        int translationY = (textHeight - b.getBounds().bottom) / 2 + top;

        canvas.translate(x, translationY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // With a drawable 40 high and a font 20 high, top is 20 - 5 = 15 and bottom is 25, so
            // the line gets ascent -25 and descent 15.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return rect.right;
    }

}
