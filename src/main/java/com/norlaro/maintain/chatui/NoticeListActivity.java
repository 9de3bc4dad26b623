/*
 * Subclasses supply personSpan and set db. getUserInfo pulls out the ids in @[id] markers; backAt
 * turns each marker whose name is known into a tappable image of @name, and getName reads nameMap
 * before the local user table. fromRepairer and fromRepairers stack a detail screen under a
 * comment screen, using the message's subjectId, chatSessionId and type attributes. getTime turns
 * a stored timestamp string into a short label.
 */
package com.norlaro.maintain.chatui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.database.UserInfoDao;
import com.norlaro.maintain.repairs.repair.RepairDatailsActivity;
import com.norlaro.maintain.repairs.task.TaskDatailsActivity;
import com.norlaro.maintain.upkeep.UpkeepComment;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.TextUtil;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.ershun.maintain.R;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 系统账号发来的通知列表（工作通知、“@我的”）共用的部分：通知内容里的 @[用户id] 显示为 @名字，
 * 报修类通知连同评论页打开详情，通知时间的显示。
 */
public abstract class NoticeListActivity extends BaseActivity {

	/**
	 * Matches "@[", then one or more characters other than "]", then the closing "]", for example
	 * "@[57]" in "see @[57] now".
	 */
	private static final String AT_PATTERN = "\\@\\[[^\\]]+\\]";

	/**
	 * Must be set by the subclass before backAt runs, since getName reads it.
	 */
	UserInfoDao db;
	/** 用户 id → 聊天名 */
	Map<String, String> nameMap = new HashMap<String, String>();

	/** 点击 @名字 时打开这个人资料的 span */
	abstract ClickableSpan personSpan(String userId);

	/**
	 * 文本里 @[用户id] 的用户 id，逗号分隔、不重复
	 */
	StringBuffer getUserInfo(String content) {
		StringBuffer ids = new StringBuffer();
		if (content == null) {
			// null content gives an empty buffer, not null.
			return ids;
		}
		// LinkedHashSet keeps first-seen order and drops repeats, so "@[5]x@[7]@[5]" yields "5,7".
		Set<String> found = new LinkedHashSet<String>();
		Matcher matcher = Pattern.compile(AT_PATTERN).matcher(content);
		while (matcher.find()) {
			String key = matcher.group();
			// Cuts the leading "@[" and the trailing "]": "@[57]" becomes "57".
			found.add(key.substring(2, key.lastIndexOf("]")));
		}
		for (String id : found) {
			if (ids.length() > 0) {
				ids.append(",");
			}
			ids.append(id);
		}
		return ids;
	}

	/**
	 * 把文本里的 @[用户id] 显示成“@名字”，点击打开这个人的资料；名字还不知道的保持原样
	 */
	SpannableString backAt(Context context, String content) {
		SpannableString spannable = new SpannableString(content);
		Matcher matcher = Pattern.compile(AT_PATTERN).matcher(content);
		// Names are drawn as a bitmap at 14sp in blue, converted to pixels for this device.
		int textSize = ContextUtil.spToPx(context, 14f);
		while (matcher.find()) {
			String key = matcher.group();
			String userId = key.substring(2, key.lastIndexOf("]"));
			String name = getName(userId);
			// Markers with unknown names keep their raw @[id] text and get no click target.
			if (name == null) {
				continue;
			}
			Bitmap bitmap = ContextUtil.createTextImage(context, "@" + name, textSize, R.color.blue_at);
			BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
			drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			// Both spans cover exactly the marker, so the image replaces the @[id] text and a tap
			// there opens the person.
			spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(personSpan(userId), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	private String getName(String userId) {
		String name = nameMap.get(userId);
		if (TextUtil.isEmpty(name) && db.hasUserInfo(userId)) {
			name = db.getUserInfo(userId).getChatName();
			nameMap.put(userId, name);
		}
		// Empty names are reported as null, so backAt skips them.
		return TextUtil.isEmpty(name) ? null : name;
	}

	/**
	 * 执行人（负责人）核对通过：打开报修任务详情，评论页在上面
	 */
	void fromRepairer(EMMessage message) {
		openWithComment(message, new Intent(this, TaskDatailsActivity.class));
	}

	/**
	 * 验收人核对通过：打开报修单详情，评论页在上面
	 */
	void fromRepairers(EMMessage message) {
		openWithComment(message, new Intent(this, RepairDatailsActivity.class));
	}

	/**
	 * Both screens get subjectId as id, and startActivities puts the detail screen under the
	 * comment screen, so Back from the comments lands on the details. A missing attribute
	 * (EaseMobException) or a non-numeric chatSessionId (NumberFormatException) is printed, and
	 * nothing opens.
	 */
	private void openWithComment(EMMessage message, Intent detail) {
		try {
			String subjectId = message.getStringAttribute("subjectId");
			detail.putExtra("id", subjectId);
			detail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Intent comment = new Intent(this, UpkeepComment.class);
			comment.putExtra("id", subjectId);
			comment.putExtra("chatSessionId", Long.parseLong(message.getStringAttribute("chatSessionId")));
			comment.putExtra("type", message.getStringAttribute("type"));
			comment.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivities(new Intent[] { detail, comment });
		} catch (EaseMobException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通知时间（yyyy-MM-dd HH:mm:ss）：一天内显示 HH:mm，今年内显示 MM/dd，更早显示 yyyy/MM/dd；
	 * 格式不对时原样显示
	 */
	public static String getTime(String time) {
		Date date = parseTime(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		// "Within a day" is a rolling window of 86,400,000 ms, not the calendar day: a time 3
		// hours ago shows HH:mm even if it fell yesterday, and a future time also shows HH:mm.
		if (System.currentTimeMillis() - date.getTime() < 24L * 60 * 60 * 1000) {
			return ContextUtil.formatDate(date, "HH:mm");
		}
		// The same calendar year gives MM/dd, for example two days ago in this year; any other
		// year gives yyyy/MM/dd.
		if (ContextUtil.formatDate(date, "yyyy").equals(ContextUtil.formatDate(new Date(), "yyyy"))) {
			return ContextUtil.formatDate(date, "MM/dd");
		}
		return ContextUtil.formatDate(date, "yyyy/MM/dd");
	}

	/**
	 * Returns what ContextUtil.parseDate gives; getTime treats null as a string that could not be
	 * parsed.
	 */
	static Date parseTime(String time) {
		return ContextUtil.parseDate(time, "yyyy-MM-dd HH:mm:ss");
	}
}
