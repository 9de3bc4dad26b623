/*
 * Binds a list of file attachments to rows showing uploader, icon, name, size, time and a transfer
 * status, and lets a row start a download, delete a pending upload or open a finished file. Row
 * state comes from each FileInfo: type 0 rows show upload status, type 1 rows show download
 * status, and downStatus moves through waiting (1), running (2), done (3) and failed (4). Running
 * transfers update the visible row directly through findViewHolder instead of redrawing the list.
 * Files saved as finished through AttachmentDao are loaded once in the constructor into
 * uploadedList, and getView draws those in the finished state.
 */
package com.norlaro.maintain.upkeep.adapter;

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
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The dapter for the file list.
 */
public class FileListAdapter extends BaseAdapter {

    /**
     * Package-visible fields are read directly by the row listeners and DownloadCallback.
     */
    Context context;
    List<FileInfo> files;
    ListView listView;
    private LayoutInflater inflater;
    /**
     * Format string from resources that takes the upload percentage.
     */
    private String uploadingText;
    /**
     * Handles of downloads started from rows, added by DownloadClickListener.
     */
    List<HttpHandler<File>> downloadHandlers = new ArrayList<HttpHandler<File>>();
    AttachmentDao attachmentDao;
    /**
     * Attachments recorded as finished, read from the database at construction and extended by
     * markUploadSuccess; a row whose FileInfo is in this list is drawn finished whatever its
     * downStatus.
     */
    private List<FileInfo> uploadedList;
    private BitmapUtils bitmapUtils;

    public FileListAdapter(Context context, List<FileInfo> fileList, ListView listView) {
        this.context = context;
        this.files = fileList;
        this.listView = listView;
        this.inflater = LayoutInflater.from(context);
        this.uploadingText = context.getResources().getString(R.string.uploading);
        attachmentDao = new AttachmentDao(context);
        uploadedList = attachmentDao.loadAttachments();
        this.bitmapUtils = new BitmapUtils(context);
    }

    /**
     * Switches a visible row to the finished look: hides delete and progress text and turns the
     * download text into an open action for the local path. For images (filetype 5) the file
     * itself is loaded as the icon. A null holder, meaning the row is off screen, does nothing.
     */
    final void setFinishedState(FileViewHolder viewHolder, String filePath, int fileType) {
        if (viewHolder != null) {
            if (fileType == 5) {
                bitmapUtils.display(viewHolder.fileType,filePath);
            }
            viewHolder.deleteBtn.setVisibility(View.GONE);
            viewHolder.downloadText.setVisibility(View.VISIBLE);
            viewHolder.progressText.setVisibility(View.GONE);
            viewHolder.downloadText.setText("查看");
            viewHolder.downloadText.setOnClickListener(new OpenLocalFileListener(this, filePath));
        }
    }

    /**
     * Maps a file to the holder of its on-screen row, or null when it is not in the list or not
     * visible. ListView positions count header views, so offset is 1 when the ListView holds more
     * items than this adapter, and the child index is the position minus the first visible
     * position plus that offset. For example, with a header, a file at index 5 and first visible
     * position 3, child 3 is used.
     */
    final FileViewHolder findViewHolder(FileInfo fileInfo, ListView listView) {
        int pos = files.indexOf(fileInfo);
        int first = listView.getFirstVisiblePosition();
        int offset = listView.getCount() > getCount() ? 1 : 0;
        int last = listView.getLastVisiblePosition();
        int index = pos - first + offset;
        if (pos >= first && pos <= last) {
            View view = listView.getChildAt(index);
            if (view != null) {
                return (FileViewHolder) view.getTag();
            }
        }
        return null;
    }

    /**
     * Draws upload progress from the current and total stored on the FileInfo into its visible
     * row; 0 and values over 100 are ignored, and 100 is shown as 99 so the row reads complete
     * only after markUploadSuccess.
     */
    public void updateProgress(FileInfo fileInfo, ListView listView) {
        FileViewHolder viewHolder = findViewHolder(fileInfo, listView);
        if (viewHolder != null) {
            int progress = (int) (100 * fileInfo.current / fileInfo.total);
            if (progress <= 0 || progress > 100) {
                return;
            }
            if (progress == 100) {
                progress = 99;
            }
            viewHolder.progressBar.setProgress(progress);
            viewHolder.progressText.setText(String.format(uploadingText, progress));
        }
    }

