/*
 * Opens CommentActy for the loaded log, passing its chat session id, the type "2", the selected
 * users and the log id as extras.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class LogCommentClickListener implements android.view.View.OnClickListener{
    final LogDetilsActivity logDetailsActivity;
    LogCommentClickListener(LogDetilsActivity logDetailsActivity){
        this.logDetailsActivity = logDetailsActivity;
    }
    @Override
    public void onClick(View v) {
        // mylog is filled by LogDetailLoadCallback, and until that happens taps do nothing.
        if (logDetailsActivity.mylog == null) {
            return;
        }
        Intent i = new Intent(logDetailsActivity, CommentActy.class);
        i.putExtra("chatSessionId", logDetailsActivity.mylog.getChatSessionId());
        i.putExtra("type", "2");
        // The cast relies on the runtime type of selectUsers being Serializable; otherwise it
        // throws a ClassCastException.
        i.putExtra("data", (Serializable) logDetailsActivity.selectUsers);
        i.putExtra("id", logDetailsActivity.mylog.getId());
        logDetailsActivity.startActivity(i);
    }
}
