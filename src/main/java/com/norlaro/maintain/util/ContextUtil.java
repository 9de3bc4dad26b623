/*
 * Static Android helpers that share no state and each take a Context or Activity. They cover date
 * formatting and parsing, conversion of server UTC times to UTC+8 text, and dp/sp to pixel
 * rounding. They also build a loading dialog, hide the keyboard, check foreground, lock-screen and
 * GPS state, draw text into a bitmap for tags, and highlight keywords without regard to case. Each
 * date call builds its own SimpleDateFormat, and the formatDate overloads all end in the Date
 * version.
 */
package com.norlaro.maintain.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.LocationManager;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ershun.maintain.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 与Context相关的常用工具：日期格式化、尺寸换算、加载框、键盘、GPS等
 */
public class ContextUtil {

	/**
	 * 应用是否在前台
	 */
	public static boolean isAppInForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// The process list can be null, which is treated as not in the foreground.
		if (processes == null) {
			return false;
		}
		String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// Only a process whose name equals the package name counts, so a secondary process of
			// the app in the foreground does not make this true.
			if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& packageName.equals(process.processName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否处于锁屏状态
	 */
	public static boolean isScreenLocked(Context context) {
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		return km.inKeyguardRestrictedInputMode();
	}

	/**
	 * 按格式输出日期，date为null时返回空串
	 */
	public static String formatDate(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// A fresh formatter per call means no formatter is shared between threads; the pattern is
		// applied in the device's default locale.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/**
	 * 按格式输出毫秒时间
	 */
	public static String formatDate(long time, String pattern) {
		return formatDate(new Date(time), pattern);
	}

	/**
	 * 毫秒时间转为"yyyy-MM-dd"
	 */
	public static String formatDate(long time) {
		return formatDate(time, "yyyy-MM-dd");
	}

	/**
	 * 按格式解析日期，text为空或格式不符时返回null
	 */
	public static Date parseDate(String text, String pattern) {
		// A null or empty text returns null before any parse is tried, the same result as a text
		// that does not match the pattern.
		if (TextUtil.isEmpty(text)) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 把服务器的UTC时间（毫秒或秒数，或ISO-8601文本）转为北京时间"yyyy-MM-dd HH:mm:ss"，无法识别时返回空串
	 */
	public static String formatUtcTime(String utcTime) {
		if (TextUtil.isEmpty(utcTime)) {
			return "";
		}
		Date date = null;
		String text = utcTime.trim();
		try {
			// The text is tried first as a plain number; a non-numeric text falls through to the
			// pattern list in the catch block.
			long value = Long.parseLong(text);
			// 10位及以下按秒计
			if (Math.abs(value) < 100000000000L) {
				value = value * 1000;
			}
			date = new Date(value);
		} catch (NumberFormatException e) {
			// The order matters because parse reads only a leading match. With a shorter pattern
			// first, a text that has milliseconds and Z would parse early and lose its fraction.
			// Texts without Z are still read as UTC.
			String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss"};
			for (String pattern : patterns) {
				SimpleDateFormat utcFormat = new SimpleDateFormat(pattern, Locale.US);
				utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
				try {
					date = utcFormat.parse(text);
					// The loop stops at the first pattern that parses; if none parses, date stays
					// null and the method returns an empty string.
					break;
				} catch (ParseException ignored) {
				}
			}
		}
		if (date == null) {
			return "";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		// The output zone is fixed at UTC+8 whatever the device's own time zone is.
		format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		return format.format(date);
	}

	/**
	 * 回到系统桌面（应用转入后台）
	 */
	public static void exitToHome(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// NEW_TASK lets the home screen start as its own task rather than inside this app's task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/**
	 * 加载中对话框（与BaseActivity.createLoadingDialog(-1)相同的样式）
	 */
	public static Dialog createLoadingDialog(Context context) {
		View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		ImageView img = (ImageView) v.findViewById(R.id.img);
		Animation anima = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
		img.startAnimation(anima);
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		// Back can cancel the dialog, but a touch outside it cannot.
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return loadingDialog;
	}

	/**
	 * dp转px
	 */
	public static int dipToPx(Context context, float dip) {
		// Adding 0.5 before the cast rounds to the nearest pixel: at density 1.5, 15dp gives 22.5
		// + 0.5 = 23.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				context.getResources().getDisplayMetrics()) + 0.5f);
	}

	/**
	 * sp转px
	 */
	public static int spToPx(Context context, float sp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics()) + 0.5f);
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideKeyboard(Context context, Activity activity) {
		// With no focused view there is no window token to pass, so nothing is done.
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * GPS是否已打开
	 */
	public static boolean isGpsEnabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * 通过系统设置小部件切换GPS开关（旧系统有效，新系统会忽略）
	 */
	public static void sendWidgetBroadcast(Context context) {
		Intent gpsIntent = new Intent();
		gpsIntent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
		gpsIntent.addCategory("android.intent.category.ALTERNATIVE");
		gpsIntent.setData(Uri.parse("custom:3"));
		try {
			// The broadcast is sent through a PendingIntent; a cancelled intent is only logged.
			PendingIntent.getBroadcast(context, 0, gpsIntent, 0).send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把文字（如"@张三"）画成图片，用于输入框中的@标签
	 *
	 * @param textSize 字号（px）
	 * @param colorRes 文字颜色资源
	 */
	public static Bitmap createTextImage(Context context, String text, int textSize, int colorRes) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		paint.setColor(context.getResources().getColor(colorRes));
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// Width is rounded up so the last glyph's fraction of a pixel is not cut off.
		int width = (int) Math.ceil(paint.measureText(text));
		int height = fm.descent - fm.ascent;
		// createBitmap rejects zero sizes, so an empty text still yields a 1x1 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Drawing the baseline at -ascent puts the top of the text at row 0. With ascent -28 and
		// descent 7, the bitmap is 35 px high and the baseline sits at 28.
		canvas.drawText(text, 0, -fm.ascent, paint);
		return bitmap;
	}

	/**
	 * 同createTextImage
	 */
	public static Bitmap createTextBitmap(Context context, String text, int textSize, int colorRes) {
		return createTextImage(context, text, textSize, colorRes);
	}

	/**
	 * 把text中所有keyword（不区分大小写）标成主题色
	 */
	public static CharSequence highlightText(Context context, String keyword, String text) {
		// A null text yields an empty string, not a spannable.
		if (text == null) {
			return "";
		}
		SpannableString spannable = new SpannableString(text);
		if (TextUtil.isEmpty(keyword)) {
			return spannable;
		}
		int color = context.getResources().getColor(R.color.system_color);
		String lowerText = text.toLowerCase(Locale.getDefault());
		String lowerKey = keyword.toLowerCase(Locale.getDefault());
		int start = lowerText.indexOf(lowerKey);
		while (start >= 0) {
			int end = start + lowerKey.length();
			spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The next search starts after the current match, so matches do not overlap: "aa" in
			// "aaa" colours only the first two letters.
			start = lowerText.indexOf(lowerKey, end);
		}
		return spannable;
	}
}
