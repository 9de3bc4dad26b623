/*
 * Declares a single no-argument callback, onCancel, for implementers to supply.
 */
package com.norlaro.maintain.widget;

public interface CancelCallback {

	public void onCancel();
}
