/*
 * Wraps one xUtils HTTP GET that saves a file to downloadInfo.file_path, and acts as that
 * request's progress callback. DownloadService calls taskStart and taskPause. The callbacks
 * onStarted, onLoading, onSuccess and onError move the status to LOADING, FINISH or PAUSE, and
 * each change is handed to the service as the same downloadInfo object. Pause, success and error
 * set isStop and it is never cleared, so any later callbacks return early.
 */
package com.learn.sxzjpx.download;

import com.learn.sxzjpx.utils.LogUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * Downloads one file (downloadInfo) with xUtils, resuming from its temp file. Every status change
 * goes to the service's updateTaskStatus. A task runs once: after pause or cancel its late
 * callbacks are ignored and a new task is made to go on.
 */
public class DownloadTask implements IDownloadTask, Callback.ProgressCallback<File> {
    /**
     * This is the row the task owns and changes in place; the service recognises the task by this
     * object.
     */
    final DownloadInfo downloadInfo;
    private final IDownloadService service;
    private Callback.Cancelable cancelable;
    private boolean isStop;

    public DownloadTask(IDownloadService service, DownloadInfo downloadInfo) {
        this.service = service;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void taskStart() {
        downloadInfo.status = DownloadStatus.START;
        service.updateTaskStatus(downloadInfo);
        RequestParams params = new RequestParams(downloadInfo.url);
        params.setSaveFilePath(downloadInfo.file_path);
        // Auto resume continues from the partial file; with renaming off, the file stays at
        // exactly file_path.
        params.setAutoResume(true);//断点下载
        params.setAutoRename(false);
        cancelable = x.http().get(params, this);
    }

    @Override
    public void taskPause() {
        // The flag is set before the status changes, so callbacks that arrive after the cancel are
        // dropped.
        stop();
        downloadInfo.status = DownloadStatus.PAUSE;
        service.updateTaskStatus(downloadInfo);
    }

    @Override
    public void taskCancel() {
        // 服务结束时终止; 记录存为暂停, 以后可续传
        taskPause();
    }

    @Override
    public String getTaskTarg() {
        return downloadInfo.targ_id;
    }

    private void stop() {
        isStop = true;
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
        if (isStop) return;
        downloadInfo.status = DownloadStatus.LOADING;
        service.updateTaskStatus(downloadInfo);
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // A total of 0 or less is skipped so the division below never divides by zero. Example:
        // 500 of 2000 bytes gives 25.
        if (isStop || total <= 0) return;
        downloadInfo.status = DownloadStatus.LOADING;
        downloadInfo.progress = (int) (current * 100 / total);
        service.updateTaskStatus(downloadInfo);
    }

    @Override
    public void onSuccess(File result) {
        if (isStop) return;
        // Set so that a late callback after success cannot overwrite FINISH.
        isStop = true;
        downloadInfo.progress = 100;
        downloadInfo.status = DownloadStatus.FINISH;
        service.updateTaskStatus(downloadInfo);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (isStop) return;
        // 出错按暂停处理, 再点可续传
        LogUtils.e("download error", downloadInfo.targ_id, ex);
        isStop = true;
        downloadInfo.status = DownloadStatus.PAUSE;
        service.updateTaskStatus(downloadInfo);
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
