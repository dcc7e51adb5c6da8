/*
 * Lists SCORM lesson downloads grouped by course in an expandable list, with a radio-group tab
 * choosing in-progress or finished downloads. loadData reads the download map for the current tab
 * from DatabaseManage, parses each course's saved manifest, matches each download to a manifest
 * entry through findScormbean, and passes the resulting courses to the adapter through setData.
 * The title's right button toggles an edit mode in which the bottom buttons select or delete
 * lessons; selections are kept in the adapter's checkBeanSet as group/child index pairs. refreshUi
 * redraws labels and enablement after each change, and isAllCheck compares the selection size with
 * maxNumber, which loadData recounts. Download-change events reload finished downloads and redraw
 * the storage bar.
 */
package com.learn.sxzjpx.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.R;
import com.learn.sxzjpx.RequestParamsFactory;
import com.learn.sxzjpx.adapter.DownloadManageAdapter;
import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.bean.DownloadCheckBean;
import com.learn.sxzjpx.bean.ScormBean;
import com.learn.sxzjpx.component.IEventBus;
import com.learn.sxzjpx.db.DatabaseManage;
import com.learn.sxzjpx.download.DownloadInfo;
import com.learn.sxzjpx.download.DownloadInfoBuild;
import com.learn.sxzjpx.download.DownloadStatus;
import com.learn.sxzjpx.download.DownloadViewRefresh;
import com.learn.sxzjpx.utils.Evs;
import com.learn.sxzjpx.utils.LogUtils;
import com.learn.sxzjpx.utils.ManageFile;
import com.learn.sxzjpx.utils.ParseUtil;
import com.learn.sxzjpx.view.CustomDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 下载管理
 */

public class DownloadManageActivity extends BaseActivity {


    @BindView(R.id.radio_downloading)
    RadioButton radioDownloading;
    @BindView(R.id.radio_downloadfinish)
    RadioButton radioDownloadfinish;
    @BindView(R.id.radioGroup_tab)
    RadioGroup radioGroupTab;
    @BindView(R.id.layout_content)
    RelativeLayout layoutContent;
    @BindView(R.id.layout_progress)
    RelativeLayout layoutProgress;

    @BindView(R.id.expandList)
    ExpandableListView expandList;
    @BindView(R.id.layout_btn)
    LinearLayout layoutBtn;

    private DatabaseManage dbManage;
    private DownloadManageAdapter downloadManageAdapter;
    @BindView(R.id.tv_a)
    TextView tvA;
    @BindView(R.id.tv_b)
    TextView tvB;

    /**
     * Edit-mode flag, flipped by tv_right; while true the tabs and the list are disabled, tv_a
     * selects or clears all, and tv_b deletes the selection instead of pausing everything.
     */
    public boolean isEdit = false;
    @BindView(R.id.tv_progress)
    TextView tvProgress;

    /**
     * Count of lesson matches made by findScormbean, reset at the start of each loadData;
     * isAllCheck treats a selection of this size as "all selected".
     */
    private int maxNumber;

    /**
     * Set only by isAllCheck; a tv_a click reads it to choose between clearing the selection and
     * selecting every child.
     */
    public boolean isSelectedAll = false;
    @BindView(R.id.pb_size)
    ProgressBar pbSize;


    @Override
    public int getLayoutId() {
        return R.layout.activity_download_manage;
    }

