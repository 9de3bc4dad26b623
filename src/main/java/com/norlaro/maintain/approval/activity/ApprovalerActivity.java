package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.activity.BaseActivity;

/**
 * 审批人
 */
public class ApprovalerActivity extends BaseActivity {
}
