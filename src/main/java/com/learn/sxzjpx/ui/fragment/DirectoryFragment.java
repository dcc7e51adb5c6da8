/*
 * Shows a course's chapter directory as an always-expanded list, fed by course data that arrives
 * through sticky event subscriptions. When isCourseCheck allows it, a header is added to the list
 * with a download-all or pause-all toggle and a line showing the downloaded size and the free
 * space. showDownloadChange runs once at setup and again on each download-change event. It queries
 * the download service and the file system on the io scheduler and updates the header on the main
 * thread. downloadOrPauseAll applies the toggle's current mode to every leaf item.
 */
package com.learn.sxzjpx.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.R;
import com.learn.sxzjpx.adapter.CourseDirectoryAdapter;
import com.learn.sxzjpx.adapter.CourseDirectoryAdapterHolder;
import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.bean.ScormBean;
import com.learn.sxzjpx.component.IEventBus;
import com.learn.sxzjpx.db.DatabaseManage;
import com.learn.sxzjpx.download.DownloadInfoBuild;
import com.learn.sxzjpx.download.DownloadTask;
import com.learn.sxzjpx.download.DownloadViewRefresh;
import com.learn.sxzjpx.utils.Evs;
import com.learn.sxzjpx.utils.LogUtils;
import com.learn.sxzjpx.utils.ManageFile;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * The course data and the header flag are only set by the two sticky handlers at the end of the
 * class; initViewData falls back to showNoData when no course data is present.
 */
@SuppressLint("ValidFragment")
public class DirectoryFragment extends BaseFragment {
    @BindView(R.id.ex_list)
    ExpandableListView exList;

    /**
     * Stays null until a course event arrives; while it is null, showDownloadChange returns at
     * once.
     */
    private IEventBus.EvsCourseData courseDetailBean;
    private CourseDirectoryAdapter exBaseAdapter;
    private View downloadHeadView;
    TextView tvDownloadAll;
    TextView tvShowDownloadSize;
    /**
     * Keeps the last header flag, so it can be applied again once the header view exists.
     */
    private IEventBus.EvsIsCourseCheck isCourseCheck;

    @Override
    public int getLayoutId() {
        return R.layout.two_fragment_layout;
    }