    @Override
    public void initViewData() {
        Evs.reg(this);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("编辑");
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setImageResource(R.mipmap.nav_back);
        tv_navigation.setText("下载管理");
        dbManage = DatabaseManage.getInstance();

        // refreshUi runs before loadData because both read the checked tab, and the buttons and
        // storage bar must match the tab being loaded.
        radioGroupTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                refreshUi();
                loadData();
            }
        });
        // Returning true consumes the group click, so tapping a course never collapses or expands
        // it; the detail screen opens only if selectedCourseBean invokes the callback.
        expandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                CourseBean group = (CourseBean) downloadManageAdapter.getGroup(groupPosition);
                selectedCourseBean(group, new OnCourseCallBack() {
                    @Override
                    public void onSelected(CourseBean courseBean) {
                        Intent intent = new Intent(DownloadManageActivity.this, DetailActivity.class);
                        intent.putExtra("course", courseBean);
                        startActivity(intent);
                    }
                });

                return true;
            }
        });
        // The adapter starts with an empty list because refreshUi, called next, notifies it and
        // needs it non-null before any data has loaded.
        downloadManageAdapter = new DownloadManageAdapter(this, new ArrayList<CourseBean>());
        expandList.setAdapter(downloadManageAdapter);
        refreshUi();
        loadData();
    }

    /**
     * Replaces the adapter's data and sets the adapter on the list again, then expands every group
     * so all lessons show without a tap.
     */
    public void setData(ArrayList<CourseBean> list) {
        downloadManageAdapter.setData(list);
        expandList.setAdapter(downloadManageAdapter);

        for (int i = 0; i < downloadManageAdapter.getGroupCount(); i++) {
            expandList.expandGroup(i);
        }
    }

    /**
     * Calls back only when the database returns null or at most one course for this course_id;
     * with two or more rows for the id, nothing happens and no screen opens.
     */
    public void selectedCourseBean(CourseBean courseBean, OnCourseCallBack onCourseCallBack) {
        // 判断返回
        List<CourseBean> courseList = dbManage.getCourseList(courseBean.course_id);
        if (courseList == null || courseList.size() <= 1) {
            if (onCourseCallBack != null)
                onCourseCallBack.onSelected(courseBean);
        }
    }


    public interface OnCourseCallBack {
        public void onSelected(CourseBean courseBean);
    }

    /**
     * Searches only two levels: each top-level entry is tested before its direct children, and
     * entry i's children before entry i+1; the first entry whose identifierref follows an
     * underscore at the end of targ_id wins. For example, targ_id "c12_res3" matches "res3" but
     * not "es3". A hit increments maxNumber; no hit returns null.
     */
    public ScormBean findScormbean(List<ScormBean> listBean, String targ_id) {
        for (int i = 0; i < listBean.size(); i++) {
            ScormBean bean = listBean.get(i);
            if (targ_id.endsWith("_" + bean.identifierref)) {
                maxNumber++;
                return bean;
            }
            for (int j = 0; j < bean.childList.size(); j++) {
                ScormBean childScorm = bean.childList.get(j);
                if (targ_id.endsWith("_" + childScorm.identifierref)) {
                    maxNumber++;
                    return childScorm;
                }
            }
        }
        return null;
    }

    /**
     * Builds one CourseBean per key of the download map with at least one download in its
     * manifest. Each bean's scormBeanList is filled with the manifest entries matched to its
     * downloads. Any exception is only printed, and the list
     * keeps its old content.
     */
    private void loadData() {
        // Zeroed first so the count covers only the lessons matched in this load.
        maxNumber = 0;

        try {
            // The flag is the reverse of the tab: true on the finished tab and false on the
            // downloading tab.
            LinkedHashMap<String, ArrayList<DownloadInfo>> downloadFinish = dbManage.getDownloadFinish(!tabIsDownloading());
            ArrayList<CourseBean> dataList = new ArrayList<>();

            for (String key : downloadFinish.keySet()) {
                CourseBean course = dbManage.getCourseByNo(key);
                ArrayList<DownloadInfo> downloadInfos = downloadFinish.get(key);
                // The manifest is read from the save path of the course's imsmanifest download,
                // and only its childList is passed to findScormbean.
                ScormBean manifest = new ParseUtil().parseCourseManifestList(RequestParamsFactory.downloadImsmanifest(course).getSaveFilePath());

                LogUtils.e(downloadInfos.size(), key);
                for (DownloadInfo info : downloadInfos) {
                    ScormBean lesson = findScormbean(manifest.childList, info.targ_id);
                    if (lesson != null) {
                        if (course.scormBeanList == null)
                            course.scormBeanList = new ArrayList<>();
                        course.scormBeanList.add(lesson);
                        LogUtils.e(key, course.course_name, info.targ_id, lesson.title, dataList.size());
                    }
                }
                // A course none of whose downloads is in its manifest has no lessons to list.
                if (course.scormBeanList == null) continue;

                LogUtils.e(downloadFinish.keySet().size(), key, course.scormBeanList.size());

                dataList.add(course);
            }
            setData(dataList);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * One handler serves back, the edit toggle and both bottom buttons; the meaning of tv_a and
     * tv_b depends on isEdit.
     */
    @OnClick({R.id.iv_left, R.id.tv_right, R.id.tv_a, R.id.tv_b})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_a:
                if (isEdit) {
                    // Selecting all adds one DownloadCheckBean per group/child position the
                    // adapter reports, so the set size can reach maxNumber and isAllCheck, called
                    // via refreshUi, flips the label.
                    if (isSelectedAll) {
                        downloadManageAdapter.checkBeanSet.clear();
                    } else {
                        for (int i = 0; i < downloadManageAdapter.getGroupCount(); i++) {
                            for (int j = 0; j < downloadManageAdapter.getChildrenCount(i); j++) {
                                downloadManageAdapter.checkBeanSet.add(new DownloadCheckBean(i, j));
                            }
                        }
                    }
                    downloadManageAdapter.notifyDataSetChanged();
                } else {  //开始下载
                    startAlll();
                }
                // Runs in both modes so the tv_a label is recomputed from the new selection.
                refreshUi();
                break;
            case R.id.tv_b:  //全部暂停
                if (isEdit) {
                    // Deletion needs confirmation; with an empty selection a notice is shown whose
                    // two buttons only dismiss it.
                    if (downloadManageAdapter.checkBeanSet.size() > 0) {
                        CustomDialog customDialog = new CustomDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("确定删除已选下载?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteCheck();
                                        refreshUi();
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        // Not cancelable, so the dialog closes only through one of its buttons.
                        customDialog.setCancelable(false);
                        customDialog.show();
                    } else {
                        CustomDialog customDialog = new CustomDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("请选择需要删除的课程")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        customDialog.setCancelable(false);
                        customDialog.show();
                    }


                } else {
                    MyApplication.getDownloadServiceBinder().pauseAll();
                }
                break;
            case R.id.tv_right:
                // Toggling edit mode in either direction empties the selection, so indexes chosen
                // in one session never carry into the next.
                isEdit = !isEdit;
                downloadManageAdapter.checkBeanSet.clear();
                refreshUi();
                break;
        }
    }


    /**
     * Each selected index pair is mapped back to a course through the adapter's group and to a
     * lesson by its position in that course's scormBeanList. The download is paused, its directory
     * deleted and its database row removed, all keyed by the DownloadInfoBuild targ id. The
     * selection is then cleared before loadData rebuilds the list, because old indexes no longer
     * line up with the new positions.
     */
    void deleteCheck() {
        for (DownloadCheckBean checkBean : downloadManageAdapter.checkBeanSet) {
            CourseBean group = (CourseBean) downloadManageAdapter.getGroup(checkBean.groupIndex);
            ScormBean scormBean = group.scormBeanList.get(checkBean.childIndex);
            DownloadInfoBuild downloadInfoBuild = new DownloadInfoBuild(group, scormBean);
            // 暂停下载
            MyApplication.getDownloadServiceBinder().pause(downloadInfoBuild.getTargId());
            // 删除
            ManageFile.deleteFile(new File(downloadInfoBuild.getScromDir()));
            dbManage.deleteDownloadScorm(downloadInfoBuild.getTargId());
        }
        downloadManageAdapter.checkBeanSet.clear();
        loadData();
    }


    /**
     * Requests a start for every lesson of every listed course through DownloadViewRefresh;
     * loadData adds only courses whose scormBeanList is non-null.
     */
    void startAlll() {

        if (downloadManageAdapter.list != null) {
            for (CourseBean courseBean : downloadManageAdapter.list) {
                for (ScormBean scormBean : courseBean.scormBeanList) {
                    // 开始下载
                    DownloadInfoBuild downloadInfoBuild = new DownloadInfoBuild(courseBean, scormBean);
                    DownloadViewRefresh downloadViewRefresh = new DownloadViewRefresh(downloadInfoBuild);
                    downloadViewRefresh.requestStartDownload();
                }
            }
        }
    }

    /**
     * On the downloading tab the storage bar is hidden and the buttons always show, labelled
     * start-all/pause-all or select/delete. On the finished tab the storage bar shows and the
     * buttons appear only in edit mode. Edit mode in either tab locks the tabs and the list
     * through setLayoutEnable.
     */
    void refreshUi() {
        if (tabIsDownloading()) {
            layoutProgress.setVisibility(View.GONE);
            layoutBtn.setVisibility(View.VISIBLE);
            if (isEdit) {
                tv_right.setText("完成");
                setLayoutEnable(false);
                isAllCheck();
                tvB.setText("删除");
            } else {
                tv_right.setText("编辑");
                setLayoutEnable(true);
                tvA.setText("全部开始");
                tvB.setText("全部暂停");
            }
        } else {
            layoutProgress.setVisibility(View.VISIBLE);
            if (isEdit) {
                tv_right.setText("完成");
                setLayoutEnable(false);
                layoutBtn.setVisibility(View.VISIBLE);
                isAllCheck();
                tvB.setText("删除");
            } else {
                tv_right.setText("编辑");
                setLayoutEnable(true);
                layoutBtn.setVisibility(View.GONE);
            }
        }

        // 通知刷新
        downloadManageAdapter.notifyDataSetChanged();
    }

    /**
     * The selection counts as "all" only when maxNumber is non-zero and equals the selection size.
     * With 3 matched lessons and 3 checked, the label becomes 取消全选; with an empty list it stays
     * 全选.
     */
    public void isAllCheck() {
        isSelectedAll = false;
        if (maxNumber != 0) {
            if (downloadManageAdapter.checkBeanSet.size() == maxNumber) {
                isSelectedAll = true;
            }
        }
        if (isSelectedAll) {
            tvA.setText("取消全选");
        } else {
            tvA.setText("全选");
        }
    }

    void setLayoutEnable(boolean isEnable) {
        radioDownloading.setEnabled(isEnable);
        radioDownloadfinish.setEnabled(isEnable);
        expandList.setEnabled(isEnable);
    }


    @Override
    public void callDestroy() {
        // Releases the adapter's resources before the base class tears down.
        downloadManageAdapter.recycler();
        super.callDestroy();
    }


    public boolean tabIsDownloading() {
        return radioGroupTab.getCheckedRadioButtonId() == R.id.radio_downloading;
    }

    /**
     * A null event refreshes only the storage display, and loadData then rebuilds the list each
     * time the screen becomes visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        showDownloadChange(null);
        loadData();
    }

    /**
     * A null event, as passed from onStart(), only refreshes storage. A reload happens only on the
     * downloading tab, for an event whose DownloadInfo status is FINISH.
     */
    @Subscribe
    public synchronized void showDownloadChange(IEventBus.EvsCourseDownloadChange refresh) {
        if (tabIsDownloading() && refresh != null && refresh.object != null && refresh.object.status == DownloadStatus.FINISH) {
            loadData();
        }

        // The filter ends the chain when tvProgress is not bound. Storage sizes are read on the io
        // scheduler and applied on the main thread, and the view is checked again there.
        Observable.just(tvProgress != null).filter(new Predicate<Boolean>() {
            @Override
            public boolean test(Boolean aBoolean) throws Exception {
                return aBoolean;
            }
        }).map(new Function<Boolean, long[]>() {
            @Override
            public long[] apply(Boolean aBoolean) throws Exception {
                return new long[]{ManageFile.getTotalExternalMemorySize(), ManageFile.getAvailableExternalMemorySize()};
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<long[]>() {
                    @Override
                    public void accept(long[] longs) throws Exception {
                        if (tvProgress != null) {
                            tvProgress.setText("总空间：" + ManageFile.fileFormatSize(longs[0]) + "/剩余：" + ManageFile.fileFormatSize(longs[1]));
                            // Shows the used share as a percentage: a 64 GB total with 16 GB
                            // available gives 100 - 25 = 75.
                            pbSize.setProgress(100 - (int) (100.0 * longs[1] / longs[0]));
                        }
                    }
                });
    }

}
