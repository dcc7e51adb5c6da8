package com.learn.sxzjpx.download;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * One downloaded file of a lesson. targ_id is the lesson (course_no + "_" + identifierref),
 * course_no its course, progress this file's share of 100.
 */
@Table(name = "download_info")
public class DownloadInfo implements Cloneable {
    @Id
    public int id;
    public String targ_id;
    public String course_no;
    public String url;
    public String file_path;
    public int progress;
    public int status;

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getTarg_id() {
        return targ_id;
    }

    @Override
    public DownloadInfo clone() {
        try {
            return (DownloadInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
