/*
 * Lists file attachments with a type icon, name, size, upload date, download count, project and,
 * optionally, the device. A status label on each row either starts a download or opens a file that
 * is already downloaded. Download state for each file lives in its FileInfo (downStatus, current,
 * total); FileDownloadClickListener and FileDownloadCallback write it, and getView redraws from
 * it, so progress survives row recycling. findHolder lets those callbacks reach the row currently
 * showing a file, if any. loadDownloadedFiles must be called before the list is first drawn,
 * because getView reads downloadedFiles without a null check.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.database.AttachmentDao;
import com.norlaro.maintain.util.ContextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileListAdapter2 extends BaseAdapter {
    /**
     * Read by FileOpenClickListener to open downloaded files.
     */
    Context context;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;

    private List<FileInfo> files;
    private List<FileInfo> downloadedFiles;
    HttpUtils httpUtils;
    private boolean showDevice;
    private String deviceName;
    /**
     * findHolder uses this to map a file's list position to the child view currently showing it.
     */
    ListView listView;
    /**
     * FileDownloadClickListener appends each started download's handler here, and
     * getDownloadHandlers exposes the list.
     */
    List<HttpHandler<File>> downloadHandlers = new ArrayList<HttpHandler<File>>();
    private String currentUser;
    private String downingText;
    AttachmentDao fileDb;
    public FileListAdapter2(Context context, List<FileInfo> files,
                            ListView listView, boolean showDevice) {
        super();
        this.context = context;
        this.files = files;
        this.listView = listView;
        fileDb = new AttachmentDao(context);
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);
        this.showDevice = showDevice;
        // One HttpUtils serves the whole adapter; each download click applies the retry count and
        // cookie store to it again.
        httpUtils = new HttpUtils();
        downingText = context.getResources().getString(R.string.downing);
    }

    /**
     * Returns the holder of the row showing fileInfo, or null when the file is not in the list or
     * its row is off screen. The position comes from files.indexOf, so matching relies on FileInfo
     * equality.
     */
    final FileViewHolder4 findHolder(FileInfo fileInfo, ListView listView) {

        FileViewHolder4 holder = null;
        int position = files.indexOf(fileInfo);
        // 第一个可见的位置
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        // 最后一个可见的位置
        int lastVisiblePosition = listView.getLastVisiblePosition();

        if (position >= firstVisiblePosition
                && position <= lastVisiblePosition) {
            // Children are indexed from the first visible row. When the ListView counts more items
            // than this adapter, one extra leading view is assumed and the index shifts by one.
            // Example: file 7 with first visible position 5 gives child 2, or child 3 with the
            // extra view.
            View view =listView.getChildAt(position - firstVisiblePosition
                    + (listView.getCount() > getCount() ? 1 : 0));
            if (view != null) {
                holder = (FileViewHolder4) view.getTag();
            }
        }
        return holder;
    }
    /**
     * Turns the status label into an open action for the file at path, and does nothing when
     * holder is null. For filetype 5, the downloaded file is also loaded into the icon ImageView.
     */
    final void bindOpenButton(FileViewHolder4 holder, String path, int filetype) {
        if (holder != null) {
            if(filetype==5){
                bitmapUtils.display(holder.titleText, path);
            }
            holder.statusText.setVisibility(View.VISIBLE);
            holder.progressText.setVisibility(View.GONE);
            holder.statusText.setText("查看");
            holder.statusText.setOnClickListener(new FileOpenClickListener(this, path));
        }
    }
    public void loadDownloadedFiles() {
        // A snapshot from the database; getView tests membership with contains, so FileInfo
        // equality decides whether a listed file counts as downloaded.
        downloadedFiles = fileDb.loadAttachments();
    }
    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }
    public List<HttpHandler<File>> getDownloadHandlers() {
        return downloadHandlers;
    }
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileViewHolder4 holder = null;
        // A recycled view without a tag is inflated again, the same as in CommentAdapter.
        if (convertView == null || convertView.getTag() == null) {
            holder = new FileViewHolder4();
            convertView = inflater.inflate(R.layout.item_deciveinformation, null);
            // FileDownloadCallback and bindOpenButton reach row views only through these fields:
            // titleText is the icon image, retryButton is the progress bar, and adapter is the
            // text with id final_text.
            holder.titleText = (ImageView) convertView.findViewById(R.id.image);
            holder.iconImage = (TextView) convertView.findViewById(R.id.name);
            holder.dateText = (TextView) convertView.findViewById(R.id.time);
            holder.sizeText = (TextView) convertView.findViewById(R.id.size);
            holder.typeText = (TextView) convertView.findViewById(R.id.download_times);
            holder.thumbImage =  (TextView) convertView.findViewById(R.id.project);
            holder.progressBar = (TextView) convertView.findViewById(R.id.device);
            holder.statusText = (TextView) convertView.findViewById(R.id.download_text);
            holder.retryButton = (ProgressBar) convertView.findViewById(R.id.progressbar);
            holder.adapter = (TextView) convertView.findViewById(R.id.final_text);
            holder.progressText = (TextView) convertView.findViewById(R.id.progress_text);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder4) convertView.getTag();
        }
        FileInfo info = files.get(position);
        // The failure note is hidden here and shown again only by case 4 of the switch below.
        if (info.downStatus != 0 || info.downStatus != 4) {
            holder.adapter.setVisibility(View.GONE);

        }
        // When showDevice is false, the filename is highlighted against currentUser through
        // ContextUtil.highlightText.
        if (showDevice) {
            holder.iconImage.setText(info.getFilename());
        } else {
            holder.iconImage.setText(ContextUtil.highlightText(context,
                    currentUser, info.getFilename()));
        }
        holder.sizeText.setText(info.getFilesize());
        // Keeps the first 10 characters of the upload time; substring throws if the string is
        // shorter than that.
        holder.dateText.setText(info.getUploadtime().substring(0, 10));
        // download_times and belongto_project are format strings, filled with the download counter
        // and the project name.
        holder.typeText.setText(String.format(context.getResources().getString(R.string.download_times), info.getDownloadcounter()));
         holder.thumbImage.setText(String.format(context.getResources().getString(R.string.belongto_project), info.getProjectName()));
        if (showDevice) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setText(String.format(context.getResources().getString(R.string.belongto_device), deviceName));
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }
        // Filetype codes 1 to 9 each pick an icon; any other value shows the unknown icon.
        switch (info.getFiletype()) {
            case 1:
                holder.titleText.setImageResource(R.drawable.text);
                break;

            case 2:
                holder.titleText.setImageResource(R.drawable.word);
                break;
            case 3:
                holder.titleText.setImageResource(R.drawable.xsl);
                break;
            case 4:
                holder.titleText.setImageResource(R.drawable.pdf);
                break;
            case 5:
                holder.titleText.setImageResource(R.drawable.img);
                break;
            case 6:
                holder.titleText.setImageResource(R.drawable.cad);
                break;
            case 7:
                holder.titleText.setImageResource(R.drawable.music);
                break;
            case 8:
                holder.titleText.setImageResource(R.drawable.ppt);
                break;
            case 9:
                holder.titleText.setImageResource(R.drawable.vedio);
                break;
            default:
                holder.titleText.setImageResource(R.drawable.unknown);
        }
        // Progress is reset first so a recycled row does not keep another file's progress; the
        // switch below restores it for downloads in progress.
        holder.retryButton.setProgress(0);
        holder.progressText.setVisibility(View.GONE);
        if (info.downStatus == 3) {
            holder.retryButton.setProgress(0);
        }
        // A file found in the database gets the open action. Otherwise only files with type 1 get
        // a download action, and the rest show no status label. Clearing the listener in that last
        // case keeps a recycled row from starting another file's download.
        if (downloadedFiles.contains(info)) {
            int index = downloadedFiles.indexOf(info);
            String path = downloadedFiles.get(index).getFilePath();
            bindOpenButton(holder, path, info.filetype);
        }else if (info.type == 1){
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText("下载");
            holder.statusText.setOnClickListener(new FileDownloadClickListener(this, info));
        } else {
            holder.statusText.setVisibility(View.GONE);
            holder.statusText.setText("");
            holder.statusText.setOnClickListener(null);
        }
        // Live download state overrides the label set above: 1 shows waiting, 2 shows a percent
        // from current and total, 3 gets the open action, and 4 shows the download label with the
        // failure note.
        switch (info.downStatus) {
            case 1:
                holder.retryButton.setProgress(0);
                holder.progressText.setText("等待下载");
                holder.statusText.setVisibility(View.INVISIBLE);
                holder.progressText.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.statusText.setVisibility(View.INVISIBLE);
                holder.progressText.setVisibility(View.VISIBLE);
                if (info.total != 0L) {
                    // Same formula as FileDownloadCallback.onLoading: 300 of 1200 bytes gives 25%.
                    // A zero total is skipped so there is no division by zero.
                    int progressVal = (int) (info.current * 100L / info
                            .total);
                    if (progressVal > 0 && progressVal <= 100) {
                        holder.retryButton.setProgress(progressVal);

                        holder.progressText.setVisibility(View.VISIBLE);
                        holder.progressText.setText("正在下载" + progressVal
                                + "%");
                    }
                }
                break;
            case 3:
                // Uses the path stored by onSuccess, which covers a download that finished while
                // its row was off screen or before downloadedFiles was reloaded.
                String path = info.getFilePath();
                bindOpenButton(holder, path,info.filetype);
                break;
            case 4:
                holder.progressText.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("下载");
                holder.adapter.setVisibility(View.VISIBLE);
                holder.adapter.setText("下载失败");
                break;
            default:
                break;
        }
        return convertView;
    }
 }
