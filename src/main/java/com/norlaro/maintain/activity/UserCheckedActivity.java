/*
 * Screen that lists the users passed in under the "select" extra, shows their names and a count in
 * a header, and returns the list under "checked" when confirm is tapped. The same ArrayList is
 * handed to SharedUserAdapter, which gets this activity as its DataChangeListener. onDataChange
 * rebuilds the header from that list. The list returned on confirm is that same object.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.DataChangeListener;
import com.norlaro.maintain.activity.adapter.SharedUserAdapter;
import com.norlaro.maintain.bean.UserInfo;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

@ContentView(R.layout.activity_share_user_list)
public class UserCheckedActivity extends BaseActivity implements
        DataChangeListener {
    @ViewInject(R.id.checkedlist)
    private ListView mListView;
    @ViewInject(R.id.tv_confirm)
    private TextView tvConfirm;
    @ViewInject(R.id.choose_content)
    private TextView namesTextView;
    @ViewInject(R.id.choose_num)
    private TextView numTextview;
    @ResInject(id = R.string.online_num, type = ResType.String)
    private String numFormat;
    /**
     * Shared with the adapter; it must be set before setChoosedText runs.
     */
    private ArrayList<UserInfo> selectUsers;

    @OnClick(R.id.tv_confirm)
    private void click(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                Intent intent = new Intent();
                intent.putExtra("checked", selectUsers);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds e.g. "A,B" for two users by appending a comma after each name and deleting the last
     * one. An empty list clears both labels instead, so deleteCharAt never runs on an empty
     * buffer.
     */
    private void setChoosedText() {
        if (!selectUsers.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (UserInfo user : selectUsers) {
                sb.append(user.getShowName());
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            namesTextView.setText(sb.toString());
            // numFormat is a string resource whose placeholder is filled with the user count.
            numTextview.setText(String.format(numFormat, selectUsers.size()));
        } else {
            namesTextView.setText("");
            numTextview.setText("");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRTitle(R.string.choosed_title);
        // Throws if the intent has no extras. The cast is unchecked, so the caller must put an
        // ArrayList<UserInfo> under "select".
        this.selectUsers = (ArrayList<UserInfo>) getIntent().getExtras().get(
                "select");
        this.setChoosedText();
        SharedUserAdapter sa = new SharedUserAdapter(this, selectUsers);
        mListView.setAdapter(sa);
        // The listener is attached after the first header fill, so onDataChange only covers later
        // changes.
        sa.setListener(this);
    }

    @Override
    public void onDataChange() {
        setChoosedText();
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
    }
}