    @Override
    public void initViewData() {
        // Registration comes before the null check because courseDetailBean and isCourseCheck are
        // only filled by the sticky subscriptions.
        Evs.reg(this);
        if (courseDetailBean != null) {

            exBaseAdapter = new CourseDirectoryAdapter(courseDetailBean.courseBean, courseDetailBean.scormBean);
            exList.setAdapter(exBaseAdapter);
            // The header is inflated with no parent and stays off the list until
            // onEvsIsCourseCheck adds it.
            downloadHeadView = mInflater.inflate(R.layout.two_list_head, null);
            LogUtils.e(downloadHeadView);
            tvShowDownloadSize = (TextView) downloadHeadView.findViewById(R.id.tv_show_download_size);
            tvDownloadAll = (TextView) downloadHeadView.findViewById(R.id.tv_download_all);
            // throttleFirst lets the first click in each one-second window through and drops the
            // others, so a burst of taps triggers a single pass over the items.
            RxView.clicks(tvDownloadAll).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // The tag holds the mode set by showDownloadChange: 1 means download all, 2
                    // means pause all, and a missing tag becomes 0. Since downloadOrPauseAll
                    // starts downloads only for 1, a tap before the first refresh pauses.
                    int type = tvDownloadAll.getTag() == null ? 0 : (int) tvDownloadAll.getTag();
                    int groupCount = exBaseAdapter.getGroupCount();
                    for (int i = 0; i < groupCount; i++) {
                        ScormBean t = (ScormBean) exBaseAdapter.getGroup(i);
                        // Groups with children act on each child and not on the group itself; a
                        // childless group is treated as a single item. For example, a group with 3
                        // children produces 3 calls.
                        if (t.childList != null && t.childList.size() >= 1) {
                            for (ScormBean scormBean : t.childList) {
                                downloadOrPauseAll(scormBean, type);
                            }
                        } else {
                            downloadOrPauseAll(t, type);
                        }
                    }
                }
            });
            // Applies the stored header flag now that downloadHeadView exists, since the sticky
            // event may have arrived while the header was still null.
            onEvsIsCourseCheck(isCourseCheck);
            exList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Consuming every group click blocks collapsing; together with the expand loop
                    // below, all chapters stay open.
                    return true;
                }
            });
            for (int i = 0; i < exBaseAdapter.getGroupCount(); i++) {
                exList.expandGroup(i);
            }

            // A null event just triggers the first fill of the toggle label, its visibility and
            // the size line.
            showDownloadChange(null);

        } else {
            showNoData();
        }
    }

    @Override
    public void callDestroy() {
        // Hands the adapter holder and DownloadViewRefresh classes to Evs.unAllClassEvent before
        // the base teardown.
        Evs.unAllClassEvent(CourseDirectoryAdapterHolder.class, DownloadViewRefresh.class);
        super.callDestroy();
    }

    void downloadOrPauseAll(ScormBean t, int type) {
        // Builds a new DownloadViewRefresh for this course and item and passes it to Evs.unreg
        // before the request; type 1 starts the download and any other value pauses it.
        DownloadViewRefresh downloadViewRefresh = new DownloadViewRefresh(new DownloadInfoBuild(courseDetailBean.courseBean, t));
        Evs.unreg(downloadViewRefresh);
        if (type == 1) {
            downloadViewRefresh.requestStartDownload();
        } else {
            downloadViewRefresh.requestPauseDownload();
        }
    }

    /**
     * Two separate async chains run here: one sets the toggle and one sets the size line. Each
     * does its lookup on io and touches views only on the main thread.
     */
    @Subscribe
    public synchronized void showDownloadChange(final IEventBus.EvsCourseDownloadChange refresh) {
        if (courseDetailBean == null) return;

        Observable.just(courseDetailBean.courseBean).map(new Function<CourseBean, List<DownloadTask>>() {
            @Override
            public List<DownloadTask> apply(CourseBean courseBean) throws Exception {
                // Looks up the course's download tasks by course_no. A non-empty list switches the
                // toggle to pause all (tag 2); an empty list switches it to download all (tag 1).
                return MyApplication.getDownloadServiceBinder().findCourseTask(courseDetailBean.courseBean.course_no);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<DownloadTask>>() {
            @Override
            public void accept(List<DownloadTask> list) throws Exception {
                if (list.size() > 0) {
                    tvDownloadAll.setTag(2);
                    tvDownloadAll.setText("全部暂停");
                } else {
                    tvDownloadAll.setTag(1);
                    tvDownloadAll.setText("全部下载");
                }
                // The toggle is hidden only when mNumber is non-zero and equals the finished count
                // from the database. For example, 5 of 5 finished hides it, 5 against 3 shows it,
                // and mNumber 0 always shows it.
                if (exBaseAdapter.mNumber == 0 || exBaseAdapter.mNumber != DatabaseManage.getInstance().getGroupIdToDownloadFinishCount(courseDetailBean.courseBean.course_no)) {
                    tvDownloadAll.setVisibility(View.VISIBLE);
                } else {
                    tvDownloadAll.setVisibility(View.GONE);
                }
            }
        });


        // The filter drops the emission when the size TextView was never found, so no file sizes
        // are computed for a fragment without the header.
        Observable.just(tvShowDownloadSize != null).filter(new Predicate<Boolean>() {
            @Override
            public boolean test(Boolean aBoolean) throws Exception {
                return aBoolean;
            }
        }).map(new Function<Boolean, long[]>() {
            @Override
            public long[] apply(Boolean aBoolean) throws Exception {
                // Index 0 holds the bytes used by this course's download folder, and index 1 holds
                // the free external storage, both formatted below.
                long[] sizeD = new long[2];
                sizeD[0] = ManageFile.getFileSize(MyApplication.getDownloadCourseFileDir(courseDetailBean.courseBean.course_no));
                sizeD[1] = ManageFile.getAvailableExternalMemorySize();
                return sizeD;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<long[]>() {
            @Override
            public void accept(long[] longs) throws Exception {
                tvShowDownloadSize.setText("本课程已下载" + ManageFile.fileFormatSize(longs[0]) + ",可用空间" + ManageFile.fileFormatSize(longs[1]));
            }
        });


    }

    /**
     * Only stores the course data; the list itself is built in initViewData.
     */
    @Subscribe(sticky = true)
    public void onEvsCourseDetailData(IEventBus.EvsCourseData evsCourseData) {
        courseDetailBean = evsCourseData;
    }

    /**
     * This runs both from the sticky subscription and directly from initViewData. It adds or
     * removes the header only once the header view exists and a flag has been received.
     */
    @Subscribe(sticky = true)
    public void onEvsIsCourseCheck(IEventBus.EvsIsCourseCheck evs) {
        isCourseCheck = evs;
        if (downloadHeadView != null && isCourseCheck != null) {
            if (isCourseCheck.object) {
                exList.addHeaderView(downloadHeadView);
            } else {
                exList.removeHeaderView(downloadHeadView);
            }
        }
    }

}
