/*
 * Shows one service ticket, handed in as a serialized "sheets" intent extra: stop start and end
 * times, repair record, suggestion, a list of failures and a list of spare parts. onCreate reads
 * the extra and then calls initData, which fills the text views and, for each non-empty list,
 * swaps a fallback layout for a ListView. FailureListAdapter and SheetListAdapter read failureList
 * and sheetAtsList straight from this activity, so initData assigns each list before creating its
 * adapter.
 */
package com.norlaro.maintain.repairs;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.repairs.info.FailureDetails;
import com.norlaro.maintain.repairs.info.SheetAtts;
import com.norlaro.maintain.repairs.info.Sheets;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

@ContentView(value = R.layout.racty_art_service_ticket)
public class ArtSerTktActivity extends BaseActivity {
    @ViewInject(value = R.id.tv_start_time)
    private TextView tvStartTime;

    @ViewInject(value = R.id.tv_stop_time)
    private TextView tvStopTime;

    @ViewInject(value = R.id.tv_repair_log)
    private TextView tvRepairLog;

    @ViewInject(value = R.id.ll_art_failure_list)
    private LinearLayout llArtFailureList;

    @ViewInject(value = R.id.listview_failure)
    private ListView listviewFailure;

    @ViewInject(value = R.id.tv_suggestion)
    private TextView tvSuggestion;

    @ViewInject(value = R.id.ll_art_failure)
    private LinearLayout llArtFailure;

    @ViewInject(value = R.id.ll_art_sheet_list)
    private LinearLayout llArtSheetlist;

    @ViewInject(value = R.id.rl_no_spare_parts)
    private RelativeLayout rlNoSpareParts;

    @ViewInject(value = R.id.listview_sheet)
    private ListView listviewSheet;

    private Sheets sheets;
    /**
     * Package-private so FailureListAdapter can read it on every getCount and getView call; it
     * stays null unless the ticket has at least one failure.
     */
    List<FailureDetails> failureList;
    /**
     * Read by SheetListAdapter in the same way; it stays null when the ticket lists no spare
     * parts.
     */
    List<SheetAtts> sheetAtsList;

    /**
     * Each text view is set only when its value is non-empty, so an empty value leaves the
     * layout's own text in place.
     */
    private void initData() {
        if (!TextUtil.isEmpty(sheets.getStopStartTime())) {
            tvStartTime.setText(sheets.getStopStartTime());
        }
        if (!TextUtil.isEmpty(sheets.getStopEndTime())) {
            tvStopTime.setText(sheets.getStopEndTime());
        }
        if (!TextUtil.isEmpty(sheets.getRepairRecord())) {
            tvRepairLog.setText(sheets.getRepairRecord());
        }
        if (!TextUtil.isEmpty(sheets.getSuggestion())) {
            tvSuggestion.setText(sheets.getSuggestion());
        }

        // With one or more failures the llArtFailure layout is hidden and the list shown; with
        // none, visibility is left as the layout defines it.
        if (sheets.getFailureDetails() != null && sheets.getFailureDetails().size() > 0) {
            llArtFailure.setVisibility(View.GONE);
            llArtFailureList.setVisibility(View.VISIBLE);
            failureList = sheets.getFailureDetails();
            listviewFailure.setAdapter(new FailureListAdapter(ArtSerTktActivity.this));
        }

        // Same swap for spare parts: rlNoSpareParts is hidden only when at least one entry exists.
        if (sheets.getSheetAtts() != null && sheets.getSheetAtts().size() > 0) {
            rlNoSpareParts.setVisibility(View.GONE);
            llArtSheetlist.setVisibility(View.VISIBLE);
            sheetAtsList = sheets.getSheetAtts();
            listviewSheet.setAdapter(new SheetListAdapter(ArtSerTktActivity.this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRTitle(R.string.art_service_ticket);
        if (getIntent() != null) {
            // Must come before initData, which reads sheets for every field.
            sheets = (Sheets)getIntent().getSerializableExtra("sheets");
        }
        initData();
    }
}
