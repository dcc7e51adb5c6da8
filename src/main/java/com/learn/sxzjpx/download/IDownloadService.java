/*
 * Callback through which a DownloadInfo with a changed status is passed on.
 */
package com.learn.sxzjpx.download;

public interface IDownloadService {
    void updateTaskStatus(DownloadInfo downloadInfo);
 }
