/*
 * Runs after a file is renamed: it starts the file's upload, appends the file to the list data,
 * refreshes the adapter, then scrolls to the bottom.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class ApprovalUploadCallback implements FileRenameListener
{
    final ApprivalDeclareActivity activity;

    ApprovalUploadCallback( ApprivalDeclareActivity activity )
    {
        this.activity = activity;
    }

    public void onRenamed( FileInfo info )
    {
        activity.uploadFile( info );
        activity.mListData.add( info );
        activity.adapter.notifyDataSetChanged();
        // Posting waits until the new row has been laid out, so the scroll reaches it.
        activity.scrollView.post( new ApprovalScrollRunnable( this ) );
    }
}
