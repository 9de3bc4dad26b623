/*
 * Collects a new schedule reminder from the user and posts it as JSON to the "work/plans"
 * endpoint. The reminder holds content text, an expiry date, an importance mark and an optional
 * reminder time. onCreate pre-fills the expiry date with tomorrow at midnight, keeping the
 * formatted text in the view and the Date in its tag. OnClick opens the date and time pickers; on
 * submit it calls checkCommit, which validates the input and builds the Schedule that the submit
 * branch then completes and serializes. Back navigation asks for confirmation once either field
 * holds text.
 */
package com.norlaro.maintain.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.bean.Schedule;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.SwitchView;
import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建日程提醒界面
 */
@ContentView(R.layout.acty_new_schedule)
public class NewScheduleActy extends BaseActivity {
    public static final String ACTION_NEW_SCHEDULE = "action_new_schedule";
    @ViewInject(R.id.ans_left)
    private ImageView leftIV;
    @ViewInject(R.id.ans_right)
    private ImageView rightIV;
    @ViewInject(R.id.reminder_switch)
    SwitchView reminderSwitch;
    @ViewInject(R.id.ans_et_content)
    EditText contentET;
    @ViewInject(R.id.text_num)
    TextView textNum;
    @ViewInject(R.id.reminder_layout)
    LinearLayout reminderLayout;
    @ViewInject(R.id.mark)
    private CheckBox mark;
    private Schedule schedule;
    @ViewInject(R.id.expire_date)
    TextView expireDate;// 到期时间
    @ViewInject(R.id.remind_time_layout)
    private LinearLayout remindTimeClick;// 选择提醒时间
    @ViewInject(R.id.remind_time)
    TextView remindTime;// 提醒时间数值

    /**
     * Single handler for the four views wired by the annotation, dispatched by view id.
     */
    @OnClick({R.id.ans_left, R.id.remind_time_layout, R.id.layout_expireTime, R.id.ans_right})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ans_left:
                onBackPressed();
                break;
            case R.id.ans_right:
                // checkCommit must pass first because it builds a new Schedule; the lines below
                // only add the reminder fields to that bean.
                if (checkCommit()) {
                    // The server response is handled by ScheduleSaveCallback, which is given this
                    // activity.
                    ApiClient cl = new ApiClient(new ScheduleSaveCallback(this));
                    Map<String, Object> map = new HashMap<String, Object>();
                    try {
                        Gson gson = new Gson();
                        // Reminder fields follow the switch: when it is off, isRemind is 0 and
                        // remindTime is an empty string, so a time shown in remindTime is not
                        // sent.
                        schedule.setIsRemind(reminderSwitch.isOpened() ? 1 : 0);
                        schedule.setRemindTime(reminderSwitch.isOpened() ? remindTime
                                .getText().toString() : "");
                        // Gson turns the bean into a JSON string, which is re-parsed into a
                        // JSONObject so it can go under the "json" key; if parsing throws, the
                        // exception is only printed and no request is made.
                        JSONObject jsonObject = new JSONObject(gson
                                .toJson(schedule));
                        map.put("json", jsonObject);
                        cl.setDialog(this.createLoadingDialog(-1));
                        cl.post("work/plans", map);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // 选择提醒时间
            case R.id.remind_time_layout:
                // Created once and reused on later taps; it starts at 09:00 in 24-hour mode, and
                // the chosen time goes to ScheduleTimeSetListener.
                if (null == timePickerDialog) {
                    calendar = Calendar.getInstance();
                    timePickerDialog = new TimePickerDialog(this,
                            new ScheduleTimeSetListener(this), 9, 0, true);
                }
                timePickerDialog.show();
                break;
            // 选择到期时间
            case R.id.layout_expireTime:
                if (null == datePickerDialog) {
                    calendar = Calendar.getInstance();
                    datePickerDialog = new DatePickerDialog(this,
                            new ScheduleDateSetListener(this), calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                    // The minimum is the moment the dialog was first built, so earlier days cannot
                    // be picked; because the dialog is reused, this bound is not refreshed on
                    // later taps.
                    datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                }
                datePickerDialog.show();
                break;
        }
    }

    /**
     * Checks content, then expiry text, showing a toast for the first empty one and returning
     * false. Only on success does it replace schedule with a new bean holding expiry, content and
     * severity (1 when the mark box is checked, else 0).
     */
    private boolean checkCommit() {
        boolean resp = false;
        String content = contentET.getText().toString();
        boolean selected = mark.isChecked();
        String date = expireDate.getText().toString();
        if (TextUtil.isEmpty(content)) {
            showToast(R.string.input_content);
        } else if (TextUtil.isEmpty(date)) {
            showToast(R.string.choose_expiredate);
        } else {
            resp = true;
            schedule = new Schedule();
            // The expiry sent comes from the Date in the view's tag, not from its text, so code
            // that changes the shown date has to update the tag too; the default tag of tomorrow
            // 00:00 becomes a yyyy-MM-dd string here.
            schedule.setExpireDate(ContextUtil.formatDate((Date) expireDate.getTag(), "yyyy-MM-dd"));
            schedule.setContent(content);
            schedule.setSeverity(selected ? 1 : 0);
        }
        return resp;
    }

    private DatePickerDialog datePickerDialog = null;
    private TimePickerDialog timePickerDialog = null;
    /**
     * Set to the current time when a picker is first built; onCreate uses its own local Calendar
     * instead.
     */
    Calendar calendar;

    private void initSwitch() {
        // The reminder starts switched on; ReminderSwitchToggleListener receives later state
        // changes.
        reminderSwitch.setOpened(true);
        reminderSwitch
                .setOnStateChangedListener(new ReminderSwitchToggleListener(this));
    }

    private void showTipdialog() {
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setTitle(R.string.hint);
        tipDialog.setContentText(R.string.cancle_edit);
        tipDialog.show();
        // Confirming runs FinishClickListener; cancelling runs ScheduleDialogDismissListener,
        // which is handed this dialog.
        tipDialog.setOkButton(R.string.confirm, new FinishClickListener(this));
        tipDialog.setNoButton(R.string.cancle, new ScheduleDialogDismissListener(this,
                tipDialog));
    }

    @Override
    public void onBackPressed() {
        String content = contentET.getText().toString();
        String date = expireDate.getText().toString();
        // Leaves without asking only when both content and expiry text are empty; otherwise the
        // discard prompt is shown.
        if (TextUtil.isEmpty(content) && TextUtil.isEmpty(date)) {
            super.onBackPressed();
        } else {
            showTipdialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSwitch();
        contentET.addTextChangedListener(new NewScheduleContentWatcher(this));
        // 设置默认时间
        Calendar calendar = Calendar.getInstance();
        // Default expiry is tomorrow at 00:00:00: one day is added, then hour, minute and second
        // are cleared.
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        expireDate.setText(ContextUtil.formatDate(calendar.getTime(), "yyyy-MM-dd"));
        expireDate.setTag(calendar.getTime());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // StatService page tracking is paused here and resumed in onResume, so the two calls stay
        // paired.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

}
