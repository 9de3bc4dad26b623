/*
 * A vertical index bar that draws one label per section and reports touches on it. init must run
 * before drawing or touching: it supplies the UserInfo list, the section start positions in that
 * list, the PinnedHeaderListView that receives selections, and the paint. Each entry in
 * sectionPositions gets an equal-height slot between two margins. Touch down or move inside the
 * bar turns y into a slot index and passes the user index and label to the list view. The list
 * view's preview text is shown during the gesture and hidden on release.
 */
package com.norlaro.maintain.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.ershun.maintain.R;

import java.util.ArrayList;

public class IndexBarView extends View {
	/**
	 * Each entry is an index into users where a section begins; the slot order follows this list.
	 */
	public ArrayList<Integer> sectionPositions;
	ArrayList<UserInfo> users;
	float margin;
	Paint paint;
	OnValueSelectedListener listener;
	
	boolean touching = false;

	float touchY;
	/**
	 * -1 means no slot is under the finger.
	 */
	int selectedIndex = -1;

	Context context;

	public IndexBarView(Context context) {
		super(context);
		this.context = context;
	}

	public IndexBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public IndexBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * position indexes users directly, not sectionPositions.
	 */
	public String getSectionName(int position) {
		return users.get(position).getShowName();
	}

	void updateSelection(float y) {
		touchY = y;

		// slot = (y - top - margin) / ((height - 2*margin) / count); with height 520, margin 10
		// and 10 sections each slot is 50, so y - top = 135 gives 125/50 = 2.5, truncated to slot
		// 2. Truncation toward zero also maps small negative results such as -0.5 to slot 0.
		selectedIndex = (int) ((touchY-getTop() - margin) / ((getMeasuredHeight() - margin * 2) / sectionPositions.size()));
		// Out-of-range slots are ignored and the listener is not called.
		if (selectedIndex >= 0 && selectedIndex < sectionPositions.size()) {
			int userIndex = sectionPositions.get(selectedIndex);
			String text = users.get(userIndex).getShowName();
			listener.onValueSelected(touchY, userIndex, text);
		}
	}

	public void init(PinnedHeaderListView listView,ArrayList<UserInfo> users, ArrayList<Integer> sectionPositions) {
		this.users = users;
		this.sectionPositions = sectionPositions;
		this.listener = listView;
		// Margin and text size come from dimension resources, so they scale with screen density.
		margin = context.getResources().getDimension(R.dimen.index_bar_view_margin);
		paint = new Paint();
		paint.setColor(context.getResources().getColor(R.color.black));
		paint.setAntiAlias(true);
		paint.setTextSize(context.getResources().getDimension(R.dimen.index_bar_view_text_size));
	}

	/**
	 * No right-edge test: any x at or past the left edge counts, as long as y lies within the
	 * view's height from its top.
	 */
	boolean isInside(float x, float y) {
		return x >= getLeft() && y >= getTop() && y <= (getTop() + getMeasuredHeight());
	}
	@Override
	protected void onDraw(Canvas canvas) {
		// With zero or one section nothing is drawn.
		if (sectionPositions != null && sectionPositions.size() > 1) {
			float height = (getMeasuredHeight() - margin * 2) / sectionPositions.size();
			// Half of the space left in a slot after the font's line height, used to push each
			// label down within its slot.
			float diff = (height - (paint.descent() - paint.ascent())) / 2;
			for (int i = 0; i < sectionPositions.size(); i++) {
				// Left offset that centres the label horizontally.
				float width = (getMeasuredWidth() - paint.measureText(getSectionName(sectionPositions.get(i)))) / 2;
				canvas.drawText(getSectionName(sectionPositions.get(i)), 
						width,
						i * height + margin + diff + paint.descent(), paint);
			}
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// DOWN inside starts tracking and consumes the gesture; MOVE updates only while tracking;
		// UP ends tracking and hides the preview. An UP without tracking reaches the final return
		// false.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isInside(ev.getX(), ev.getY())) {
				touching = true;
				updateSelection(ev.getY());
				PinnedHeaderListView.setPreviewTextVisibility(true);
				return true;
			} else {
				// A press outside clears the selection and lets the event pass on.
				selectedIndex = -1;
				return false;
			}
		case MotionEvent.ACTION_MOVE:
			if (touching) {
				if (isInside(ev.getX(), ev.getY())) {
					updateSelection(ev.getY());
					PinnedHeaderListView.setPreviewTextVisibility(true);
					return true;
				} else {
					// Moving out of the bar clears the selection but keeps touching set, so moving
					// back in resumes updates.
					selectedIndex = -1;
					return false;
				}
			} else {
				return false;
			}
		case MotionEvent.ACTION_UP:
			if (touching) {
				touching = false;
				selectedIndex = -1;
				PinnedHeaderListView.setPreviewTextVisibility(false);
				return true;
			}
		}
		return false;
	}
}
