/*
 * Small screen with a back icon that finishes the activity and a button that opens
 * ContactsActivity. The activity is its own click listener and dispatches by view id.
 */
package com.norlaro.maintain.chatui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.norlaro.maintain.activity.ContactsActivity;
import com.ershun.maintain.R;

public class GroupChatActivity extends Activity implements View.OnClickListener{
    
    private ImageView ivLeft;
    private Button companyContactsBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since findViewById searches this content view.
        setContentView(R.layout.activity_group_chat);
        initViews();
        initExtras();
    }
    
    private void initExtras() {
        
    }

    private void initViews() {
        this.ivLeft = (ImageView) findViewById(R.id.iv_left);
        this.companyContactsBtn = (Button) findViewById(R.id.btn_company_contacts);
        this.ivLeft.setOnClickListener(this);
        this.companyContactsBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            this.finish();
        } else if (v.getId() == R.id.btn_company_contacts) {
            startActivity(new Intent(this, ContactsActivity.class));
        }
    }
}
