/*
 * Shows the steps of an approval flow as cards with the approver's head image, name and a status
 * area chosen by the step's status code. Code 0 hides the normal layout and shows the no-approval
 * text. Codes 1 and 2 show the normal layout with the agree or refuse drawable, result label and
 * color, the approve time cut to 16 characters, and the comments. The constructor flag then
 * decides, on its own, whether the left status image is visible. Head images load through
 * BitmapUtils, with a default icon when the path is empty.
 */
package com.norlaro.maintain.approval.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkFlowStepAdapter extends BaseAdapter {
    private List<WorkFlowStep> steps = new ArrayList<WorkFlowStep>();
    private Context context;
    /**
     * When false, the left image is hidden on every row. When true, it is shown on every row, code
     * 0 included.
     */
    private boolean showLeftImage;
    private BitmapUtils bitmapUtils;
    public WorkFlowStepAdapter(Context context, List<WorkFlowStep> steps, boolean showLeftImage) {
        this.steps = steps;
        this.context = context;
        this.showLeftImage = showLeftImage;
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return steps.size();
    }

    @Override
    public Object getItem(int position) {
        return steps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkFlowStepViewHolder holder;
        // A view with no tag counts as absent, so the cast below only ever sees holders this
        // adapter set.
        if (convertView == null || convertView.getTag() == null) {
            holder = new WorkFlowStepViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_step, null);
            holder.leftImage = (ImageView) convertView.findViewById(R.id.left_image);

            holder.headImage = (ImageView) convertView.findViewById(R.id.head);

            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.normalLayout = (LinearLayout) convertView.findViewById(R.id.normal_layout);
            holder.resultText = (TextView) convertView.findViewById(R.id.result);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.contentText = (TextView) convertView.findViewById(R.id.content);
            holder.noApprovalText = (TextView) convertView.findViewById(R.id.has_no_approval);
            convertView.setTag(holder);
        } else {
            holder = (WorkFlowStepViewHolder) convertView.getTag();
        }
        WorkFlowStep step = steps.get(position);
        // getStatusEnum must not return null. A code other than 0, 1 or 2 leaves the status views
        // as they were.
        switch (step.getStatusEnum().getCode()) {
            case 0://未审批
                holder.leftImage.setVisibility(View.INVISIBLE);
                holder.normalLayout.setVisibility(View.GONE);
                holder.noApprovalText.setVisibility(View.VISIBLE);
                break;
            case 1://通过
                holder.leftImage.setVisibility(View.VISIBLE);
                holder.leftImage.setImageResource(R.drawable.approval_step_agree);
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.noApprovalText.setVisibility(View.GONE);
                holder.resultText.setText(R.string.has_agree);
                holder.resultText.setTextColor(context.getResources().getColor(R.color.approval_agree));
                // Keeps the first 16 characters of the approve time, so the string must be at
                // least that long or subSequence throws.
                holder.timeText.setText(step.getApproveTime().subSequence(0, 16));
                // Empty comments are written as blank text so a recycled card does not show
                // another step's comments.
                if (!TextUtil.isEmpty(step.getComments())) {
                    holder.contentText.setText(step.getComments());
                } else {
                    holder.contentText.setText("");
                }
                break;
            case 2://拒绝
                holder.leftImage.setVisibility(View.VISIBLE);
                holder.leftImage.setImageResource(R.drawable.approval_step_refuse);
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.noApprovalText.setVisibility(View.GONE);
                holder.resultText.setText(R.string.has_refuse);
                holder.resultText.setTextColor(context.getResources().getColor(R.color.approval_disagree));
                holder.timeText.setText(step.getApproveTime().subSequence(0, 16));
                if (!TextUtil.isEmpty(step.getComments())) {
                    holder.contentText.setText(step.getComments());
                } else {
                    holder.contentText.setText("");
                }
                break;

        }
        // This runs after the switch, so the flag alone decides the left image's visibility. The
        // switch only chooses its drawable.
        if (showLeftImage) {
            holder.leftImage.setVisibility(View.VISIBLE);
        } else {
            holder.leftImage.setVisibility(View.GONE);
        }
        // The path is appended to ServerConfig.imageBaseUrl, and an empty path uses the default
        // head.
        if (!TextUtil.isEmpty(step.getHeadPic())) {
            StringBuffer path = new StringBuffer().append(ServerConfig.imageBaseUrl).append(step.getHeadPic());
            bitmapUtils.display(holder.headImage, path.toString());
        } else {
            holder.headImage.setImageResource(R.drawable.default_person_head_icon);
        }
        // An empty name leaves the text view as it was.
        if (!TextUtil.isEmpty(step.getName())) {
            holder.nameText.setText(step.getName());
        }
        return convertView;
    }
}
