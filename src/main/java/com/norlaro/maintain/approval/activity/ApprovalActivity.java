/*
 * Approval home screen: three entry layouts open the user's declarations, the items awaiting their
 * approval (TYPE 1) and the items copied to them (TYPE 2). The right title-bar button opens a
 * full-screen popup menu, built on first use and reused afterwards, whose six items share one
 * click listener. hidePopwindow dismisses that popup.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.norlaro.maintain.activity.BaseActivity;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 审批首界面
 */
@ContentView(R.layout.activity_approva)
public class ApprovalActivity extends BaseActivity {

    @ViewInject(R.id.layout_launchs)
    private RelativeLayout layoutLaunchs;
    @ViewInject(R.id.layout_doings)
    private RelativeLayout layoutDoings;
    @ViewInject(R.id.layout_copys)
    private RelativeLayout layoutCopys;

    private PopupWindow popupWindow;
    private View leave_menus;
    private View evection_menus;
    private View reimburse_menus;
    private View backup_menus;
    private View procurement_menus;
    private View gm_menus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
    }




    private void initView() {
        setCRTitle(R.string.approval);
        // The right menu button is made visible here; its clicks arrive through onRightClick.
        rightMenu.setVisibility(View.VISIBLE);
        rightMenu.setImageResource(R.drawable.icon_home_right_menu);
    }

    @OnClick({R.id.layout_launchs, R.id.layout_doings, R.id.layout_copys})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.layout_launchs://我的申报
                Intent launch = new Intent(this, MyDeclareActivity.class);
                startActivity(launch);
                break;
            case R.id.layout_doings://待我审批的
                Intent doing = new Intent(this, MyApprovalActivity.class);
                // TYPE is 1 for this entry and 2 for the copy entry, so the receiving screens can
                // tell the two apart.
                doing.putExtra("TYPE", 1);
                startActivity(doing);
                break;
            case R.id.layout_copys://抄送我的
                Intent copy = new Intent(this, MyCopyApprovalActivity.class);
                copy.putExtra("TYPE", 2);
                startActivity(copy);
                break;
        }

    }

    /**
     * Created with the field initializers before onCreate runs, and shared by all six popup menu
     * items.
     */
    private View.OnClickListener popWindows = new MenuClickListener(this);


    private void showPopwindow(View v) {
        // The popup view is inflated and wired only on the first call; later calls just show the
        // same window.
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.home_popwindows_layout, null);
            // Touches on the outer pops_layout go to HidePopwindowTouchListener.
            view.findViewById(R.id.pops_layout).setOnTouchListener(new HidePopwindowTouchListener(this));
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Focusable so the popup takes input while shown; the transparent background lets the
            // full-screen layout show through.
            popupWindow.setFocusable(true);
            Drawable background = getResources().getDrawable(R.color.transparent);
            popupWindow.setBackgroundDrawable(background);
            leave_menus = view.findViewById(R.id.leave_menu);
            leave_menus.setOnClickListener(popWindows);
            evection_menus = view.findViewById(R.id.evection_menu);
            evection_menus.setOnClickListener(popWindows);
            reimburse_menus = view.findViewById(R.id.reimburse_menu);
            reimburse_menus.setOnClickListener(popWindows);
            backup_menus = view.findViewById(R.id.backup_menu);
            backup_menus.setOnClickListener(popWindows);
            procurement_menus = view.findViewById(R.id.procurement_menu);
            procurement_menus.setOnClickListener(popWindows);
            gm_menus = view.findViewById(R.id.gm_menu);
            gm_menus.setOnClickListener(popWindows);
        }
        LayoutInflater xfs = getLayoutInflater();
        // The activity's attached window view serves as the parent argument for showAtLocation,
        // centred on screen.
        View views = getWindow().getDecorView();
        popupWindow.showAtLocation(views, Gravity.CENTER, 0, 0);
    }

    /**
     * Does nothing if the popup has never been built; it is protected, so other classes in the
     * package can call it.
     */
    protected void hidePopwindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onRightClick(View v) {
        // Runs the base handling first, then opens the popup menu.
        super.onRightClick(v);
        showPopwindow(v);
    }
}
