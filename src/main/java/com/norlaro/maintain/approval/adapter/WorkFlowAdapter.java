/*
 * Fills one row per WorkFlowEntity in a list of approval items. Each row gets the subject as its
 * title, the entry type's description with a fixed suffix, a status drawable chosen by status
 * code, and a time. The showApproveTime flag, set at construction, chooses which time appears: the
 * approval time as stored, or the first ten characters of the creation time. Rows are recycled
 * through the MyDeclareViewHolder kept in each view's tag.
 */
package com.norlaro.maintain.approval.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.approval.bean.WorkFlowEntity;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

import java.util.List;

/**
 * 审批流程列表适配器
 * 
 */
public class WorkFlowAdapter extends BaseAdapter {
    private List<WorkFlowEntity> workFlows;
    private LayoutInflater inflater;
    /**
     * This is fixed for the adapter's lifetime, so every row of one adapter shows the same kind of
     * time.
     */
    private boolean showApproveTime;

	public WorkFlowAdapter(Context context, List<WorkFlowEntity> workFlows, boolean showApproveTime) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.workFlows = workFlows;
        this.showApproveTime = showApproveTime;
	}

	@Override
	public int getCount() {
		return workFlows.size();
	}

	@Override
	public Object getItem(int position) {
		return workFlows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyDeclareViewHolder myDeclareViewHolder;
		// A view with no tag has no holder to recover, so it is inflated afresh.
		if (convertView == null || convertView.getTag() == null) {
			myDeclareViewHolder = new MyDeclareViewHolder(this);
			convertView = inflater.inflate(R.layout.item_adapter_mydeclare, null);
			myDeclareViewHolder.titleText = (TextView) convertView.findViewById(R.id.title);
			myDeclareViewHolder.typeText = (TextView) convertView.findViewById(R.id.type_text);
			myDeclareViewHolder.timeText = (TextView) convertView.findViewById(R.id.time);
			myDeclareViewHolder.typeImage = (ImageView) convertView.findViewById(R.id.type_image);
			convertView.setTag(myDeclareViewHolder);
		} else {
			myDeclareViewHolder = (MyDeclareViewHolder) convertView.getTag();
		}
		WorkFlowEntity workFlowEntity = workFlows.get(position);
		// An empty subject clears the title text.
		if(!TextUtil.isEmpty(workFlowEntity.getSubject())) {
			myDeclareViewHolder.titleText.setText(workFlowEntity.getSubject());
		} else {
			// Writing an empty string rather than skipping keeps a recycled row from showing the
			// previous row's subject.
			myDeclareViewHolder.titleText.setText("");
		}
		// getTypeEnum must return a non-null value here, because its description is read directly
		// before the suffix is added.
		myDeclareViewHolder.typeText.setText(new StringBuffer().append(workFlowEntity.getTypeEnum().getDescription()).append("申报").toString());
		// Codes 0 to 3 select the approval, agree, refuse and withdraw drawables. Any other code
		// clears the image.
		switch (workFlowEntity.getStatusEnum().getCode()) {
			case 0:
				myDeclareViewHolder.typeImage.setImageResource(R.drawable.item_approval_approval);
				break;
			case 1:
				myDeclareViewHolder.typeImage.setImageResource(R.drawable.item_approval_agree);
				break;
			case 2:
				myDeclareViewHolder.typeImage.setImageResource(R.drawable.item_approval_refuse);
				break;
			case 3:
				myDeclareViewHolder.typeImage.setImageResource(R.drawable.item_approval_withdraw);
				break;
			default:
				myDeclareViewHolder.typeImage.setImageDrawable(null);
				break;
		}
		// Both branches write an empty string when the chosen time is empty, so a recycled row
		// never keeps another row's time.
		if (showApproveTime) {
			if(!TextUtil.isEmpty(workFlowEntity.getApproveTime())) {
				myDeclareViewHolder.timeText.setText(workFlowEntity.getApproveTime());
			} else {
				myDeclareViewHolder.timeText.setText("");
			}
		} else {
			if(!TextUtil.isEmpty(workFlowEntity.getCreateTime())) {
				// A non-empty creation time must be at least ten characters long, since
				// substring(0, 10) keeps exactly its first ten.
				myDeclareViewHolder.timeText.setText(workFlowEntity.getCreateTime().substring(0, 10));
			} else {
				myDeclareViewHolder.timeText.setText("");
			}
		}
		return convertView;
	}

}
