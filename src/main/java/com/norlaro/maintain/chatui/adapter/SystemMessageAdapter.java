/*
 * Backs a list of system information items, one item_company_message row each. getView gives each
 * row a colored type label, the item's comments and a time from formatTime. For review items it
 * also shows the agree/refuse buttons or a result mark, which updateStatusViews picks from the
 * status; status 0 is instead resolved through a server query in fetchMessageById. Each holder
 * records the item it shows, so agreeFont and asynchronous callbacks can check that a recycled row
 * still shows that item.
 */
package com.norlaro.maintain.chatui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.SystemInformationItem;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.DateUtil;
import com.easemob.chat.EMMessage;
import com.ershun.maintain.R;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageAdapter extends BaseAdapter {
	/**
	 * The constructor stores the caller's list itself, so getCount and the rows follow that list.
	 */
	private List<SystemInformationItem> items = new ArrayList<SystemInformationItem>();
	/**
	 * Searched by messageOf; its order is not tied to the order of items.
	 */
	List<EMMessage> messages = new ArrayList<EMMessage>();
	private LayoutInflater inflater;
	Context context;
	SystemInformationItem item;

	public SystemMessageAdapter(Context context, List<SystemInformationItem> items, List<EMMessage> messages) {
		this.context = context;
		this.items = items;
		this.messages = messages;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Turns a "yyyy-MM-dd HH:mm:ss" string into a short label: "HH:mm" if less than one full day
	 * has passed, "MM/dd" if the time is in the current year, and "yyyy/MM/dd" otherwise.
	 */
	private static String formatTime(String time) {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String originTime = dateFormat.format(DateUtil.parseDate(time, "yyyy-MM-dd HH:mm:ss"));
		String currTime2 = dateFormat.format(System.currentTimeMillis());

		long l = 0;
		try {
			l = dateFormat.parse(currTime2).getTime() - dateFormat.parse(originTime).getTime();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// Integer division counts whole 24-hour periods. For example, 30 hours is 108,000,000 ms,
		// which divides to 1 and gives the date form, while 23 hours gives 0 and keeps HH:mm. A
		// parse failure leaves 0 and a future time gives a negative count, so both show HH:mm.
		l = l / (1000 * 60 * 60 * 24);
		if (l >= 1) {
			// The year is compared as the first four characters of each formatted string.
			String m1 = originTime.substring(0, 4);
			String m2 = currTime2.substring(0, 4);
			if (m1.equals(m2)) {
				SimpleDateFormat format2 = new SimpleDateFormat("MM/dd");
				return format2.format(DateUtil.parseDate(time, "yyyy-MM-dd HH:mm:ss"));
			} else {
				SimpleDateFormat format2 = new SimpleDateFormat("yyyy/MM/dd");
				return format2.format(DateUtil.parseDate(time, "yyyy-MM-dd HH:mm:ss"));
			}
		}
		SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
		return format1.format(DateUtil.parseDate(time, "yyyy-MM-dd HH:mm:ss"));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompanyMessageViewHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new CompanyMessageViewHolder(this);
			// The row is inflated without a parent, which the InflateParams suppression covers.
			convertView = inflater.inflate(R.layout.item_company_message, null);
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.line = convertView.findViewById(R.id.line);
			holder.layoutChoose = (LinearLayout) convertView.findViewById(R.id.layout_choose);
			holder.refuse = (TextView) convertView.findViewById(R.id.refuse);
			holder.agree = (TextView) convertView.findViewById(R.id.agree);
			holder.hasAgree = (TextView) convertView.findViewById(R.id.has_agree);
			holder.hasRefuse = (TextView) convertView.findViewById(R.id.has_refuse);
			holder.imTime = (TextView) convertView.findViewById(R.id.im_time);
			holder.dividerLine = convertView.findViewById(R.id.divider_line);
			holder.hasLost = (TextView) convertView.findViewById(R.id.has_lost);
			convertView.setTag(holder);
		} else {
			holder = (CompanyMessageViewHolder) convertView.getTag();
		}

		final SystemInformationItem item = items.get(position);
		// The holder records the row's item so that later callbacks and agreeFont can tell whether
		// the row still shows it.
		holder.item = item;
		holder.imTime.setText(formatTime(item.getSubmit_time()));
		// The text is cleared before the label and comments are appended; otherwise a recycled
		// view would keep the text of its earlier row.
		holder.message.setText("");
		// Types 0 and 2 hide the choice area and type 1 sets it from the status; any other type
		// gets no label and keeps the recycled view's layout.
		switch (item.getType()) {
		case 0:// 系统消息
			SpannableString spannableString = new SpannableString("[系统消息]");
			spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.system_color)), 0,
					spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.message.append(spannableString);
			holder.line.setVisibility(View.GONE);
			holder.layoutChoose.setVisibility(View.GONE);
			break;
		case 1:// 审核消息
			SpannableString spannableString1 = new SpannableString("[审核消息]");
			spannableString1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.system_color)), 0,
					spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.message.append(spannableString1);
			if (item.getStatus() == 0) {
				fetchMessageById(item.getId(), holder);
			} else {
				int status = item.getStatus();
				// Statuses 5, 6 and 7 become view states 1, 2 and 3, so for example 6 shows the
				// refused mark. Status 4 passes through, and updateStatusViews does not change the
				// views for it.
				if (status >= 5) {
					status = status - 4;
				}
				updateStatusViews(status, holder);
			}
			break;
		case 2:// 授权消息
			SpannableString spannableString2 = new SpannableString("[授权消息]");
			spannableString2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.system_color)), 0,
					spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.message.append(spannableString2);
			holder.line.setVisibility(View.GONE);
			holder.layoutChoose.setVisibility(View.GONE);
			break;
		}
		holder.message.append(item.getComments());
		// New listeners are set on every bind, so the buttons act on this row's item, holder and
		// position and not on those of the view's earlier row.
		holder.agree.setOnClickListener(new SystemInfoClick(this, item, holder, position));
		holder.refuse.setOnClickListener(new SystemInfoClickListener(this, item, holder, position));
		return convertView;
	}

	/**
	 * 根据ID获取审核信息
	 */
	private void fetchMessageById(String id, CompanyMessageViewHolder holder) {
		// Queries user/getMsgById. SystemInfoCallback gets the holder so it can update this row
		// when the answer arrives, unless the row shows another item by then.
		ApiClient client = new ApiClient(new SystemInfoCallback(this, holder));
		Map<String, String> params = new HashMap<>();
		params.put("id", id);
		client.getWithQuery("user/getMsgById", params);
	}

	/**
	 * Swaps the submitter and approver names and ids on the item field, sets the status, the user
	 * type and the company id (the former submitter id), and for status 5 or 6 adds an agreed or
	 * refused note with view status 1 or 2. These changes are made in place before posting and are
	 * not undone here. The item is then serialized as JSON under "json" and posted, and
	 * StatusUpdateCallback receives the result for this holder and message.
	 */
	final void sendApproveReply(final int status, final CompanyMessageViewHolder holder, final EMMessage message) {
		ApiClient client = new ApiClient(new StatusUpdateCallback(this, holder, message));
		try {
			Map<String, Object> params = new HashMap<>();
			Gson gson = new Gson();
			String name = item.getAppr_name();
			long id = item.getApprover();
			String sub_name = item.getSub_name();
			long submitter = item.getSubmitter();
			item.setAppr_name(sub_name);
			item.setApprover(submitter);
			item.setSub_name(name);
			item.setSubmitter(id);
			item.setStatus(status);
			item.setUsertype(1);
			item.setCompany_id(submitter);
			if (status == 5) {
				item.setComments(BaseActivity.currUser.getShowName() + "已同意您的邀请");
				item.setView_status(1);
			} else if (status == 6) {
				item.setComments(BaseActivity.currUser.getShowName() + "已拒绝您的邀请");
				item.setView_status(2);
			}
			item.setApprove_time(null);
			String json = gson.toJson(item);
			params.put("json", new JSONObject(json));
			client.post("/user/applyApproveReply", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** The message a row's item was read from: rows are sorted by time, messages are not. */
	public final EMMessage messageOf(SystemInformationItem item) {
		// Scans the list in order and returns the first message whose id equals the item's msgId,
		// or null when none matches.
		for (EMMessage message : messages) {
			if (message.getMsgId().equals(item.getMsgId())) {
				return message;
			}
		}
		return null;
	}

	/**
	 * 已加入企业时，这条邀请失效：该条改为状态 7（失效），行上显示失效标记
	 */
	final void agreeFont(String id, CompanyMessageViewHolder holder) {
		// Every item with this id is marked, not only the first, and items with a null id are
		// skipped.
		for (SystemInformationItem info : items) {
			if (info.getId() != null && info.getId().equals(id)) {
				info.setStatus(7);
			}
		}
		// The row is redrawn only when this holder still shows that item. View state 3 is the lost
		// mark, which matches status 7 minus 4 in getView.
		if (TextUtils.equals(holder.item.getId(), id)) {
			updateStatusViews(3, holder);
		}
	}

	/**
	 * Sets eight row views for one of four states: 0 shows the agree and refuse buttons with the
	 * divider, 1 shows the agreed mark, 2 the refused mark and 3 the lost mark. Any other value
	 * changes nothing.
	 */
	protected void updateStatusViews(int status, CompanyMessageViewHolder holder) {
		if (status == 0) {
			holder.line.setVisibility(View.VISIBLE);
			holder.layoutChoose.setVisibility(View.VISIBLE);
			holder.agree.setVisibility(View.VISIBLE);
			holder.refuse.setVisibility(View.VISIBLE);
			holder.hasAgree.setVisibility(View.GONE);
			holder.hasRefuse.setVisibility(View.GONE);
			holder.hasLost.setVisibility(View.GONE);
			holder.dividerLine.setVisibility(View.VISIBLE);
		} else if (status == 1) {
			holder.line.setVisibility(View.VISIBLE);
			holder.layoutChoose.setVisibility(View.VISIBLE);
			holder.agree.setVisibility(View.GONE);
			holder.refuse.setVisibility(View.GONE);
			holder.hasAgree.setVisibility(View.VISIBLE);
			holder.hasRefuse.setVisibility(View.GONE);
			holder.hasLost.setVisibility(View.GONE);
			holder.dividerLine.setVisibility(View.GONE);
		} else if (status == 2) {
			holder.line.setVisibility(View.VISIBLE);
			holder.layoutChoose.setVisibility(View.VISIBLE);
			holder.agree.setVisibility(View.GONE);
			holder.refuse.setVisibility(View.GONE);
			holder.hasAgree.setVisibility(View.GONE);
			holder.hasRefuse.setVisibility(View.VISIBLE);
			holder.hasLost.setVisibility(View.GONE);
			holder.dividerLine.setVisibility(View.GONE);
		} else if (status == 3) {
			holder.line.setVisibility(View.VISIBLE);
			holder.layoutChoose.setVisibility(View.VISIBLE);
			holder.agree.setVisibility(View.GONE);
			holder.refuse.setVisibility(View.GONE);
			holder.hasAgree.setVisibility(View.GONE);
			holder.hasRefuse.setVisibility(View.GONE);
			holder.hasLost.setVisibility(View.VISIBLE);
			holder.dividerLine.setVisibility(View.GONE);
		}
	}

}
