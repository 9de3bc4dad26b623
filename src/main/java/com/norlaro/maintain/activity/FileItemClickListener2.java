/*
 * Handles taps on rows of the expandable file list. When isEdit is false, a tap toggles the file
 * in the screen's shared checkFile list, mirrors the change on the row checkbox and in the
 * adapter, and refreshes the open, rename and delete actions. When isEdit is true, a tap opens the
 * file if it exists on disk. Otherwise it shows a dialog that offers to download the file again.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.norlaro.maintain.activity.adapter.FileViewHolder2;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;

import java.io.File;

class FileItemClickListener2 implements ExpandableListView.OnChildClickListener {
    final MyFileActy activity;

    FileItemClickListener2(MyFileActy activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {

        FileInfo info = activity.childList.get(groupPosition).get(childPosition);

        if (!activity.isEdit) {
            // The holder may come back null. The selection list changes either way, but the
            // checkbox is updated only when a holder is returned.
            FileViewHolder2 holder = activity.updateView(activity.listView, groupPosition, childPosition);
            //选中
            if (activity.checkFile.contains(info)) {
                activity.checkFile.remove(info);
                if (holder != null) {
                    holder.checkBox.setChecked(false);
                }
            }//没选中
            else {
                activity.checkFile.add(info);
                if (holder != null) {
                    holder.checkBox.setChecked(true);
                }
            }

            //同步选中列表到适配器
            activity.adapter.setSelected(activity.checkFile);

            //设置可操作
            activity.openTV.setEnabled(true);
            // Rename is allowed only when exactly one file is selected, so two selected files
            // disable it.
            activity.renameTV.setEnabled(activity.checkFile.size() == 1);
            activity.deleteTV.setEnabled(true);

            if (activity.checkFile.size() > 0) {
                // The delete label includes the count: with 3 selected, the format string is
                // filled with 3. With none selected it falls back to the plain delete text.
                activity.deleteTV.setText(String.format(activity.getResources().getString(R.string.delete_myfile), activity.checkFile.size()));
            } else {
                activity.deleteTV.setText(activity.getResources().getString(R.string.delete));
            }
            // This overrides the earlier unconditional enable, so delete is turned off when
            // nothing is selected.
            activity.deleteTV.setEnabled(activity.checkFile.size() >= 1);

        } else {
            //已下载
            File file = new File(info.getFilePath());
            if (file.exists()) {
                FileUtils2.openFile(file, activity);
            } else {
                // The dialog is built once and then reused. Its buttons are rebound on every tap
                // so that they act on the file just tapped.
                if (activity.myDialog == null) {
                    activity.myDialog = new TipDialog(activity);
                    activity.myDialog.setTipText("该文件已被无情删除");
                    activity.myDialog.setContentText("是否要重新下载？");
                }

                activity.myDialog.setNoButtonText("不需要", new DismissDialogListener2(this));
                activity.myDialog.setOkButtonText("是的", new FileRedownloadListener(this, info, groupPosition, childPosition));
                activity.myDialog.show();
            }
        }
        // Returning false reports the click as not consumed by this listener.
        return false;
    }
}
