package com.norlaro.maintain.widget;

import android.view.animation.Interpolator;

/**
 * Ease-in-out curve (cubic Bezier through (0.4, 0) and (0.2, 1)) used by the progress bars. The
 * curve is sampled once into a table and read back with linear interpolation.
 */
final class ProgressInterpolator implements Interpolator {

	private static final ProgressInterpolator INSTANCE = new ProgressInterpolator();
	private static final int STEPS = 100;
	private final float[] values = new float[STEPS + 1];

	static ProgressInterpolator getInstance() {
		return INSTANCE;
	}

	private ProgressInterpolator() {
		// Walks the curve parameter finely and keeps, for each x step, the y reached there.
		int filled = 0;
		for (int i = 0; i <= 10000 && filled <= STEPS; i++) {
			float t = i / 10000F;
			float x = bezier(t, 0.4F, 0.2F);
			while (filled <= STEPS && x >= filled / (float) STEPS) {
				values[filled++] = bezier(t, 0.0F, 1.0F);
			}
		}
		while (filled <= STEPS) {
			values[filled++] = 1.0F;
		}
	}

	private static float bezier(float t, float p1, float p2) {
		float u = 1 - t;
		return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
	}

	@Override
	public float getInterpolation(float input) {
		if (input >= 1.0F) {
			return 1.0F;
		}
		if (input <= 0.0F) {
			return 0.0F;
		}
		int index = Math.min((int) (input * STEPS), STEPS - 1);
		float fraction = input * STEPS - index;
		return values[index] + (values[index + 1] - values[index]) * fraction;
	}
}
