/*
 * Shows one work-plan schedule and lets the user edit and save it. `onCreate` reads the plan id
 * and status from the intent and loads the plan with a GET on `work/plans/{id}` through
 * `ScheduleLoadCallback2`. The page starts read-only; tapping the right icon switches views into
 * edit mode. Saving copies the form back into `schedule` and sends it with a PUT on `work/plans`.
 * `schedule`, `expireTime` and `isExpired` are read but never assigned by this class, and the
 * expire-date view's tag must hold a `Date` before picking or saving.
 */
package com.norlaro.maintain.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.bean.Schedule;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.widget.SwitchView;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_scheduledetails)
public class ScheduleDetilsActivity extends BaseActivity {

	@ViewInject(R.id.al_iv_right)
	private ImageView rightIV;

	@ViewInject(R.id.al_iv_left)
	private ImageView leftIV;

	@ViewInject(R.id.al_tv_right)
	private TextView saveTV;

	@ViewInject(R.id.as_rl_expireTime)
	private LinearLayout as_rl_expireTime;

	@ViewInject(R.id.begin_start)
	RelativeLayout statusLayout;
	@ViewInject(R.id.status_text)
	TextView statusText;
	@ViewInject(R.id.status_image)
	ImageView statusImage;
	Schedule schedule;

