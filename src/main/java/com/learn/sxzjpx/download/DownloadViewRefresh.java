/*
 * Binds one course's download record to a set of views and turns taps into download-service calls.
 * getDownloadObs resets the views to NONE, then reads this target's rows on the io scheduler and
 * merges them into downloadInfo. initDownloadStatus and requestStartDownload subscribe to it and
 * finish on the main thread. downloadInfo and currentDownloadStatus are shared by those chains,
 * the click handler and the bus subscriber onEventRefreshUi. setUI must run before anything is
 * drawn, because refreshDownloadUi returns early while tv_download_status is null.
 */
package com.learn.sxzjpx.download;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.R;
import com.learn.sxzjpx.component.IEventBus;
import com.learn.sxzjpx.db.DatabaseManage;
import com.learn.sxzjpx.utils.Evs;
import com.learn.sxzjpx.utils.LogUtils;
import com.learn.sxzjpx.utils.ManageFile;
import com.learn.sxzjpx.view.CustomDialog;
import com.learn.sxzjpx.view.RoundProgressBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadViewRefresh{
    /**
     * Last status stored by setCurrentDownloadStatus. clickDownload reads it to pick the action,
     * so it changes only after a reload or a bus event, not when a tap is made.
     */
    private int currentDownloadStatus;
    /**
     * Either the merged record built by getDownloadObs or the latest info from a bus event. It is
     * null when the target has no stored rows.
     */
    private DownloadInfo downloadInfo;
    /**
     * Holds the rows from the last database read, or the list rebuilt from downloadInfoBuild just
     * before it is queued with the service.
     */
    private List<DownloadInfo> downloadInfoArr;
    /**
     * Supplies the target id, the scorm directory and a fresh list of download infos.
     */
    private final DownloadInfoBuild downloadInfoBuild;
    ImageView img_download_status;
    TextView tv_download_status;
    ImageView img_download_backgroup;
    RoundProgressBar download_progress;
    TextView tv_download_size;

    public DownloadViewRefresh(DownloadInfoBuild downloadInfoBuild) {
        // Registers with the bus at once, so onEventRefreshUi can run before setUI.
        // refreshDownloadUi's null check keeps such early events from touching views.
        Evs.reg(this);
        this.downloadInfoBuild = downloadInfoBuild;
    }

    /**
     * initStatus touches all five views without null checks, so every one of them must be
     * non-null.
     */
    public void setUI(TextView tv_download_size, TextView tv_download_status, ImageView img_download_status,
                      ImageView img_download_backgroup, RoundProgressBar download_progress){
        this.tv_download_size = tv_download_size;
        this.tv_download_status = tv_download_status;
        this.img_download_backgroup = img_download_backgroup;
        this.download_progress = download_progress;
        this.img_download_status = img_download_status;
    }

    //初始化下载状态
    public void initDownloadStatus(){
        // Only a true result (at least one stored record) reaches the main-thread step. With no
        // records the views stay in the NONE look that getDownloadObs already set.
        getDownloadObs()
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean aBoolean) throws Exception {
                        return aBoolean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) throws Exception {
                        // Stores the merged status so the next tap acts on it, then draws that
                        // status.
                        if(downloadInfo != null){
                            setCurrentDownloadStatus(
                                    downloadInfo.getStatus());
                            refreshDownloadUi(
                                    downloadInfo.getStatus());
                        }
                        return aBoolean;
                    }
                })
                .subscribe();
    }

    /**
     *加载数据并显示
     * */
    Observable<Boolean> getDownloadObs(){
        // This first step runs on the subscribing thread and resets status and views to NONE. The
        // database read below then runs on the io scheduler.
        return Observable.just(0)
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer) throws Exception {
                        setCurrentDownloadStatus(DownloadStatus.NONE);
                        refreshDownloadUi(DownloadStatus.NONE);
                        return integer;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer integer) throws Exception {
                        // Reset first, so a target with no rows yields false.
                        downloadInfo = null;
                        // Rows for this target only. The loop sums their progress and keeps the
                        // last row. For example, rows with progress 30 and 40 give the last row's
                        // fields with progress 70. An empty list leaves data null and the result
                        // false.
                        downloadInfoArr = DatabaseManage.getInstance().getDownloadInfo(getTargId());
                        int arrSize = downloadInfoArr.size();
                        int progress = 0;
                        DownloadInfo data = null;
                        for(int i = 0 ; i < arrSize ; i++){
                            data = downloadInfoArr.get(i);
                            progress+=data.getProgress();
                        }

                        if(data != null){
                            // The clone carries the last row's status and file path, and the
                            // summed progress is set on it.
                            downloadInfo = data.clone();
                            downloadInfo.setProgress(progress);
                        }
                        return downloadInfo != null;
                    }
                });
    }

    //点击事件的发生
    public void clickDownload(){
        // This acts on the last status stored by setCurrentDownloadStatus, not on a fresh read.
        clickUpdateStatus(currentDownloadStatus);
    }

    //点击事件
    private synchronized void clickUpdateStatus(int status){
        LogUtils.e(getTargId() +  " - Click", DownloadStatus.StatusToString(status));

        // NONE and PAUSE queue downloadInfoArr with the service; START, LOADING and WAIT pause;
        // FINISH asks before deleting.
        switch (status) {
            case DownloadStatus.NONE:
            case DownloadStatus.PAUSE:
                // downloadInfoArr is rebuilt from downloadInfoBuild, so a lesson that had no rows
                // when it was bound is queued too.
                downloadInfo = createNewDownloadInfo();
                // The whole rebuilt list is handed to the binder, which is fetched from
                // MyApplication on each call.
                getServiceBinder()
                        .addDownloadTask(downloadInfoArr);
                break;

            case DownloadStatus.START:
            case DownloadStatus.LOADING:
            case DownloadStatus.WAIT:
                getServiceBinder().pause(getTargId());
                break;
            case DownloadStatus.FINISH:
                // The dialog uses download_progress's context, so setUI must have run before a
                // FINISH tap.
                CustomDialog customDialog = new CustomDialog.Builder(download_progress.getContext())
                        .setTitle("提示")
                        .setMessage("是否确定删除?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener(){

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogUtils.e("delete",getTargId(), downloadInfoArr.size());
                                // Files go first, then the database rows, then a reload. With no
                                // rows left, the reload leaves the views at NONE.
                                ManageFile.deleteFile(new File(downloadInfoBuild.getScromDir()));
                                DatabaseManage.getInstance().deleteDownloadScorm(getTargId());
                                downloadInfo = null;
                                initDownloadStatus();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                // Not cancelable, so only one of the two buttons can close it.
                customDialog.setCancelable(false);
                customDialog.show();
                break;
        }
    }

    /**
     * Puts every view back to the idle look: texts hidden and cleared, progress 0 of 100,
     * background visible with its animation stopped, and the normal icon. Each refresh starts from
     * this, so no visibility or animation is carried over from an earlier status.
     */
    void initStatus(){
        tv_download_status.setVisibility(View.GONE);
        tv_download_status.setText("");
        tv_download_size.setVisibility(View.GONE);
        download_progress.setVisibility(View.GONE);
        download_progress.setProgress(0);
        download_progress.setMax(100);
        img_download_backgroup.setVisibility(View.VISIBLE);
        img_download_backgroup.clearAnimation();
        img_download_backgroup.setImageResource(R.drawable.downloadstautsdefault);
        img_download_status.setImageResource(R.drawable.download_normal);
    }

    void setCurrentDownloadStatus(int status){
        currentDownloadStatus = status;
    }

    void refreshDownloadUi(int status){
        // Before setUI, nothing is drawn and no change event is posted.
        if(tv_download_status == null)return;
        initStatus();
        // LOADING to FINISH read downloadInfo, so they need it non-null. NONE and START do not
        // read it.
        switch (status){
            case DownloadStatus.NONE:

                break;
            case DownloadStatus.START:
                tv_download_status.setVisibility(View.VISIBLE);
                img_download_backgroup.setImageResource(R.drawable.download_loading);
                img_download_status.setImageResource(R.drawable.download_wait);
                // The animation keeps running until the next refresh, when initStatus clears it.
                Animation animation = AnimationUtils.loadAnimation(MyApplication.getContext(), R.anim.tip);
                img_download_backgroup.startAnimation(animation);
                tv_download_status.setText("下载中");
                break;
            case DownloadStatus.LOADING:
                tv_download_status.setVisibility(View.VISIBLE);
                download_progress.setVisibility(View.VISIBLE);
                // Drawn against the max of 100 that initStatus set.
                download_progress.setProgress(downloadInfo.getProgress());
                img_download_status.setImageResource(R.drawable.download_wait);
                tv_download_status.setText("下载中");
                break;
            case DownloadStatus.PAUSE:
                tv_download_status.setVisibility(View.VISIBLE);
                download_progress.setVisibility(View.VISIBLE);
                download_progress.setProgress(downloadInfo.getProgress());
                img_download_status.setImageResource(R.drawable.download_pause);
                download_progress.setVisibility(View.VISIBLE);
                tv_download_status.setText("暂停中");
                break;
            case DownloadStatus.WAIT:
                tv_download_status.setVisibility(View.VISIBLE);
                download_progress.setVisibility(View.VISIBLE);
                download_progress.setProgress(downloadInfo.getProgress());
                img_download_status.setImageResource(R.drawable.download_wait);
                tv_download_status.setText("等待中");
                break;
            case DownloadStatus.FINISH:
                tv_download_status.setVisibility(View.VISIBLE);
                img_download_backgroup.setVisibility(View.GONE);
                tv_download_size.setVisibility(View.VISIBLE);
                // The size shown is the total size of the folder that holds file_path, formatted
                // by ManageFile.
                File scormDir = new File(downloadInfo.file_path).getParentFile();
                tv_download_size.setText(ManageFile.fileFormatSize(ManageFile.getFileSize(scormDir)));
                img_download_status.setImageResource(R.drawable.download_del);
                tv_download_status.setText("删除");
                break;
        }
        // This is posted on every refresh, including NONE, where downloadInfo may be null.
        Evs.bus.post(new IEventBus.EvsCourseDownloadChange(downloadInfo));
    }

    /**
     * downloadInfoArr is rebuilt. The current info is reused if set, otherwise the first entry of
     * the rebuilt list is taken.
     */
    DownloadInfo createNewDownloadInfo(){
        DownloadInfo info = null;
        downloadInfoArr = downloadInfoBuild.getDownloadInfos();
        // Precondition: when downloadInfo is null, getDownloadInfos must return at least one
        // entry, or get(0) throws.
        if(downloadInfo != null){
            info = downloadInfo;
        }else{
            info = downloadInfoArr.get(0);
        }
        return info;
    }

    /**
     * Fetched from MyApplication on every call and not cached here.
     */
    DownloadService.DownloadServiceBinder getServiceBinder(){
        return MyApplication.getDownloadServiceBinder();
    }

    //下载清求
    public void requestStartDownload(){
        // With a stored record, only PAUSE is resumed here; all other statuses are left alone.
        // With none, clickDownload sees NONE as reset by getDownloadObs and starts a download.
        getDownloadObs()
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) throws Exception {
                        if(aBoolean){
                            // A true result means the io step left downloadInfo non-null.
                            int status = downloadInfo.getStatus();
                            switch (status){
                                case DownloadStatus.FINISH:
                                    break;
                                case DownloadStatus.PAUSE:
                                    // NONE takes the same branch as PAUSE in clickUpdateStatus.
                                    clickUpdateStatus(DownloadStatus.NONE);
                                    break;
                            }
                        }else{
                            clickDownload();
                        }
                        return aBoolean;
                    }
                })
                .subscribe();
    }

    //暂停请求
    public void requestPauseDownload(){
        // Pauses without checking the current status.
        getServiceBinder().pause(getTargId());
    }

    public void requestDeleteDownload(){

    }

    //刷新UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEventRefreshUi(DownloadInfo info){
        // Events for other targets are ignored. info and its targ id must be non-null, because
        // equals is called on them.
        if(info.getTarg_id().equals(getTargId())){
            downloadInfo = info;
            setCurrentDownloadStatus(downloadInfo.getStatus());
            refreshDownloadUi(info.getStatus());
        }
    }

    /**
     * The key used for database rows, service calls, bus events and log tags.
     */
    public String getTargId(){
        return downloadInfoBuild.getTargId();
    }
}
