package com.norlaro.maintain;

import android.app.Activity;

import com.norlaro.maintain.mqtt.MQTTConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import iothub.IotHub;

/**
 * The start command (README): starts the REST server stand-in, the IoT hub stand-in (the app's
 * MQTT server address pointed at it) and the app's launcher as Android would, follows the screens
 * it opens by itself, and prints the one shown with its visible texts; a PNG of it is saved under
 * target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		MQTTConstant.MQTT_SERVERURL = IotHub.start(AppRunner.server()).url();
		Activity shown = AppRunner.launch();
		for (Activity next = AppRunner.next(); next != null; next = AppRunner.next()) {
			shown = next;
		}
		System.out.println("Screen: " + shown.getClass().getName());
		for (String text : AppRunner.texts(shown)) {
			System.out.println("  " + text);
		}
		System.out.println("Picture: " + AppRunner.screenshot(shown, "start-" + shown.getClass().getSimpleName()));
	}
}