    /**
     * Marks a finished upload: sets downStatus 3, shows the success text and open action if the
     * row is visible, then adds the file to uploadedList and the database so later binds keep it
     * finished.
     */
    public void markUploadSuccess(FileInfo fileInfo, ListView listView) {
        FileViewHolder viewHolder = findViewHolder(fileInfo, listView);
        fileInfo.downStatus = 3;

        if (viewHolder != null) {
            viewHolder.progressText.setText(R.string.upload_success);
            viewHolder.progressBar.setProgress(0);
            setFinishedState(viewHolder, fileInfo.getFilePath(), fileInfo.filetype);
        }

        uploadedList.add(fileInfo);
        attachmentDao.saveAttachment(fileInfo);
    }

    /**
     * Marks a failed upload with downStatus 4 and, if visible, red text and bar plus the delete
     * icon so the user can remove it; unlike success, nothing is saved.
     */
    public void markUploadFailed(FileInfo fileInfo, ListView listView) {
        FileViewHolder viewHolder = findViewHolder(fileInfo, listView);
        fileInfo.downStatus = 4;

        if (viewHolder != null) {
            viewHolder.progressText.setText(R.string.upload_failed);
            viewHolder.downloadText.setVisibility(View.INVISIBLE);
            viewHolder.progressText.setTextColor(context.getResources()
                    .getColor(R.color.red_3));
            viewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(
                    R.drawable.red));
            viewHolder.deleteBtn.setVisibility(View.VISIBLE);
        }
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
        FileViewHolder viewHolder = null;
        // Rows are recycled through the holder in the view's tag; every field below is reset on
        // each bind because a reused view still shows the last file it held.
        if (null == convertView) {
            viewHolder = new FileViewHolder(this);
            convertView = inflater.inflate(R.layout.item_upkeepaddfile, null);
            viewHolder.username = (TextView) convertView.findViewById(R.id.username);
            viewHolder.fileType = (ImageView) convertView.findViewById(R.id.file_type);
            viewHolder.fileName = (TextView) convertView.findViewById(R.id.filename);
            viewHolder.fileSize = (TextView) convertView.findViewById(R.id.filesize);
            viewHolder.uploadTime = (TextView) convertView.findViewById(R.id.uploadtime);
            viewHolder.deleteBtn = (ImageView) convertView.findViewById(R.id.file_delete);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
            viewHolder.progressText = (TextView) convertView.findViewById(R.id.progress_text);
            viewHolder.downloadText = (TextView) convertView.findViewById(R.id.download_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FileViewHolder) convertView.getTag();
        }

