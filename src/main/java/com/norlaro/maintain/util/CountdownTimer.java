/*
 * Drives one shared countdown on the main looper. getInstance either creates a timer or rebinds
 * the running one to a new button, and start begins the ticks. Each tick disables the button and
 * shows the seconds left; the last one re-enables it and restores its label. reattach lets a
 * rebuilt screen take over the running countdown, and running guards against a second start.
 */
package com.norlaro.maintain.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.ershun.maintain.R;

/**
 * 获取验证码的倒计时（全局一个）。倒计时期间按钮不可点并显示剩余秒数，结束后恢复原文字。
 * 界面重建后用reattach把新的按钮接上正在进行的倒计时。
 */
public class CountdownTimer implements Runnable {

	private static CountdownTimer instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Context context;
	private final int seconds;
	private TextView view;
	private int labelRes;
	private int remaining;
	private boolean running;

	private CountdownTimer(int seconds, TextView view, int labelRes, Context context) {
		this.seconds = seconds;
		this.view = view;
		this.labelRes = labelRes;
		// The application context is stored so the long-lived static instance does not hold an
		// Activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * 正在倒计时则返回当前的（并改接到view上），否则新建一个
	 */
	public static CountdownTimer getInstance(int seconds, TextView view, int labelRes, Context context) {
		// A second call while a countdown runs keeps the old remaining count and ignores the new
		// seconds value.
		if (instance == null || !instance.running) {
			instance = new CountdownTimer(seconds, view, labelRes, context);
		} else {
			instance.attach(view, labelRes);
		}
		return instance;
	}

	/**
	 * 界面重建时把新的按钮接到正在进行的倒计时上；没有倒计时则什么也不做
	 */
	public static void reattach(TextView view, int labelRes) {
		if (instance != null && instance.running) {
			instance.attach(view, labelRes);
		}
	}

	public void start() {
		if (running) {
			return;
		}
		running = true;
		remaining = seconds;
		// post runs the first tick at once rather than after a one-second delay.
		handler.post(this);
	}

	private void attach(TextView view, int labelRes) {
		this.view = view;
		this.labelRes = labelRes;
		showRemaining();
	}

	private void showRemaining() {
		if (view != null) {
			view.setEnabled(false);
			view.setText(context.getString(R.string.countdown_retry, remaining));
		}
	}

	@Override
	public void run() {
		// With seconds 60, the button shows 60, 59 … 1 at one-second steps; the next run finds 0
		// and restores the label and clickability.
		if (remaining > 0) {
			showRemaining();
			remaining--;
			handler.postDelayed(this, 1000);
		} else {
			running = false;
			if (view != null) {
				view.setEnabled(true);
				view.setText(labelRes);
			}
		}
	}
}