  /**
   * One handler routes back, edit, save, remind-time and expire-date taps by view id.
   */
  @OnClick({R.id.al_iv_left, R.id.al_iv_right, R.id.al_tv_right,
      R.id.remind_time_second, R.id.as_rl_expireTime})
  private void OnClick(View view) {
    switch (view.getId()) {
      case R.id.al_iv_left:
        finish();
        break;
      case R.id.remind_time_second:
        // The time picker is built once and reused, so its start time comes from the schedule as
        // it was at first tap. When reminders are off it starts at 09:00; otherwise the stored
        // "HH:mm" is split, e.g. "18:30" gives hour 18 and minute 30, in 24-hour mode.
        if (timePickerDialog == null) {
          calendar = Calendar.getInstance();
          String TimeString = schedule.getIsRemind() == 0 ? "09:00" : schedule.getRemindTime();
          String[] Times = TimeString.split(":");
          timePickerDialog = new TimePickerDialog(this, new RemindTimeSetListener(this), Integer.valueOf(Times[0]), Integer.valueOf(Times[1]), true);
        }
        timePickerDialog.show();
        break;
      case R.id.as_rl_expireTime:
        // The date picker opens only in edit mode and starts at the `Date` stored in the
        // expire-date view's tag.
        if (isEdit) {

          if (datePickerDialog == null) {
            calendar = Calendar.getInstance();
            calendar.setTime((Date) expireDateText.getTag());
            datePickerDialog = new DatePickerDialog(this, new ExpireDateSetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH));
            // Minimum date is now minus one second, so today stays selectable while past days are
            // blocked.
            datePickerDialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis() - 1000);
          }

          datePickerDialog.show();
        } else {
          return;
        }
        break;
      // Enters edit mode: content becomes editable text, the mark and date become enabled, the
      // reminder controls appear, and the right icon is swapped for the save text.
      case R.id.al_iv_right:
        edit_layout.setBackgroundColor(getResources().getColor(R.color.usual_grey));
        mark.setEnabled(true);
        contentText.setInputType(InputType.TYPE_CLASS_TEXT);
        contentText.setMinLines(6);
        contentText.setSingleLine(false);
        contentText.setBackgroundColor(getResources().getColor(R.color.usual_grey));
        contentText.setOnClickListener(new SoftInputToggleListener(this));
        expireDateText.setEnabled(true);
        isEdit = true;
        textNum.setVisibility(View.VISIBLE);
        rightIV.setImageResource(R.drawable.btn_commit);
        timeBackIV.setImageResource(R.drawable.choose_project);
        remindSwitchLayout.setVisibility(View.VISIBLE);
        // The remind-time row follows the switch's current state when edit mode opens.
        remindTimeLayout.setVisibility(remindSwitch.isOpened() ? View.VISIBLE : View.GONE);
        statusLayout.setVisibility(View.GONE);
        rightIV.setVisibility(View.GONE);
        saveTV.setVisibility(View.VISIBLE);
        remineTimeSecond.setEnabled(true);
        remindTimeTV.setEnabled(true);
        remindImage.setVisibility(View.VISIBLE);
        break;
      case R.id.al_tv_right:
        nowTime = expireDateText.getText().toString();
        // If the plan is expired, the shown date must differ from the loaded `expireTime` before
        // saving is allowed.
        if (expireTime.equals(nowTime) && isExpired) {
          showToast(R.string.please_change_execute_time);
        } else {
          editScheduleDate();
        }
        break;
    }
  }

	@ViewInject(R.id.content)
	EditText contentText;
	@ViewInject(R.id.mark)
	CheckBox mark;
	@ViewInject(R.id.expire_date)
	TextView expireDateText;

	@ViewInject(R.id.reminder_switch)
	SwitchView remindSwitch;

	@ViewInject(R.id.remind_time_text)
	TextView remindTimeTV;

	@ViewInject(R.id.remind_time_second)
	private LinearLayout remineTimeSecond;

	@ViewInject(R.id.remindSwitch_layout)
	private LinearLayout remindSwitchLayout;

	@ViewInject(R.id.remind_image)
	private ImageView remindImage;

	@ViewInject(R.id.edit_layout)
	private RelativeLayout edit_layout;

	@ViewInject(R.id.text_num)
	TextView textNum;

	@ViewInject(R.id.reminder_layout)
	LinearLayout remindTimeLayout;

	private DatePickerDialog datePickerDialog;
	private TimePickerDialog timePickerDialog;
	Calendar calendar;

	private boolean isEdit;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initData();
    initEditText();
    initSwitch();
  }

	private void initSwitch() {
		remindSwitch.setOnStateChangedListener(new RemindSwitchListener(this));
	}

	private String nowTime;
	String expireTime;
	boolean isExpired;

	private void initData() {
		Intent intent = getIntent();
		// Both extras are required: "status" is passed to the load callback, and "data" must be a
		// `Long` plan id.
		int type = intent.getExtras().getInt("status");
		Long id = (Long) intent.getExtras().get("data");
		// Read-only start: the character count is hidden and remind-time controls stay disabled
		// until edit mode enables them.
		textNum.setVisibility(View.GONE);
		remindTimeTV.setEnabled(false);
		remineTimeSecond.setEnabled(false);
		remindImage.setVisibility(View.GONE);
    request(id, type);
  }
	@ViewInject(R.id.time_background)
	private ImageView timeBackIV;

  private void editScheduleDate() {
    final ApiClient client = new ApiClient(new ScheduleDetailCallback(this));
    try {
      Map<String, Object> params = new HashMap<String, Object>();
      // The date comes from the view's `Date` tag, formatted as yyyy-MM-dd, rather than from the
      // displayed text.
      schedule.setExpireDate(ContextUtil.formatDate((Date) expireDateText.getTag(), "yyyy-MM-dd"));
      schedule.setContent(contentText.getText().toString());
      schedule.setSeverity(mark.isChecked() ? 1 : 0);
      schedule.setIsRemind(remindSwitch.isOpened() ? 1 : 0);
      // With reminders off, the remind time is saved as an empty string and `isRemind` as 0.
      schedule.setRemindTime(remindSwitch.isOpened() ? remindTimeTV.getText().toString() : "");
      // Gson serializes the bean to a string, which is re-parsed into an org.json `JSONObject` for
      // the params. Only that parse throws `JSONException`; if it does, the trace is printed and
      // no request is sent.
      String json = new Gson().toJson(schedule);
      params.put("json", new JSONObject(json));
      client.setDialog(createLoadingDialog(-1));
      client.put("work/plans", params);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	};

	@ResInject(id = R.string.countdown_format, type = ResType.String)
	private String format;// 倒计时中日期的格式

  private void initEditText() {
    // `TYPE_NULL` keeps the keyboard from editing content in read-only mode; edit mode switches it
    // to `TYPE_CLASS_TEXT`.
    contentText.setInputType(InputType.TYPE_NULL);
    contentText.setMinLines(6);
    contentText.setSingleLine(false);
    contentText.addTextChangedListener(new ContentLengthWatcher(this));
  }

  /**
   * The id is put into the path with `%s`, e.g. 42 requests `work/plans/42`.
   */
  private void request(Long id, final int status) {
    final ApiClient client = new ApiClient(new ScheduleLoadCallback2(this, status));
    client.setDialog(createLoadingDialog(-1));
    client.get(String.format("work/plans/%s", id));
  }

  public static final String ACTION_SCHEDULE_DETAILS = "action_action_schedule_details";
}
