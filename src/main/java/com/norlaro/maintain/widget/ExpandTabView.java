/*
 * A vertical tab bar whose tabs each open a drop-down panel. buildTabs must run first: it adds a
 * top divider, one equal-width ToggleButton per title with dividers between them, and a bottom
 * divider. setContentViews wraps each DropView in a background RelativeLayout, in the same order
 * as the tabs. showDropDown creates the shared PopupWindow once and shows the panel at
 * selectedIndex below this view, but only while activeToggle is checked. This class never assigns
 * activeToggle or selectedIndex, so both must be set before showDropDown runs.
 */
package com.norlaro.maintain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandTabView extends LinearLayout {
	/**
	 * Does nothing when the popup has not been created yet or is already hidden.
	 */
	final void dismissPopup() {
		if(popupWindow!=null&&popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}
	/**
	 * Needs a non-null activeToggle and a selectedIndex inside contentViews; when the toggle is
	 * unchecked the popup simply stays closed.
	 */
	private void showPopup(){
		if(activeToggle.isChecked()){
			popupWindow.setContentView(contentViews.get(selectedIndex));
			popupWindow.showAsDropDown(this,0,0);
		}
	}
	
	/**
	 * Needs buildTabs to have run, since titles is null before that; it leaves one null entry per
	 * tab and closes any open panel.
	 */
	public void reset(){
		selectedTexts = new String[titles.size()];
		if(popupWindow!=null){
			popupWindow.dismiss();
		}
		if(activeToggle!=null){
			activeToggle.setChecked(false);
		}
	}

	public void buildTabs(List<String> titles){
		this.titles = titles;
		TextView separateLine;
		separateLine = new TextView(context);
		separateLine.setBackgroundResource(R.drawable.tab_separate_line);
		// dividerHeight is in pixels, so every divider is 1 pixel thick.
		addView(separateLine,new LayoutParams(LayoutParams.FILL_PARENT,
				dividerHeight));
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout stripTab = new LinearLayout(context);
		stripTab.setOrientation(HORIZONTAL);
		LayoutParams stripParams;
		ToggleButton toggleButton;
		int size = titles.size();
		for (int i = 0; i < size; i++) {
			// Inflated with no parent, so the layout params come from stripParams below: width 0
			// and weight 1 make all tabs share the strip width equally.
			toggleButton = (ToggleButton)inflater.inflate(R.layout.tab_button, null);
			toggleButtons.add(toggleButton);
			stripParams = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
			stripParams.weight=1;
			toggleButton.setText(titles.get(i));
			// The tab index, kept on the button for its click listener.
			toggleButton.setTag(i);
			toggleButton.setOnClickListener(new TabClickListener(this));
			stripTab.addView(toggleButton,stripParams);
			// Dividers go only between tabs, so 3 tabs get 2 vertical lines.
			if(i<size-1){
				separateLine = new TextView(context);
				separateLine.setBackgroundResource(R.drawable.tab_separate_line);
				stripTab.addView(separateLine,new LayoutParams(dividerHeight,LayoutParams.FILL_PARENT));
			}
		}
		addView(stripTab,new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		separateLine = new TextView(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,dividerHeight);
		separateLine.setBackgroundResource(R.drawable.tab_separate_line);
		addView(separateLine,layoutParams);
	}
	
	/**
	 * Closing before showing means a second call swaps in the panel for the current selectedIndex
	 * instead of leaving the old one open.
	 */
	protected void showDropDown() {
		if(popupWindow==null){
			popupWindow = new PopupWindow(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			// Not focusable, so touches outside the popup still reach the views underneath.
			popupWindow.setFocusable(false);
		}
		dismissPopup();
		showPopup();
	}
	
	public void setContentViews(List<DropView> contentViews){
		// Previous wrappers are dropped, so index i in contentViews always matches tab i from the
		// latest call.
		this.contentViews.clear();
		int size  = contentViews.size();
		for (int i = 0; i < size; i++) {
			DropView dropView = contentViews.get(i);
			dropView.setOnDropViewItemClickListener(new TabItemSelectListener(this));
			RelativeLayout relativeLayout = new RelativeLayout(context);
			relativeLayout.setBackgroundResource(R.drawable.tab_dropview_bg);
			// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
			relativeLayout.addView(dropView,new RelativeLayout.LayoutParams(-1,-2));
			this.contentViews.add(relativeLayout);
			relativeLayout.setOnClickListener(new ResetClickListener(this));
		}
	}
	
	/**
	 * Sets exactly the first three tabs; fewer than three tabs or texts throws an
	 * IndexOutOfBoundsException.
	 */
	public void setTabTexts(List<String> texts){
		toggleButtons.get(0).setText(texts.get(0));
		toggleButtons.get(1).setText(texts.get(1));
		toggleButtons.get(2).setText(texts.get(2));
	}
	
	/**
	 * Returns the array itself, not a copy, and it is null until reset has run.
	 */
	public String[] getSelText(){
		return selectedTexts;
	}
	
	private Context context;
	private PopupWindow popupWindow;
	ToggleButton activeToggle;
	private List<View> contentViews = null;
	private List<ToggleButton> toggleButtons;
	private int dividerHeight = 1;
	private List<String> titles;
	String[] selectedTexts;
	int selectedIndex;
	
	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
		contentViews = new ArrayList<View>();
		toggleButtons = new ArrayList<ToggleButton>();
	}
}