        FileInfo fileInfo = files.get(position);
        viewHolder.username.setText(fileInfo.getUploadUserid());
        int imageId = R.drawable.unknown;
        // Failed files (downStatus 4) get red text and bar; all others get the normal colors back.
        if (fileInfo.downStatus == 4) {
            viewHolder.progressText.setTextColor(context.getResources()
                    .getColor(R.color.red_3));
            viewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(
                    R.drawable.red));
        } else {
            viewHolder.progressText.setTextColor(context.getResources()
                    .getColor(R.color.black2));
            viewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(
                    R.drawable.progressbar_background));
        }
        // Maps filetype 1 to 9 to an icon; any other value keeps the unknown icon.
        switch (fileInfo.filetype) {
            case 1:
                // 文本
                imageId = R.drawable.text;
                break;
            case 2:
                // word
                imageId = R.drawable.word;
                break;
            case 3:
                // 电子表
                imageId = R.drawable.xsl;
                break;
            case 4:
                // PDF图标
                imageId = R.drawable.pdf;
                break;
            case 5:
                // 图片
                imageId = R.drawable.img;
                break;
            case 6:
                // cad
                imageId = R.drawable.cad;
                break;
            case 7:
                imageId = R.drawable.music;
                break;
            case 8:
                // ppt
                imageId = R.drawable.ppt;
                break;
            case 9:
                // 视频
                imageId = R.drawable.vedio;
                break;
            default:
                break;
        }
        viewHolder.fileName.setText(fileInfo.filename);
        viewHolder.fileSize.setText(fileInfo.filesize);
        // Shows only the first 16 characters of uploadtime, which must be at least that long.
        viewHolder.uploadTime.setText(fileInfo.uploadtime.substring(0, 16));
        viewHolder.fileType.setImageResource(imageId);

        // reset the progress bar
        viewHolder.progressBar.setProgress(0);
        viewHolder.deleteBtn.setVisibility(View.GONE);
        // The delete listener holds this bind's position and is replaced on every bind.
        viewHolder.deleteBtn.setOnClickListener(new DeleteClickListener(this, fileInfo, position));
        viewHolder.progressText.setText("");
        viewHolder.progressText.setVisibility(View.VISIBLE);
        viewHolder.downloadText.setVisibility(View.INVISIBLE);

        if (fileInfo.downStatus == 3) {
            viewHolder.progressBar.setProgress(0);
        }
        // A file recorded as finished is drawn with the stored entry's local path, taking
        // precedence over type and downStatus.
        if (uploadedList.contains(fileInfo)) {
            int pos = uploadedList.indexOf(fileInfo);
            FileInfo origin = uploadedList.get(pos);
            String path = origin.getFilePath();
            setFinishedState(viewHolder, path, fileInfo.filetype);
        } else {
            switch (fileInfo.type) {
                // Type 0 is an upload: delete stays available until it succeeds, and the status
                // text follows downStatus.
                case 0:
                    if (fileInfo.downStatus != 3) {
                        viewHolder.deleteBtn.setVisibility(View.VISIBLE);
                    }

                    switch (fileInfo.downStatus) {
                        case 1:
                            viewHolder.progressText.setText("等待上传");
                            break;

                        case 2:
                            // Progress is 100 * current / total, e.g. 3 of 12 gives 25; it is
                            // drawn only when total is set and the result is between 1 and 100.
                            if (fileInfo.total != 0) {
                                int progress = (int) (100 * fileInfo.current / fileInfo.total);
                                if (progress > 0 && progress <= 100) {
                                    viewHolder.progressBar.setProgress(progress);
                                    viewHolder.progressText.setVisibility(View.VISIBLE);
                                    viewHolder.progressText.setText(String.format(uploadingText,
                                            progress));
                                }
                            }
                            break;

                        case 3:
                            viewHolder.deleteBtn.setVisibility(View.GONE);
                            viewHolder.downloadText.setVisibility(View.VISIBLE);
                            viewHolder.progressText.setText("上传成功");
                            viewHolder.downloadText.setText("查看");
                            // A successful upload opens the FileInfo's own path, read at tap time.
                            viewHolder.downloadText.setOnClickListener(new OpenFileListener(
                                    this, fileInfo));
                            break;

                        case 4:
                            viewHolder.progressText.setText("上传失败");
                            break;

                        default:
                            break;
                    }
                    break;

                case 1:
                    // Type 1 is a download: the download action is offered when not started (0) or
                    // after a failure (4), so a failed file can be retried.
                    if (fileInfo.downStatus == 0 || fileInfo.downStatus == 4) {
                        viewHolder.downloadText.setVisibility(View.VISIBLE);
                        viewHolder.downloadText.setText("下载");
                        viewHolder.downloadText.setOnClickListener(new DownloadClickListener(this,
                                fileInfo));
                    }

                    switch (fileInfo.downStatus) {
                        case 1:
                            viewHolder.progressText.setText("等待下载");
                            viewHolder.downloadText.setVisibility(View.INVISIBLE);
                            break;

                        case 2:
                            if (fileInfo.total != 0) {
                                int progress = (int) (100 * fileInfo.current / fileInfo.total);
                                if (progress > 0 && progress <= 100) {
                                    viewHolder.progressBar.setProgress(progress);
                                    viewHolder.progressText.setText("正在下载" + progress + "%");
                                }
                            }
                            break;

                        case 3:
                            setFinishedState(viewHolder, fileInfo.getFilePath(), fileInfo.filetype);
                            break;

                        case 4:
                            viewHolder.progressText.setText("下载失败");
                            viewHolder.progressBar.setProgress(0);
                            break;

                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }
        }

        // Image files with a known local path show the file itself as the icon, over whatever icon
        // was set above.
        if (fileInfo.filetype == 5 && !TextUtil.isEmpty(fileInfo.filePath)) {
            bitmapUtils.display(viewHolder.fileType,fileInfo.filePath);
        }
        return convertView;
    }

}
