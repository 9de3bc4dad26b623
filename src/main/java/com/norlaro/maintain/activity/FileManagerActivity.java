/*
 * Browses the directory named by the "data" intent extra, listing its entries in a ListView
 * through FileListAdapter. Each opened directory also becomes a tappable breadcrumb in
 * catalogLayout, and entries are ordered by FileComparator. The edit and finish buttons switch the
 * adapter's edit mode and swap the edit and work bars. The delete button shows a TipDialog whose
 * buttons go to CancelDeleteClickListener and ConfirmDeleteClickListener. Item, storage and
 * breadcrumb taps are handled by listener classes that receive this activity and can call its
 * package-visible helpers and lists.
 */
package com.norlaro.maintain.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlaro.maintain.activity.adapter.FileListAdapter;
import com.norlaro.maintain.activity.adapter.FileViewHolder;
import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

@ContentView(R.layout.activity_file_manager)
public class FileManagerActivity extends BaseActivity {

    @ViewInject(R.id.catalog_list)
    ListView catalogList;
    @ViewInject(R.id.catalog_layout)
    LinearLayout catalogLayout;

    @ViewInject(R.id.edit_layout)
    private RelativeLayout edit_layout;
    @ViewInject(R.id.edit)
    private TextView editTV;
    @ViewInject(R.id.work_finish)
    private TextView finishTV;
    @ViewInject(R.id.work_delete)
    TextView deleteTV;
    @ViewInject(R.id.title_list)
    private HorizontalScrollView horizontalScrollView;
    @ViewInject(R.id.stroage_text)
    TextView stroageText;

    @ViewInject(R.id.work_layout)
    private LinearLayout work_layout;

    /**
     * Kept in step with adapter.setEditMode in onclick; both change together.
     */
    boolean isEdit;
    FileListAdapter adapter;
    TipDialog deleteDialog;

    List<File> childFile;
    /**
     * Its size is formatted into the delete dialog's message.
     */
    List<File> checkFile = new ArrayList<File>();
    /**
     * Holds the last Arrays.asList result from getChildFile. It is a fixed-size view of the sorted
     * array, so add or remove would throw UnsupportedOperationException.
     */
    private List<File> fileList = new ArrayList<File>();

    private Comparator<File> comparator = new FileComparator(this);

    @OnClick({ R.id.edit, R.id.work_finish, R.id.work_delete })
    private void onclick(View view) {

        switch (view.getId()) {
        case R.id.edit:
            isEdit = true;
            edit_layout.setVisibility(View.GONE);
            work_layout.setVisibility(View.VISIBLE);

            adapter.setEditMode(true);

            adapter.notifyDataSetChanged();
            break;
        case R.id.work_finish:
            isEdit = false;
            edit_layout.setVisibility(View.VISIBLE);
            work_layout.setVisibility(View.GONE);
            adapter.setEditMode(false);
            adapter.notifyDataSetChanged();

            break;
        case R.id.work_delete:

            // The dialog is built once, so the checkFile count is formatted into its text only on
            // the first delete tap; later taps reuse that text.
            if (deleteDialog == null) {
                deleteDialog = new TipDialog(this);
                deleteDialog.setTipText("提示");
                deleteDialog
                        .setContentText(String.format(getResources().getString(R.string.sure_to_delete_file),
                                checkFile.size()));
                deleteDialog.setContentText2("对应的源文件也会删除哦~");

            }

            deleteDialog.show();
            // Buttons are set after show() on every tap, each time with new listener instances
            // bound to this activity.
            deleteDialog.setNoButtonText("留下来", new CancelDeleteClickListener(this));
            deleteDialog.setOkButtonText("狠心删除", new ConfirmDeleteClickListener(this));

            adapter.notifyDataSetChanged();

            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the extra is absent, new File(null) throws NullPointerException.
        String filePath = getIntent().getStringExtra("data");

        File path = new File(filePath);

        addCataLog(path);

        // The adapter gets its own ArrayList copy, which findPosition indexes.
        childFile = new ArrayList<File>();

        childFile.addAll(getChildFile(path));

        adapter = new FileListAdapter(this, childFile);
        catalogList.setAdapter(adapter);

        catalogList.setOnItemClickListener(new FileItemClickListener(this));
        stroageText.setOnClickListener(new StorageClickListener(this));

    }

    final void cleanTextColor() {
        // The storage label goes to text_9 and every breadcrumb title back to text_3. This relies
        // on each catalog child being a LinearLayout whose first child is the TextView, as
        // getTextView inflates them.
        stroageText.setTextColor(getResources().getColor(R.color.text_9));
        int count = catalogLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            LinearLayout child = (LinearLayout) catalogLayout.getChildAt(i);
            TextView textView = (TextView) child.getChildAt(0);
            textView.setTextColor(getResources().getColor(R.color.text_3));
        }
    }

    final FileViewHolder findPosition(File path, ListView list) {
        // The file is mapped to an on-screen row and null is returned when it is off screen; a
        // missing file gives -1, which is below any start. Example: 10 files, 11 list rows, file
        // index 4, rows 2 to 8 visible. The check passes, position becomes 5 and child 3 is read.
        int position = childFile.indexOf(path);
        int start = list.getFirstVisiblePosition();
        int end = list.getLastVisiblePosition();

        if (position < start || position > end) {
            return null;
        }

        // an extra row (header) shifts the file rows by one
        if (list.getCount() > childFile.size()) {
            position++;
        }

        View view = list.getChildAt(position - start);

        if (view != null) {
            FileViewHolder holder = (FileViewHolder) view.getTag();
            return holder;
        } else {
            return null;
        }

    }

    final List<File> getChildFile(File path) {

        // listFiles returns null when the path is not a readable directory, and Arrays.sort then
        // throws NullPointerException.
        File[] files = path.listFiles();
        Arrays.sort(files, comparator);
        fileList = Arrays.asList(files);

        return fileList;

    }

    final void addCataLog(File path) {

        String titleName = path.getName();

        LinearLayout title = getTextView(path, titleName);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // getTextView stores the directory as the view's tag, so the click listener can recover
        // which breadcrumb was tapped.
        title.setOnClickListener(new CatalogClickListener(this));
        catalogLayout.addView(title, layoutParams);
    }

    private LinearLayout getTextView(File path, String name) {

        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null parent drops the layout's root params, which is why addCataLog
        // supplies WRAP_CONTENT params when adding it.
        LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.item_filemanager, null);
        TextView text = (TextView) layout.findViewById(R.id.title_name);
        text.setText(name);
        // A new breadcrumb starts green; cleanTextColor later resets every title to text_3.
        text.setTextColor(getResources().getColor(R.color.text_green));
        layout.setTag(path);

        return layout;
    }

}
