/*
 * A removable detail block for the trip declaration screen that inflates its own layout into
 * itself. It wires its start- and end-time taps to the activity's pickers, its day-count edits to
 * a text watcher and its delete area to a confirmation dialog. The context must be an
 * EvectionDeclareActivity, because the constructor casts it. The index field places the block for
 * labelling and deletion and is changed only through setIndex.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaro.maintain.widget.ContainsEmojiEditText;
import com.ershun.maintain.R;

import java.util.Calendar;

class EvectionDetailLayout extends LinearLayout
{
    ContainsEmojiEditText detailEdit;

    TextView startTimeView;
    TextView endTimeView;
    ContainsEmojiEditText dayCountEdit;
    TextView locationView;
    TextView explainView;


    LinearLayout deleteLayout;

    Calendar calendar;

    EvectionDeclareActivity activity;
    EvectionDetailLayout self;

    /**
     * Position of this block among the added details. The delete dialog shows it plus 2, and the
     * activity removes the block by it.
     */
    int index;


    public EvectionDetailLayout( Context context, AttributeSet attrs, int index )
    {
        super( context, attrs );
        
        // attachToRoot is true, so the inflated children sit directly inside this LinearLayout,
        // which the findViewById calls below rely on.
        LayoutInflater.from( context ).inflate( R.layout.evection_declare_addlayout, this, true );

        detailEdit = (ContainsEmojiEditText) findViewById( R.id.evection_details );
        startTimeView = (TextView) findViewById( R.id.tv_start_times );
        endTimeView = (TextView) findViewById( R.id.tv_end_times );
        dayCountEdit = (ContainsEmojiEditText) findViewById( R.id.add_ed_count_days );
        locationView = (TextView) findViewById( R.id.ed_travel_ocations );
        explainView = (TextView) findViewById( R.id.add_evection_explains );

        deleteLayout = (LinearLayout) findViewById( R.id.ev_add_delete );

        calendar = Calendar.getInstance();

        // Throws ClassCastException if the block is built with any other kind of context.
        activity =  (EvectionDeclareActivity) context;
        self = this;
        this.index = index;


        // Numeric keyboard that allows a decimal point, so fractional day counts such as 1.5 can
        // be typed.
        dayCountEdit.setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL );

        startTimeView.setOnClickListener( new StartTimeClickListener( this ) );

        endTimeView.setOnClickListener( new EndTimeClickListener( this ) );

        dayCountEdit.addTextChangedListener( new DayCountTextWatcher( this ) );

        deleteLayout.setOnClickListener( new DeleteDetailClickListener( this ) );
    }

    /**
     * The count lives in the activity; this block only asks it to recount.
     */
    final void refreshAddCount()
    {
        activity.getAddCount();
    }

    public void setIndex( int index )
    {
        this.index = index;
    }
}
