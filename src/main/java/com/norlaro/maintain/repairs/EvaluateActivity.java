/*
 * Lets the user rate a finished repair on five steps, add an optional comment and send it. Tapping
 * the nth rating image fills images one to n with the selected drawable, shows the matching score
 * and label texts, and stores grade as twice n. The send button requires a grade, then
 * confirmEvaluate posts the repair id, grade and comment as JSON. EvaluateCallback handles the
 * reply and closes this screen on success.
 */
package com.norlaro.maintain.repairs;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.repairs.info.EvaluaBean;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(value = R.layout.racty_evaluate)
public class EvaluateActivity extends BaseActivity {
    @ViewInject(value = R.id.iv_elt_one)
    private ImageView ivEltOne;

    @ViewInject(value = R.id.iv_elt_two)
    private ImageView ivEltTwo;

    @ViewInject(value = R.id.iv_elt_three)
    private ImageView ivEltThree;

    @ViewInject(value = R.id.iv_elt_four)
    private ImageView ivEltFour;

    @ViewInject(value = R.id.iv_elt_five)
    private ImageView ivEltFive;

    @ViewInject(value = R.id.view_elt)
    private View viewElt;

    @ViewInject(value = R.id.tv_elt_minute)
    private TextView tvEltMinute;

    @ViewInject(value = R.id.tv_elt_status)
    private TextView tvEltStatus;

    @ViewInject(value = R.id.et_comment)
    private EditText etComment;

    @ViewInject(value = R.id.btn_send)
    private Button btnSend;

    /**
     * Empty means no rating chosen yet, which the send button checks; after a tap it holds "2",
     * "4", "6", "8" or "10".
     */
    private String grade = "";
    /**
     * Stays an empty string when the comment field is empty at send time.
     */
    private String comment = "";
    /**
     * Placeholder until onCreate parses the repairId extra.
     */
    private long repairId = -1;

