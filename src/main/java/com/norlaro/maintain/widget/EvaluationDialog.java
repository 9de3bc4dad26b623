/*
 * Dialog that shows one evaluation from an EvaluaBean. The grade string picks how many of five
 * star images are filled and which score and status strings appear. The bean's comment, user name
 * and time are also shown. Text values are stored in fields that persist across calls. If the bean
 * has an empty value, the value from an earlier showEvaluation call on the same dialog is shown
 * again, or the empty string if there was none.
 */
package com.norlaro.maintain.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.repairs.info.EvaluaBean;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

public class EvaluationDialog extends Dialog {
    /**
     * Used only to load the star drawables from resources.
     */
    private Context context;
    private ImageView eltImageOne, eltImageTwo, eltImageThree, eltImageFour, eltImageFive;
    private TextView minuteText, statusText, nameText, timeText, contentText;
    private View eltLine;
    /**
     * Together with userName and time, this starts empty and is only overwritten by non-empty bean
     * values.
     */
    private String comment = "";
    private String userName = "";
    private String time = "";


    public EvaluationDialog(Context context) {
        super(context, R.style.customDialog);
        this.setContentView(R.layout.racty_dialog_perfect);
        this.context = context;
        eltImageOne = (ImageView) findViewById(R.id.iv_dia_elt_one);
        eltImageTwo = (ImageView) findViewById(R.id.iv_dia_elt_two);
        eltImageThree = (ImageView) findViewById(R.id.iv_dia_elt_three);
        eltImageFour = (ImageView) findViewById(R.id.iv_dia_elt_four);
        eltImageFive = (ImageView) findViewById(R.id.iv_dia_elt_five);
        minuteText = (TextView) findViewById(R.id.tv_dia_elt_minute);
        statusText = (TextView) findViewById(R.id.tv_dia_elt_status);
        
        nameText = (TextView) findViewById(R.id.tv_dia_name_pfe);
        timeText = (TextView) findViewById(R.id.tv_dia_time_pfe);
        contentText = (TextView) findViewById(R.id.tv_dia_content);
        
        eltLine = findViewById(R.id.view_dia_elt);
    }
    
