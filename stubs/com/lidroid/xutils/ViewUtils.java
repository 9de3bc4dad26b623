// Stand-in for xUtils 2 (com.lidroid.xutils): ViewUtils.inject reads the xUtils annotations of an activity
// (its class and superclasses up to the framework): sets the @ContentView layout, fills @ViewInject views and
// @ResInject resources, and binds @OnClick methods (private ones too) to every id they list.
package com.lidroid.xutils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	/**
	 * Only an Activity can be injected here. xUtils also has inject overloads for a View and for a
	 * holder object paired with a View, Activity or preference screen, and this stub has none of
	 * them.
	 */
	public static void inject(final Activity activity) {
		for (Class<?> c = activity.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
			ContentView layout = c.getAnnotation(ContentView.class);
			if (layout != null) {
				activity.setContentView(layout.value());
				break;
			}
		}
		Resources res = activity.getResources();
		for (Class<?> c = activity.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
			try {
				for (Field f : c.getDeclaredFields()) {
					ViewInject vi = f.getAnnotation(ViewInject.class);
					ResInject ri = f.getAnnotation(ResInject.class);
					if (vi == null && ri == null) continue;
					f.setAccessible(true);
					if (vi != null) {
						f.set(activity, activity.findViewById(vi.value()));
					} else switch (ri.type()) {
						case String: f.set(activity, res.getString(ri.id())); break;
						case Color: f.set(activity, res.getColor(ri.id())); break;
						case StringArray: f.set(activity, res.getStringArray(ri.id())); break;
					}
				}
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
			for (final Method m : c.getDeclaredMethods()) {
				OnClick click = m.getAnnotation(OnClick.class);
				if (click == null) continue;
				m.setAccessible(true);
				View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							m.invoke(activity, v);
						} catch (IllegalAccessException e) {
							throw new RuntimeException(e);
						} catch (InvocationTargetException e) {
							Throwable cause = e.getCause();
							if (cause instanceof RuntimeException) throw (RuntimeException) cause;
							if (cause instanceof Error) throw (Error) cause;
							throw new RuntimeException(cause);
						}
					}
				};
				for (int id : click.value()) {
					View v = activity.findViewById(id);
					if (v != null) v.setOnClickListener(listener);
				}
			}
		}
	}

	private static boolean isFramework(Class<?> c) {
		String n = c.getName();
		return n.startsWith("android.") || n.startsWith("java.") || n.startsWith("androidx.");
	}
}
