/*
 * Filter screen for operation records: the user picks a start time, an end time, an operator and
 * filter items, and the confirm button hands them back to the caller as Intent extras through
 * setResult. Times are picked in an AlertDialog holding six WheelViews. The wheels are stored in
 * fields of this activity so the confirm listener attached to the dialog can read the chosen
 * values from here. Operator and filter items come back from ExecutorActy (request code 4) and
 * FilterActy (request code 5) through onActivityResult. onCreate must run initContent before any
 * dialog opens, since the wheel adapters are built from its arrays.
 */
package com.norlaro.maintain.monitoring.record;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.monitoring.onlinemonitoring.FilterActy;
import com.norlaro.maintain.monitoring.record.weight.ArrayWheelAdapter;
import com.norlaro.maintain.monitoring.record.weight.WheelView;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.ExecutorActy;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_operat_filtrate_dateils)
public class OperatingFiltrateDateilsActivity extends BaseActivity {

    @ViewInject(R.id.oper_start_tv)
    TextView operStartTv;
    @ViewInject(R.id.oper_end_tv)
    TextView operEndTv;
    @ViewInject(R.id.tv_oper_confirm)
    TextView tvOperConfirm;
    @ViewInject(R.id.tv_operator)
    private TextView tvOperator;
    @ViewInject(R.id.layout_person)
    private RelativeLayout layoutPerson;
    @ViewInject(R.id.rl_start)
    private RelativeLayout rlStart;
    String groupId;
    /**
     * Sent to ExecutorActy as the "name" extra.
     */
    private String pickerTitle = "选择操作人";
    /**
     * Sent to ExecutorActy as the "operFda" extra.
     */
    private String operFda = "type";
    /**
     * Group id returned by FilterActy under "deviceId"; on confirm it is sent back as "groupId"
     * only when filter text is present.
     */
    private String mGroupId="";
    /**
     * Operator returned by ExecutorActy; null until one is picked, and replaced by whatever that
     * screen returns, even null.
     */
    private UserInfo exectorInfo;
    @ViewInject(R.id.rl_end)
    private RelativeLayout rlEnd;
    private LinearLayout layoutPicker;
    /**
     * Wheels of the time dialog opened most recently; each dialog method reassigns all six, and
     * the confirm listeners read them from the activity, so they refer to the last dialog shown.
     */
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    WheelView hourWheel;
    WheelView minuteWheel;
    WheelView secondWheel;
    /**
     * Label arrays for the wheels, filled by initContent; they are null until onCreate has called
     * it.
     */
    String[] yearContent;
    String[] monthContent;
    String[] dayContent;
    String[] hourContent;
    String[] minuteContent;
    String[] secondContent;
    @ViewInject(R.id.rl_layout_alarm)
    private RelativeLayout rlLayoutAlarm;
    @ViewInject(R.id.ll_oper_filt)
    private LinearLayout llOperFilt;
    @ViewInject(R.id.tv_oper_filt)
    private TextView tvOperFilt;
    @ViewInject(R.id.view_oper_filt)
    private View viewOperFilt;
    private String projectId;
    private Project project;

