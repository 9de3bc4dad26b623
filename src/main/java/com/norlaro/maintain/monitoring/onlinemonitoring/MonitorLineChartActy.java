/*
 * Shows one monitored value of a device as a curve drawn by a web page inside a WebView, over a
 * time range the user picks with wheel dialogs. onCreate configures the WebView, then reads the
 * device, the chosen Key and the key list from the intent and loads the curve from today's
 * midnight up to now, then fills the string arrays the wheels display. The start and end rows each
 * open a six-wheel picker whose confirm listener receives the activity, the dialog and that row's
 * TextView; the wheel fields are shared and reassigned on every opening. The right title action
 * opens a side popup holding a list backed by MonitorProjectAdapter, whose item clicks go to
 * TimeRangeItemClickListener.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnticipateOvershootInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.monitoring.model.Key;
import com.norlaro.maintain.monitoring.model.MonitorOnlineDevice;
import com.norlaro.maintain.monitoring.record.weight.ArrayWheelAdapter;
import com.norlaro.maintain.monitoring.record.weight.WheelView;
import com.norlaro.maintain.util.ContextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@ContentView(R.layout.acty_monitor_line_chart)
public class MonitorLineChartActy extends BaseActivity {

    @ViewInject(R.id.time_layout)
    LinearLayout timeLV;
    @ViewInject(R.id.webView)
    private WebView webView;
    MonitorProjectAdapter adapter;
    private ListView listView;

    @ViewInject(R.id.top)
    private LinearLayout topLV;
    private PopupWindow popupWindow;
    /**
     * Keys passed in the intent under "list"; checkedId begins as the id of the Key this screen
     * was opened with.
     */
    List<Key> list;
    private Key key;
    long checkedId;
    private MonitorOnlineDevice device;
    @ViewInject(R.id.start_time_layout)
    private RelativeLayout startTimeLV;
    @ViewInject(R.id.end_time_layout)
    private RelativeLayout endTimeLV;
    @ViewInject(R.id.start_time)
    TextView startTimeTV;
    @ViewInject(R.id.end_time)
    TextView endTimeTV;

    Dialog loadingDialog;

    /**
     * Picker layout of the most recently opened time dialog; clicking it fires that dialog's
     * confirm listener.
     */
    private LinearLayout layoutPicker;

    @Override
    protected void onRightClick(View v) {
        super.onRightClick(v);
        // Each call inflates a new popup view and rebinds listView to it and to the adapter.
        View view = getLayoutInflater().inflate(R.layout.view_popupwindow, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.blankness);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(adapter);

        // Tapping the blank part of the popup view goes to ClosePopupClickListener.
        layout.setOnClickListener(new ClosePopupClickListener(this));
        // The PopupWindow is built only on the first call and reused after; its height leaves out
        // the top bar and the status bar, e.g. 1920 - 120 - 60 = 1740 px.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, screenHeight - topLV.getMeasuredHeight() - getTopTitleHeight());
            popupWindow.setAnimationStyle(R.style.RightPopupWindowAnimation);
            popupWindow.setOutsideTouchable(true);
        }
        // Anchored to the right edge and pushed down by the top bar height plus the status bar
        // height, so it opens just below the bar.
        popupWindow.showAtLocation(topLV, Gravity.RIGHT, 0, topLV.getHeight() + getTopTitleHeight());

        // The item listener is set after showing, on the listView of this call.
        listView.setOnItemClickListener(new TimeRangeItemClickListener(this));
    }

    private int getTopTitleHeight() {
        // 状态栏高度
        Rect r = new Rect();
        // The visible frame's top edge is where window content starts below the system bar, so
        // r.top serves as that bar's height.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.top;
    }

    // 隐藏PopupWindow
    final void hidePopupWindow() {
        // The null check covers calls made before the popup has ever been opened.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    // 判断时间间隔是否超出一个月
    final boolean isBeloveAmonth(String time) {
        Date today = new Date();
        // The pattern must match the text the time rows display, e.g. "yyyy-MM-dd 14:05:09".
        Date log = ContextUtil.parseDate(time, "yyyy-MM-dd HH:mm:ss");
        // Milliseconds from the parsed time to now; a time in the future gives a negative value
        // and so false.
        long timePoor = today.getTime() - log.getTime();
        // A month is taken as a fixed 30 days, 2,592,000,000 ms; the 30L keeps the product in
        // long, since it exceeds the int maximum of 2,147,483,647. Only strictly more than that
        // returns true.
        if (timePoor > 30L * 24 * 60 * 60 * 1000) {
            return true;
        } else {
            return false;
        }
    }

    // 加载曲线图
    final void loadWebView(Key key, String toTime, String fromTime) {
        // URL is the requesturl_local resource plus the curve page path, then a query such as
        // ?deviceId=7&key=temp&unit=...&nameCn=...&toTime=...&fromTime=...
        StringBuffer url = new StringBuffer();
        url.append(getResources().getString(R.string.requesturl_local)).append(
                "page/monitor/mobile/curve.html");

        // Parameters come out in HashMap iteration order, not in the order they are put.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", String.valueOf(device.getId()));
        params.put("key", key.getNameEn());
        try {
            // Only unit and nameCn are URL-encoded as UTF-8, since they can hold non-ASCII text;
            // deviceId, key and both times go in unencoded.
            params.put("unit", URLEncoder.encode(key.getUnit(), "UTF-8"));
            params.put("nameCn", URLEncoder.encode(key.getNameCn(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // toTime is the end of the range and fromTime the start; initData passes the end text
        // first and the start text second to match.
        params.put("toTime", toTime);
        params.put("fromTime", fromTime);

        if (params != null) {
            url.append("?");

            Set<String> keys = params.keySet();
            for (String _key : keys) {
                url.append(_key);
                url.append("=");
                url.append(params.get(_key));
                url.append("&");
            }

            // Drops the trailing '&' the loop leaves after the last pair.
            url.deleteCharAt(url.length() - 1);
            webView.loadUrl(url.toString());
        }
    }

    private void initData() {
        if (getIntent().getExtras() != null) {
            // Extras are read by exact keys "device", "Key" with a capital K, and "list".
            device = (MonitorOnlineDevice) getIntent().getSerializableExtra("device");
            key = (Key) getIntent().getSerializableExtra("Key");
            list = (ArrayList<Key>) getIntent().getSerializableExtra("list");
            checkedId = key.getId();

            setStTitle(key.getNameCn() + "历史运行情况");
        }
        // The default range is today: the start is the date with the time fixed at 00:00:00 (the
        // date pattern ends in a space to separate the two) and the end is now, e.g. 00:00:00 to
        // 14:05:09 of the same day.
        startTimeTV.setText(ContextUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd ") + "00:00:00");
        endTimeTV.setText(ContextUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        // The chart loads at once, so the WebView must already be configured by initView.
        loadWebView(key, endTimeTV.getText().toString(), startTimeTV.getText().toString());

        // The adapter is needed only once the popup opens in onRightClick.
        adapter = new MonitorProjectAdapter(this);
    }

    private void initView() {
        rightMenu.setVisibility(View.VISIBLE);
        rightMenu.setImageResource(R.drawable.monitor_device_toggle_status);

        loadingDialog = ContextUtil.createLoadingDialog(this);

        // With a WebViewClient set, links the page follows load in this WebView instead of an
        // outside browser, and page events go to MonitorWebViewClient.
        webView.setWebViewClient(new MonitorWebViewClient(this));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//设置WebView能够执行Js脚本
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//设置允许JS弹窗
        // 设置支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // SINGLE_COLUMN lays the page content out in one column at screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);//设置适应Html5的一些新特性
        settings.setBlockNetworkImage(false);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);//将图片调整到适合WebView的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
    }

    // 加载滚轮数据
    private void initContent() {

        // 2013 to the current year. A year's wheel index is year minus 2013, so index 0 is "2013".
        yearContent = new String[Calendar.getInstance().get(Calendar.YEAR) - 2012];
        for (int i = 0; i < yearContent.length; i++) {
            int yy = 2013 + i;
            yearContent[i] = String.valueOf(yy);
        }
        // Months and days are two-digit strings from 01, so a wheel index is the value minus 1,
        // e.g. month 9 is index 8 holding "09".
        monthContent = new String[12];
        for (int i = 0; i < 12; i++) {
            monthContent[i] = String.valueOf((i + 1));
            if (monthContent[i].length() < 2) {
                monthContent[i] = "0" + monthContent[i];
            }
        }
        // The day wheel always offers 01 to 31, independent of the chosen month.
        dayContent = new String[31];
        for (int i = 0; i < 31; i++) {
            dayContent[i] = String.valueOf((i + 1));
            if (dayContent[i].length() < 2) {
                dayContent[i] = "0" + dayContent[i];
            }
        }
        // Hours, minutes and seconds start at 00, so index equals value, e.g. index 7 holds "07".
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

    // 打开开始时间选择对话框
    private void startTimeDialog(View view, TextView timeTV) {
        // Opens a wheel picker preset to the current time, not to the text already in timeTV.
        // EndTimeConfirmListener (it checks a start time) gets the dialog and timeTV.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogview = inflater.inflate(R.layout.time_picker,
                null);

        // Each wheel is preset from the current clock; Calendar months are 0-based, hence +1 here
        // and -1 again when turned into an index.
        Calendar calendar = Calendar.getInstance();
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH) + 1;
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        int hh = calendar.get(Calendar.HOUR_OF_DAY);
        int mn = calendar.get(Calendar.MINUTE);
        int ss = calendar.get(Calendar.SECOND);

        // These shared fields are overwritten on each opening, so they always point at the wheels
        // of the latest dialog.
        yearWheel = (com.norlaro.maintain.monitoring.record.weight.WheelView) dialogview
                .findViewById(R.id.yearwheel);
        monthWheel = (com.norlaro.maintain.monitoring.record.weight.WheelView) dialogview
                .findViewById(R.id.monthwheel);
        dayWheel = (com.norlaro.maintain.monitoring.record.weight.WheelView) dialogview
                .findViewById(R.id.daywheel);
        hourWheel = (com.norlaro.maintain.monitoring.record.weight.WheelView) dialogview
                .findViewById(R.id.hourwheel);
        minuteWheel = (com.norlaro.maintain.monitoring.record.weight.WheelView) dialogview
                .findViewById(R.id.minutewheel);
        secondWheel = (com.norlaro.maintain.monitoring.record.weight.WheelView) dialogview
                .findViewById(R.id.secondwheel);
        layoutPicker = (LinearLayout) dialogview.findViewById(R.id.layout_picker);

        /* 创建一个AlertDialog */
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .create();
        alertDialog.setView(dialogview);
        // The dialog is shown before the wheels get their adapters and positions.
        alertDialog.show();

        /* 加载滚动的数据 */
        yearWheel.setAdapter(new ArrayWheelAdapter(yearContent));
        // Year index is year minus 2013, the same offset yearContent was built with.
        yearWheel.setCurrentItem(yy - 2013);
        // Cyclic wheels wrap from the last entry back to the first.
        yearWheel.setCyclic(true);
        yearWheel.setInterpolator(new AnticipateOvershootInterpolator());
        monthWheel.setAdapter(new ArrayWheelAdapter(monthContent));
        monthWheel.setCurrentItem(mm - 1);
        monthWheel.setCyclic(true);
        monthWheel.setInterpolator(new AnticipateOvershootInterpolator());
        dayWheel.setAdapter(new ArrayWheelAdapter(dayContent));
        dayWheel.setCurrentItem(dd - 1);
        dayWheel.setCyclic(true);
        dayWheel.setInterpolator(new AnticipateOvershootInterpolator());
        hourWheel.setAdapter(new ArrayWheelAdapter(hourContent));
        hourWheel.setCurrentItem(hh);
        hourWheel.setCyclic(true);
        hourWheel.setInterpolator(new AnticipateOvershootInterpolator());
        minuteWheel.setAdapter(new ArrayWheelAdapter(minuteContent));
        minuteWheel.setCurrentItem(mn);
        minuteWheel.setCyclic(true);
        minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());
        secondWheel.setAdapter(new ArrayWheelAdapter(secondContent));
        secondWheel.setCurrentItem(ss);
        secondWheel.setCyclic(true);
        secondWheel.setInterpolator(new AnticipateOvershootInterpolator());

        /* 为选择器布局添加点击监听 */
        layoutPicker
                .setOnClickListener(new EndTimeConfirmListener(this, alertDialog, timeTV));
    }

    // 打开结束时间选择对话框
    private void endTimeDialog(View view, TextView timeTV) {
        // Same setup as startTimeDialog, also preset to the current time; it differs only in
        // wiring StartTimeConfirmListener to the picker layout.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogview = inflater.inflate(R.layout.time_picker,
                null);

        Calendar calendar = Calendar.getInstance();
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH) + 1;
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        int hh = calendar.get(Calendar.HOUR_OF_DAY);
        int mn = calendar.get(Calendar.MINUTE);
        int ss = calendar.get(Calendar.SECOND);

        yearWheel = (com.norlaro.maintain.monitoring.record.weight.WheelView) dialogview
                .findViewById(R.id.yearwheel);
        monthWheel = (com.norlaro.maintain.monitoring.record.weight.WheelView) dialogview
                .findViewById(R.id.monthwheel);
        dayWheel = (com.norlaro.maintain.monitoring.record.weight.WheelView) dialogview
                .findViewById(R.id.daywheel);
        hourWheel = (com.norlaro.maintain.monitoring.record.weight.WheelView) dialogview
                .findViewById(R.id.hourwheel);
        minuteWheel = (com.norlaro.maintain.monitoring.record.weight.WheelView) dialogview
                .findViewById(R.id.minutewheel);
        secondWheel = (com.norlaro.maintain.monitoring.record.weight.WheelView) dialogview
                .findViewById(R.id.secondwheel);
        layoutPicker = (LinearLayout) dialogview.findViewById(R.id.layout_picker);

        /* 创建一个AlertDialog */
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .create();
        alertDialog.setView(dialogview);
        alertDialog.show();

        /* 加载滚动的数据 */
        yearWheel.setAdapter(new ArrayWheelAdapter(yearContent));
        yearWheel.setCurrentItem(yy - 2013);
        yearWheel.setCyclic(true);
        yearWheel.setInterpolator(new AnticipateOvershootInterpolator());
        monthWheel.setAdapter(new ArrayWheelAdapter(monthContent));
        monthWheel.setCurrentItem(mm - 1);
        monthWheel.setCyclic(true);
        monthWheel.setInterpolator(new AnticipateOvershootInterpolator());
        dayWheel.setAdapter(new ArrayWheelAdapter(dayContent));
        dayWheel.setCurrentItem(dd - 1);
        dayWheel.setCyclic(true);
        dayWheel.setInterpolator(new AnticipateOvershootInterpolator());
        hourWheel.setAdapter(new ArrayWheelAdapter(hourContent));
        hourWheel.setCurrentItem(hh);
        hourWheel.setCyclic(true);
        hourWheel.setInterpolator(new AnticipateOvershootInterpolator());
        minuteWheel.setAdapter(new ArrayWheelAdapter(minuteContent));
        minuteWheel.setCurrentItem(mn);
        minuteWheel.setCyclic(true);
        minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());
        secondWheel.setAdapter(new ArrayWheelAdapter(secondContent));
        secondWheel.setCurrentItem(ss);
        secondWheel.setCyclic(true);
        secondWheel.setInterpolator(new AnticipateOvershootInterpolator());

        /* 为选择器布局添加点击监听 */
        layoutPicker
                .setOnClickListener(new StartTimeConfirmListener(this, alertDialog, timeTV));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData loads the chart into the WebView
        // that initView configures; initContent fills the arrays the dialogs read later.
        initView();
        initData();
        initContent();
    }

    @OnClick({R.id.start_time_layout, R.id.end_time_layout})
    private void onclick(View v) {
        // Each row opens its picker and passes its own TextView as the target.
        switch (v.getId()) {
            case R.id.start_time_layout:
                startTimeDialog(v, startTimeTV);
                break;

            case R.id.end_time_layout:
                endTimeDialog(v, endTimeTV);
                break;

            default:
                break;
        }
    }

}
