/*
 * Lists the history of person changes, one row per HistoryUser, showing who made the change, when,
 * and a sentence naming the person replaced and the replacement. The type string given at
 * construction picks the wording for every row. Rows are recycled through a HistoryUserViewHolder
 * kept in the view's tag.
 */
package com.norlaro.maintain.upkeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlaro.maintain.upkeep.info.HistoryUser;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryUserAdapter extends BaseAdapter {

    private Context context;
    private List<HistoryUser> histories = new ArrayList<HistoryUser>();
    private String type;

    public HistoryUserAdapter(Context context, List<HistoryUser> histories, String type) {
        this.context = context;
        this.histories = histories;
        this.type = type;
    }

    @Override
    public int getCount() {
        return histories.size();
    }

    @Override
    public Object getItem(int position) {
        return histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryUserViewHolder viewHolder = null;
        // A recycled view without a holder tag is inflated fresh as if none were given.
        if (null == convertView || null == convertView.getTag()) {
            viewHolder = new HistoryUserViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_user, null);
            viewHolder.changePerson = (TextView) convertView.findViewById(R.id.change_person);
            viewHolder.changeTime = (TextView) convertView.findViewById(R.id.change_time);
            viewHolder.changeContent = (TextView) convertView.findViewById(R.id.change_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HistoryUserViewHolder) convertView.getTag();
        }
        HistoryUser historyUser = histories.get(position);
        // Each name shown falls back to the matching nickname when the plain name is empty.
        if (!TextUtil.isEmpty(historyUser.getModifyPerson())){
            viewHolder.changePerson.setText(historyUser.getModifyPerson());
        }else{
            viewHolder.changePerson.setText(historyUser.getModifyPersonNickName());
        }
        viewHolder.changeTime.setText(historyUser.getModifyTime());

        // Builds prefix, old name, a fixed joining phrase, then new name, with each name wrapped
        // in quotation marks; old and new names each fall back to their nickname when empty.
        StringBuffer content = new StringBuffer();
        // "1" selects the confirmer wording; null or any other type selects the executor wording,
        // since equals is called on the literal.
        if ("1".equals(type)) {
            content.append("将确认人“");
        } else {
            content.append("将执行人“");
        }
        if (!TextUtil.isEmpty(historyUser.getReplacedPerson())){
            content.append(historyUser.getReplacedPerson())
                    .append("”改为“");
        }else{
            content.append(historyUser.getReplacedPersonNickName())
                    .append("”改为“");
        }
        if (!TextUtil.isEmpty(historyUser.getReplacePerson())){
            content.append(historyUser.getReplacePerson())
                    .append("”");
        }else{
            content.append(historyUser.getReplacePersonNickName())
                    .append("”");
        }

        viewHolder.changeContent.setText(content.toString());
        return convertView;
    }

}
