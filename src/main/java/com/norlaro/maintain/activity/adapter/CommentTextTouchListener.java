/*
 * Makes ClickableSpans in a comment's text respond to taps without a movement method. On a press
 * or release, it maps the touch point to a character offset in the TextView's layout and looks for
 * a span at that offset. A press over a span is consumed so the release also comes here, and the
 * span's onClick runs only on release.
 */
package com.norlaro.maintain.activity.adapter;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class CommentTextTouchListener implements View.OnTouchListener {
	final CommentAdapter adapter;

	CommentTextTouchListener(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TextView textView = (TextView) v;
		CharSequence text = textView.getText();
		// Wraps the text on screen so getSpans can be called on it; any spans already on the text
		// carry over.
		Spannable spannableString = Spannable.Factory.getInstance()
				.newSpannable(text);
		textView = (TextView) v;
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Converts view coordinates to layout coordinates by removing padding and adding
			// scroll. A touch at x=50 with 10 px of left padding and no scroll becomes x=40.
			x -= textView.getTotalPaddingLeft();
			y -= textView.getTotalPaddingTop();
			x += textView.getScrollX();
			y += textView.getScrollY();

			Layout layout = textView.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);


			// A zero-width range at the offset returns the spans that cover that character.
			ClickableSpan[] link = spannableString.getSpans(off, off,
					ClickableSpan.class);
			if (link.length != 0) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					link[0].onClick(textView);
				}
				return true;
			}
		}
		// Returning false lets touches outside spans reach the list row as usual.
		return false;
	}
}
