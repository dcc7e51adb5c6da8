/*
 * Runs the download queue as a bound Android service. Activities use the binder to add, pause or
 * stop downloads, and each DownloadTask reports every status change back through updateTaskStatus.
 * That one method saves the row, drops paused or finished tasks from taskList and then lets
 * startWaitTask fill the freed slots. startWaitTask counts every task not in WAIT as running.
 * Because taskList is a CopyOnWriteArrayList, each loop over it sees a snapshot and may remove
 * tasks while it iterates.
 */
package com.learn.sxzjpx.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.learn.sxzjpx.db.DatabaseManage;
import com.learn.sxzjpx.utils.Evs;
import com.learn.sxzjpx.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载服务: a queue of download tasks, at most MAX_LOADING running, the rest waiting. Paused and
 * finished tasks leave the queue.
 */
public class DownloadService extends Service implements IDownloadService {
    //同时下载的最大数
    private static final int MAX_LOADING = 2;
    // 等待中及下载中的任务; findCourseTask is also called from io threads
    private final List<DownloadTask> taskList = new CopyOnWriteArrayList<>();
    /**
     * One binder exists for the service's lifetime and is handed to every client that binds.
     */
    private final DownloadServiceBinder binder = new DownloadServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Saves the row and posts a copy of it on Evs.bus (DownloadViewRefresh). A paused or finished
     * task leaves the queue (before the post, so the views no longer find it) and a waiting one
     * starts.
     */
    @Override
    public void updateTaskStatus(DownloadInfo downloadInfo) {
        LogUtils.e(downloadInfo.targ_id, DownloadStatus.StatusToString(downloadInfo.status), downloadInfo.progress);
        DatabaseManage.getInstance().saveDownloadInfo(downloadInfo);
        if (downloadInfo.status == DownloadStatus.PAUSE || downloadInfo.status == DownloadStatus.FINISH) {
            for (DownloadTask task : taskList) {
                // Matches by identity, which works because each task owns the clone made in
                // addDownloadTask and always reports that same object.
                if (task.downloadInfo == downloadInfo) {
                    taskList.remove(task);
                }
            }
            // The removal freed a slot, so a waiting task may start now.
            startWaitTask();
        }
        // A copy is posted so that subscribers never see the row change while a task keeps writing
        // progress into the original.
        Evs.bus.post(downloadInfo.clone());
    }

    //启动等待中的任务
    void startWaitTask() {
        // START, LOADING and any other non-WAIT task hold a slot. Example with MAX_LOADING 2 and
        // tasks LOADING, WAIT, WAIT: loading starts at 1, the first WAIT task starts, loading
        // reaches 2 and the loop stops.
        int loading = 0;
        for (DownloadTask task : taskList) {
            if (task.downloadInfo.status != DownloadStatus.WAIT) {
                loading++;
            }
        }
        for (DownloadTask task : taskList) {
            if (loading >= MAX_LOADING) {
                break;
            }
            if (task.downloadInfo.status == DownloadStatus.WAIT) {
                loading++;
                // taskStart reports START through updateTaskStatus, which does not remove the
                // task, so later counts treat it as running.
                task.taskStart();
            }
        }
    }

    public class DownloadServiceBinder extends Binder {

        //加入下载队列(已在队列中的跳过)
        public void addDownloadTask(List<DownloadInfo> list) {
            // Skips files already queued with the same targ_id and url, so adding a lesson twice
            // creates no duplicate task.
            for (DownloadInfo info : list) {
                if (findTask(info) != null) {
                    continue;
                }
                // The clone lets the task own its row without changing the caller's object.
                DownloadInfo taskInfo = info.clone();
                taskInfo.status = DownloadStatus.WAIT;
                taskList.add(new DownloadTask(DownloadService.this, taskInfo));
                // Saves the WAIT row and notifies the views before any task starts.
                updateTaskStatus(taskInfo);
            }
            startWaitTask();
        }

        //暂停一个课时
        public void pause(String targ) {
            // Pauses every file of the lesson; each pause removes its task from taskList, which
            // the snapshot iteration allows.
            for (DownloadTask task : taskList) {
                if (task.getTaskTarg().equals(targ)) {
                    task.taskPause();
                }
            }
        }

        //全部暂停
        public void pauseAll() {
            // 先清空队列, 暂停时就不会再启动等待中的任务
            List<DownloadTask> tasks = new ArrayList<>(taskList);
            taskList.clear();
            for (DownloadTask task : tasks) {
                task.taskPause();
            }
        }

        //全部终止
        public void cancelAll() {
            // Cleared first, for the same reason as in pauseAll, so no waiting task starts while
            // the tasks stop.
            List<DownloadTask> tasks = new ArrayList<>(taskList);
            taskList.clear();
            for (DownloadTask task : tasks) {
                task.taskCancel();
            }
        }

        //课程的等待中及下载中的任务
        public List<DownloadTask> findCourseTask(String course_no) {
            // course_no must not be null; tasks that are already paused or finished have left
            // taskList and are not returned.
            List<DownloadTask> list = new ArrayList<>();
            for (DownloadTask task : taskList) {
                if (course_no.equals(task.downloadInfo.course_no)) {
                    list.add(task);
                }
            }
            return list;
        }

        /**
         * Used by addDownloadTask; returns null when no queued task has this targ_id and url.
         */
        DownloadTask findTask(DownloadInfo info) {
            for (DownloadTask task : taskList) {
                if (task.getTaskTarg().equals(info.targ_id) && task.downloadInfo.url.equals(info.url)) {
                    return task;
                }
            }
            return null;
        }
    }
}