    //完成维修评价
    private void confirmEvaluate() {
        // The bean is turned into a JSON string by Gson and parsed back into a JSONObject, so the
        // map carries a structured object under the repairDto key rather than a plain string.
        SimpleApiClient client = new SimpleApiClient(new EvaluateCallback(EvaluateActivity.this));
        Map<String, Object> map = new HashMap<String, Object>();
        EvaluaBean eval = new EvaluaBean();
        eval.setRepairId(repairId);
        eval.setGrade(grade);
        eval.setComment(comment);
        Gson gson = new Gson();
        try {
            map.put("repairDto", new JSONObject(gson.toJson(eval)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as a POST; the outcome arrives in EvaluateCallback, not here.
        client.request(HttpRequest.HttpMethod.POST,"assign/add/evaluate", map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRTitle(R.string.evaluate);
        if (getIntent() != null) {
            // The caller must pass repairId as a decimal string; Long.parseLong throws
            // NumberFormatException on null or non-numeric text.
            repairId = Long.parseLong(getIntent().getStringExtra("repairId"));
        }
    }

    /**
     * All five rating images and the send button are routed to this one handler.
     */
    @OnClick(value = {R.id.iv_elt_one, R.id.iv_elt_two, R.id.iv_elt_three, R.id.iv_elt_four, R.id.iv_elt_five, R.id.btn_send})
    private void onclick(View v) {
        switch (v.getId()) {
            // Each rating case follows one pattern: show the score, divider and label views, fill
            // the first n images and clear the rest, then set grade to 2n. For example, tapping
            // the third image fills three, shows minute_six and es_geht, and sets grade to "6".
            case R.id.iv_elt_one:
                tvEltMinute.setVisibility(View.VISIBLE);
                viewElt.setVisibility(View.VISIBLE);
                tvEltStatus.setVisibility(View.VISIBLE);
                ivEltOne.setBackground(getResources().getDrawable(R.drawable.racty_onclick_evaluate));
                ivEltTwo.setBackground(getResources().getDrawable(R.drawable.racty_not_onclick_evaluate));
                ivEltThree.setBackground(getResources().getDrawable(R.drawable.racty_not_onclick_evaluate));
                ivEltFour.setBackground(getResources().getDrawable(R.drawable.racty_not_onclick_evaluate));
                ivEltFive.setBackground(getResources().getDrawable(R.drawable.racty_not_onclick_evaluate));
                tvEltMinute.setText(R.string.minute_two);
                tvEltStatus.setText(R.string.range);
                grade = "2";
                break;
            case R.id.iv_elt_two:
                tvEltMinute.setVisibility(View.VISIBLE);
                viewElt.setVisibility(View.VISIBLE);
                tvEltStatus.setVisibility(View.VISIBLE);
                ivEltOne.setBackground(getResources().getDrawable(R.drawable.racty_onclick_evaluate));
                ivEltTwo.setBackground(getResources().getDrawable(R.drawable.racty_onclick_evaluate));
                ivEltThree.setBackground(getResources().getDrawable(R.drawable.racty_not_onclick_evaluate));
                ivEltFour.setBackground(getResources().getDrawable(R.drawable.racty_not_onclick_evaluate));
                ivEltFive.setBackground(getResources().getDrawable(R.drawable.racty_not_onclick_evaluate));
                tvEltMinute.setText(R.string.minute_four);
                tvEltStatus.setText(R.string.worse);
                grade = "4";
                break;
            case R.id.iv_elt_three:
                tvEltMinute.setVisibility(View.VISIBLE);
                viewElt.setVisibility(View.VISIBLE);
                tvEltStatus.setVisibility(View.VISIBLE);
                ivEltOne.setBackground(getResources().getDrawable(R.drawable.racty_onclick_evaluate));
                ivEltTwo.setBackground(getResources().getDrawable(R.drawable.racty_onclick_evaluate));
                ivEltThree.setBackground(getResources().getDrawable(R.drawable.racty_onclick_evaluate));
                ivEltFour.setBackground(getResources().getDrawable(R.drawable.racty_not_onclick_evaluate));
                ivEltFive.setBackground(getResources().getDrawable(R.drawable.racty_not_onclick_evaluate));
                tvEltMinute.setText(R.string.minute_six);
                tvEltStatus.setText(R.string.es_geht);
                grade = "6";
                break;
            case R.id.iv_elt_four:
                tvEltMinute.setVisibility(View.VISIBLE);
                viewElt.setVisibility(View.VISIBLE);
                tvEltStatus.setVisibility(View.VISIBLE);
                ivEltOne.setBackground(getResources().getDrawable(R.drawable.racty_onclick_evaluate));
                ivEltTwo.setBackground(getResources().getDrawable(R.drawable.racty_onclick_evaluate));
                ivEltThree.setBackground(getResources().getDrawable(R.drawable.racty_onclick_evaluate));
                ivEltFour.setBackground(getResources().getDrawable(R.drawable.racty_onclick_evaluate));
                ivEltFive.setBackground(getResources().getDrawable(R.drawable.racty_not_onclick_evaluate));
                tvEltMinute.setText(R.string.minute_eight);
                tvEltStatus.setText(R.string.well);
                grade = "8";
                break;
            case R.id.iv_elt_five:
                tvEltMinute.setVisibility(View.VISIBLE);
                viewElt.setVisibility(View.VISIBLE);
                tvEltStatus.setVisibility(View.VISIBLE);
                ivEltOne.setBackground(getResources().getDrawable(R.drawable.racty_onclick_evaluate));
                ivEltTwo.setBackground(getResources().getDrawable(R.drawable.racty_onclick_evaluate));
                ivEltThree.setBackground(getResources().getDrawable(R.drawable.racty_onclick_evaluate));
                ivEltFour.setBackground(getResources().getDrawable(R.drawable.racty_onclick_evaluate));
                ivEltFive.setBackground(getResources().getDrawable(R.drawable.racty_onclick_evaluate));
                tvEltMinute.setText(R.string.minute_ten);
                tvEltStatus.setText(R.string.perfect);
                grade = "10";
                break;
            // Sending needs a chosen grade; the comment is read only at this point and only copied
            // when non-empty.
            case R.id.btn_send:
                if (TextUtil.isEmpty(grade)) {
                    // Toast asking the user to choose a score first.
                    showToast("请先选择评价分数...");
                } else {
                    if (!TextUtil.isEmpty(etComment.getText().toString())) {
                        comment = etComment.getText().toString();
                    }
                    confirmEvaluate();
                }
                break;
        }
    }
}
