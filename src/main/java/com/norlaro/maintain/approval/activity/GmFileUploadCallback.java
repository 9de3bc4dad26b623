/*
 * Runs after a file is renamed: it starts the upload, appends the file to the list data, refreshes
 * the adapter and posts a scroll to the bottom.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class GmFileUploadCallback implements FileRenameListener
{
    final GmActivity activity;

    GmFileUploadCallback(GmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenamed( FileInfo info )
    {
        activity.uploadFile( info );
        activity.mListData.add( info );
        activity.adapter.notifyDataSetChanged();
        // Posted rather than run at once, so the scroll happens after the new row is laid out.
        activity.scrollView.post( new GmFileScrollBottomRunnable( this ) );
    }
}