    /**
     * A null bean leaves the dialog unchanged. The grade must be one of exactly "2", "4", "6", "8"
     * or "10" for the stars and labels to change. Any other string, such as "3" or " 2", skips all
     * five branches and leaves the stars, score and status as they were.
     */
    public void showEvaluation(EvaluaBean mEvaluaBean){
    	if(mEvaluaBean!=null){
	    	String eltStatus = mEvaluaBean.getGrade();
	        // Grade "2" fills one star. Filled stars use racty_onclick_evaluate and the others use
	        // racty_not_onclick_evaluate. The score, divider and status views are made visible in
	        // every matched branch.
	        if (eltStatus.equals("2")){
	            minuteText.setVisibility(View.VISIBLE);
	            eltLine.setVisibility(View.VISIBLE);
	            statusText.setVisibility(View.VISIBLE);
	            // View.setBackground requires API level 16 or higher.
	            eltImageOne.setBackground(context.getResources().getDrawable(R.drawable.racty_onclick_evaluate));
	            eltImageTwo.setBackground(context.getResources().getDrawable(R.drawable.racty_not_onclick_evaluate));
	            eltImageThree.setBackground(context.getResources().getDrawable(R.drawable.racty_not_onclick_evaluate));
	            eltImageFour.setBackground(context.getResources().getDrawable(R.drawable.racty_not_onclick_evaluate));
	            eltImageFive.setBackground(context.getResources().getDrawable(R.drawable.racty_not_onclick_evaluate));
	            minuteText.setText(R.string.minute_two);
	            statusText.setText(R.string.range);
	        }else if (eltStatus.equals("4")){
	            minuteText.setVisibility(View.VISIBLE);
	            eltLine.setVisibility(View.VISIBLE);
	            statusText.setVisibility(View.VISIBLE);
	            eltImageOne.setBackground(context.getResources().getDrawable(R.drawable.racty_onclick_evaluate));
	            eltImageTwo.setBackground(context.getResources().getDrawable(R.drawable.racty_onclick_evaluate));
	            eltImageThree.setBackground(context.getResources().getDrawable(R.drawable.racty_not_onclick_evaluate));
	            eltImageFour.setBackground(context.getResources().getDrawable(R.drawable.racty_not_onclick_evaluate));
	            eltImageFive.setBackground(context.getResources().getDrawable(R.drawable.racty_not_onclick_evaluate));
	            minuteText.setText(R.string.minute_four);
	            statusText.setText(R.string.worse);
	        }else if (eltStatus.equals("6")){
	            minuteText.setVisibility(View.VISIBLE);
	            eltLine.setVisibility(View.VISIBLE);
	            statusText.setVisibility(View.VISIBLE);
	            eltImageOne.setBackground(context.getResources().getDrawable(R.drawable.racty_onclick_evaluate));
	            eltImageTwo.setBackground(context.getResources().getDrawable(R.drawable.racty_onclick_evaluate));
	            eltImageThree.setBackground(context.getResources().getDrawable(R.drawable.racty_onclick_evaluate));
	            eltImageFour.setBackground(context.getResources().getDrawable(R.drawable.racty_not_onclick_evaluate));
	            eltImageFive.setBackground(context.getResources().getDrawable(R.drawable.racty_not_onclick_evaluate));
	            minuteText.setText(R.string.minute_six);
	            statusText.setText(R.string.es_geht);
	        }else if (eltStatus.equals("8")){
	            minuteText.setVisibility(View.VISIBLE);
	            eltLine.setVisibility(View.VISIBLE);
	            statusText.setVisibility(View.VISIBLE);
	            eltImageOne.setBackground(context.getResources().getDrawable(R.drawable.racty_onclick_evaluate));
	            eltImageTwo.setBackground(context.getResources().getDrawable(R.drawable.racty_onclick_evaluate));
	            eltImageThree.setBackground(context.getResources().getDrawable(R.drawable.racty_onclick_evaluate));
	            eltImageFour.setBackground(context.getResources().getDrawable(R.drawable.racty_onclick_evaluate));
	            eltImageFive.setBackground(context.getResources().getDrawable(R.drawable.racty_not_onclick_evaluate));
	            minuteText.setText(R.string.minute_eight);
	            statusText.setText(R.string.well);
	        }else if (eltStatus.equals("10")){
	            minuteText.setVisibility(View.VISIBLE);
	            eltLine.setVisibility(View.VISIBLE);
	            statusText.setVisibility(View.VISIBLE);
	            eltImageOne.setBackground(context.getResources().getDrawable(R.drawable.racty_onclick_evaluate));
	            eltImageTwo.setBackground(context.getResources().getDrawable(R.drawable.racty_onclick_evaluate));
	            eltImageThree.setBackground(context.getResources().getDrawable(R.drawable.racty_onclick_evaluate));
	            eltImageFour.setBackground(context.getResources().getDrawable(R.drawable.racty_onclick_evaluate));
	            eltImageFive.setBackground(context.getResources().getDrawable(R.drawable.racty_onclick_evaluate));
	            minuteText.setText(R.string.minute_ten);
	            statusText.setText(R.string.perfect);
	        }
	        // TextUtil.isEmpty decides whether the stored comment is replaced. A blank comment
	        // keeps the previous one.
	        if(!TextUtil.isEmpty(mEvaluaBean.getComment())){
	        	comment=mEvaluaBean.getComment();
	        }
	        contentText.setText(comment);
	        
	        // The user name follows the same rule: an empty value keeps the earlier name.
	        if(!TextUtil.isEmpty(mEvaluaBean.getUserName())){
	        	userName=mEvaluaBean.getUserName();
	        }
	        nameText.setText(userName);
	        
	        // The time follows the same rule as the comment and user name.
	        if(!TextUtil.isEmpty(mEvaluaBean.getTime())){
	        	time=mEvaluaBean.getTime();
	        }
	        timeText.setText(time);
    	}
    }
}