    @OnClick({R.id.rl_layout_alarm, R.id.rl_start, R.id.rl_end, R.id.layout_person, R.id.tv_oper_confirm})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_layout_alarm:
                Intent intent2 = new Intent(OperatingFiltrateDateilsActivity.this, FilterActy.class);
                intent2.putExtra("project", project);
                intent2.putExtra("deviceId",Long.parseLong(groupId));
                startActivityForResult(intent2, 5);
                break;
            case R.id.rl_start:
                startTimeDialog(view, operStartTv);
                break;
            case R.id.rl_end:
                endTimeDialog(view, operEndTv);
                break;
            case R.id.layout_person:
                Intent intent = new Intent(OperatingFiltrateDateilsActivity.this, ExecutorActy.class);
                intent.putExtra("name", pickerTitle);
                intent.putExtra("projectId",String.valueOf(project.getId()));
                intent.putExtra("operFda", operFda);
                startActivityForResult(intent, 4);
                break;
            case R.id.tv_oper_confirm:
                // When all four fields are empty the method returns with no result set, and the
                // screen stays open.
                if (TextUtil.isEmpty(operStartTv.getText().toString()) && TextUtil.isEmpty(operEndTv.getText().toString()) && TextUtil.isEmpty(tvOperator.getText().toString()) && TextUtil.isEmpty(tvOperFilt.getText().toString()))
                    return;
                Intent intent1 = new Intent();
                // With both bounds set they travel as one "countTime" extra, start~end, with each
                // space turned into %; "YYYY-MM-DD hh:mm:ss" becomes "YYYY-MM-DD%hh:mm:ss". With
                // only one bound set, it goes alone as "startTime" or "endTime".
                if (!TextUtil.isEmpty(operStartTv.getText().toString()) && !TextUtil.isEmpty(operEndTv.getText().toString())) {
                    String start = operStartTv.getText().toString().replace(" ", "%");
                    String end = operEndTv.getText().toString().replace(" ", "%");
                    intent1.putExtra("countTime", start + "~" + end);
                } else {
                    if (!TextUtil.isEmpty(operStartTv.getText().toString()))
                        intent1.putExtra("startTime", operStartTv.getText().toString().replace(" ", "%"));
                    if (!TextUtil.isEmpty(operEndTv.getText().toString()))
                        intent1.putExtra("endTime", operEndTv.getText().toString().replace(" ", "%"));
                }
                // Operator id and name are each sent only when non-null.
                if (exectorInfo != null) {
                    if (exectorInfo.getId() != null)
                        intent1.putExtra("creator_id", exectorInfo.getId());
                    if(exectorInfo.getMing()!=null)
                        intent1.putExtra("ming", exectorInfo.getMing());
                }
                if (!TextUtil.isEmpty(tvOperFilt.getText().toString())){
                    intent1.putExtra("tvoperfilt",tvOperFilt.getText().toString());
                    }
                // The group id goes back only together with filter text, so a reply from
                // FilterActy with an empty list sends no group id.
                if (!TextUtil.isEmpty(tvOperFilt.getText().toString())&&mGroupId!=null){
                    intent1.putExtra("groupId",mGroupId);
                    }
                // OperatingRecordActivity reads these extras under the same keys after this screen
                // closes.
                setResult(RESULT_OK, intent1);
                this.finish();
                break;
        }
    }

    /**
     * 结束时间
     */
    private void endTimeDialog(View view, TextView textView) {
        // Builds the same six-wheel dialog as startTimeDialog, preset to the current time, but
        // confirms through EndTimeConfirmListener.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.time_picker, null);
        // Calendar field numbers 1, 2, 5, 11, 12 and 13 are YEAR, MONTH, DAY_OF_MONTH,
        // HOUR_OF_DAY, MINUTE and SECOND; MONTH is zero-based, hence the +1.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(1);
        int month = calendar.get(2) + 1;
        int day = calendar.get(5);
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        int second = calendar.get(13);

        // Assigned to fields, not locals, because the confirm listener reads the wheels through
        // the activity.
        yearWheel = (WheelView) v.findViewById(R.id.yearwheel);
        monthWheel = (WheelView) v.findViewById(R.id.monthwheel);
        dayWheel = (WheelView) v.findViewById(R.id.daywheel);
        hourWheel = (WheelView) v.findViewById(R.id.hourwheel);
        minuteWheel = (WheelView) v.findViewById(R.id.minutewheel);
        secondWheel = (WheelView) v.findViewById(R.id.secondwheel);
        layoutPicker = (LinearLayout) v.findViewById(R.id.layout_picker);
        AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        dialog.setView(v);
        dialog.show();

        yearWheel.setAdapter(new ArrayWheelAdapter(yearContent));
        // Months and days are 1-based while their arrays start at index 0, so 1 is subtracted;
        // hours, minutes and seconds start at 0 and map directly.
        yearWheel.setCurrentItem(year - 2013);
        // Cyclic wheels wrap from the last label back to the first.
        yearWheel.setCyclic(true);
        yearWheel.setInterpolator(new AnticipateOvershootInterpolator());

        monthWheel.setAdapter(new ArrayWheelAdapter(monthContent));
        monthWheel.setCurrentItem(month - 1);
        monthWheel.setCyclic(true);
        monthWheel.setInterpolator(new AnticipateOvershootInterpolator());

        dayWheel.setAdapter(new ArrayWheelAdapter(dayContent));
        dayWheel.setCurrentItem(day - 1);
        dayWheel.setCyclic(true);
        dayWheel.setInterpolator(new AnticipateOvershootInterpolator());

        hourWheel.setAdapter(new ArrayWheelAdapter(hourContent));
        hourWheel.setCurrentItem(hour);
        hourWheel.setCyclic(true);
        hourWheel.setInterpolator(new AnticipateOvershootInterpolator());

        minuteWheel.setAdapter(new ArrayWheelAdapter(minuteContent));
        minuteWheel.setCurrentItem(minute);
        minuteWheel.setCyclic(true);
        minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());

        secondWheel.setAdapter(new ArrayWheelAdapter(secondContent));
        secondWheel.setCurrentItem(second);
        secondWheel.setCyclic(true);
        secondWheel.setInterpolator(new AnticipateOvershootInterpolator());
        // Tapping the picker layout confirms; the listener gets this activity, the dialog to close
        // and the TextView to fill.
        layoutPicker.setOnClickListener(new EndTimeConfirmListener(this, dialog, textView));
    }

    /**
     * 初始化年月日时分秒
     */
    private void initContent() {
        // Length is the current year minus 2012, so the current year lands at index length-1, the
        // same index that year-2013 gives in the dialogs.
        yearContent = new String[Calendar.getInstance().get(Calendar.YEAR) - 2012];
        for (int i = 0; i < yearContent.length; i++) {
            // This fills the years from 2013 to the current one.
            yearContent[i] = String.valueOf(i + 2013);
        }
        // Month, day, hour, minute and second labels are padded to two digits, so 5 becomes "05"
        // and the built time text has a fixed width that can be compared as a string.
        monthContent = new String[12];
        for (int i = 0; i < 12; i++) {
            monthContent[i] = String.valueOf(i + 1);
            if (monthContent[i].length() < 2) {
                monthContent[i] = "0" + monthContent[i];
            }
        }
        // The day wheel offers 31 days whatever month is chosen.
        dayContent = new String[31];
        for (int i = 0; i < 31; i++) {
            dayContent[i] = String.valueOf(i + 1);
            if (dayContent[i].length() < 2) {
                dayContent[i] = "0" + dayContent[i];
            }
        }
        hourContent = new String[24];
        for (int i = 0; i < 24; i++) {
            hourContent[i] = String.valueOf(i);
            if (hourContent[i].length() < 2) {
                hourContent[i] = "0" + hourContent[i];
            }
        }
        minuteContent = new String[60];
        for (int i = 0; i < 60; i++) {
            minuteContent[i] = String.valueOf(i);
            if (minuteContent[i].length() < 2) {
                minuteContent[i] = "0" + minuteContent[i];
            }
        }
        secondContent = new String[60];
        for (int i = 0; i < 60; i++) {
            secondContent[i] = String.valueOf(i);
            if (secondContent[i].length() < 2) {
                secondContent[i] = "0" + secondContent[i];
            }
        }
    }
    private void initGroupId(){
        // Requests "monitor/device/group" for the current project; the reply goes to
        // GroupCallback, which is built with this activity. It needs project set, so onCreate
        // calls it after reading the intent.
        SimpleApiClient client=new SimpleApiClient(new GroupCallback(this));
        Map<String,String> params=new HashMap<>();
        params.put("projectId",String.valueOf(project.getId()));
        client.getWithParams("monitor/device/group",params);
    }
    /**
     * 开始时间
     */

    private void startTimeDialog(View view, TextView textView) {
        // Same dialog as endTimeDialog; only the confirm listener differs.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.time_picker, null);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(1);
        int month = calendar.get(2) + 1;
        int day = calendar.get(5);
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        int second = calendar.get(13);

        yearWheel = (WheelView) v.findViewById(R.id.yearwheel);
        monthWheel = (WheelView) v.findViewById(R.id.monthwheel);
        dayWheel = (WheelView) v.findViewById(R.id.daywheel);
        hourWheel = (WheelView) v.findViewById(R.id.hourwheel);
        minuteWheel = (WheelView) v.findViewById(R.id.minutewheel);
        secondWheel = (WheelView) v.findViewById(R.id.secondwheel);
        layoutPicker = (LinearLayout) v.findViewById(R.id.layout_picker);
        AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        dialog.setView(v);
        dialog.show();

        yearWheel.setAdapter(new ArrayWheelAdapter(yearContent));
        yearWheel.setCurrentItem(year - 2013);
        yearWheel.setCyclic(true);
        yearWheel.setInterpolator(new AnticipateOvershootInterpolator());

        monthWheel.setAdapter(new ArrayWheelAdapter(monthContent));
        monthWheel.setCurrentItem(month - 1);
        monthWheel.setCyclic(true);
        monthWheel.setInterpolator(new AnticipateOvershootInterpolator());

        dayWheel.setAdapter(new ArrayWheelAdapter(dayContent));
        dayWheel.setCurrentItem(day - 1);
        dayWheel.setCyclic(true);
        dayWheel.setInterpolator(new AnticipateOvershootInterpolator());

        hourWheel.setAdapter(new ArrayWheelAdapter(hourContent));
        hourWheel.setCurrentItem(hour);
        hourWheel.setCyclic(true);
        hourWheel.setInterpolator(new AnticipateOvershootInterpolator());

        minuteWheel.setAdapter(new ArrayWheelAdapter(minuteContent));
        minuteWheel.setCurrentItem(minute);
        minuteWheel.setCyclic(true);
        minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());

        secondWheel.setAdapter(new ArrayWheelAdapter(secondContent));
        secondWheel.setCurrentItem(second);
        secondWheel.setCyclic(true);
        secondWheel.setInterpolator(new AnticipateOvershootInterpolator());
        // StartTimeConfirmListener refuses a start that is not earlier than the end already shown.
        layoutPicker.setOnClickListener(new StartTimeConfirmListener(this, dialog, textView));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK leave all state unchanged.
        if (resultCode == RESULT_OK) {
            UserInfo data1 = null;
            switch (requestCode) {
                case 4:
                    // The operator arrives as a serializable UserInfo under "user".
                    data1 = (UserInfo) data.getSerializableExtra("user");
                    exectorInfo = data1;
                    // exectorInfo is replaced even when the reply carries no user, but the label
                    // and the confirm button color change only for a user with a name.
                    if (data1 != null&&exectorInfo.getMing()!=null) {
                        tvOperator.setText(exectorInfo.getMing());
                        tvOperConfirm.setBackgroundColor(getResources().getColor(R.color.filtrate_malfunction));
                    }
                    break;

                case 5:
                    // The filter row becomes visible on any OK reply, even when the returned list
                    // is empty.
                    llOperFilt.setVisibility(View.VISIBLE);
                    viewOperFilt.setVisibility(View.VISIBLE);
                    mGroupId=data.getStringExtra("deviceId");
                    List<String> filtList = (ArrayList<String>) data.getSerializableExtra("filterList");
                    StringBuffer sb = new StringBuffer();
                    // Items are joined with "-" and the trailing dash is then removed: ["A", "B"]
                    // gives "A-B-" and then "A-B". An empty list leaves the previous text in
                    // place.
                    if (filtList.size() > 0) {
                        for (int i = 0; i < filtList.size(); i++) {
                            sb.append(filtList.get(i)+"-");
                        }
                        sb.deleteCharAt(sb.length()-1);
                        tvOperFilt.setText(sb.toString());
                        tvOperConfirm.setBackgroundColor(getResources().getColor(R.color.filtrate_malfunction));
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rightMenu belongs to BaseActivity and is hidden on this screen.
        rightMenu.setVisibility(View.GONE);
        setCRTitle(R.string.filtrate);
        if (getIntent() != null)
        project= (Project) getIntent().getSerializableExtra("project");
        // initContent must run before either time dialog can open.
        initContent();
        initGroupId();
        }
}
