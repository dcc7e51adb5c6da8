/*
 * Drives an expandable list of downloaded courses, with one group per course and one child per
 * lesson from its scormBeanList. Each child row keeps a ViewHolder that owns a DownloadInfoBuild
 * and a DownloadViewRefresh, registers on the event bus, and is repointed at the current lesson on
 * every getChildView. The hosting activity's isEdit flag decides what a tap does: toggle a check
 * mark in checkBeanSet, or open the course player. Opening the player parses the saved manifest,
 * locates the lesson and hands both over as a sticky event. recycler pairs with the holders' bus
 * registration and releases the activity.
 */
package com.learn.sxzjpx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.R;
import com.learn.sxzjpx.RequestParamsFactory;
import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.bean.DownloadCheckBean;
import com.learn.sxzjpx.bean.ScormBean;
import com.learn.sxzjpx.component.IEventBus;
import com.learn.sxzjpx.download.DownloadInfo;
import com.learn.sxzjpx.download.DownloadInfoBuild;
import com.learn.sxzjpx.download.DownloadStatus;
import com.learn.sxzjpx.download.DownloadViewRefresh;
import com.learn.sxzjpx.ui.activity.CoursePlayerActivity;
import com.learn.sxzjpx.ui.activity.DownloadManageActivity;
import com.learn.sxzjpx.utils.Evs;
import com.learn.sxzjpx.utils.LogUtils;
import com.learn.sxzjpx.utils.ParseUtil;
import com.learn.sxzjpx.view.RoundProgressBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class DownloadManageAdapter extends BaseExpandableListAdapter {

    private DownloadManageActivity activity;
    public ArrayList<CourseBean> list;

    /**
     * Holds the checked rows as (group, child) positions. Row taps in edit mode add and remove
     * entries, and binding reads them to draw each check mark.
     */
    public Set<DownloadCheckBean> checkBeanSet=new HashSet<>();
    public DownloadManageAdapter(DownloadManageActivity activity, ArrayList<CourseBean> courseBeans) {
        this.activity = activity;
        this.list = courseBeans;
    }

    /**
     * Replaces the backing list only; no notifyDataSetChanged is issued here, so rows redraw only
     * when the caller notifies the list.
     */
    public void setData(ArrayList<CourseBean> list) {
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Needs each course's scormBeanList to be non-null; an empty list gives a group with no
        // children.
        return list.get(groupPosition).scormBeanList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).scormBeanList.get(childPosition);
    }

    /**
     * Every group and child id is 0, which is why hasStableIds reports false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // Group rows keep a BaseViewHolder in the view tag, so recycled views skip inflation and
        // only the course name is rewritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_download_manage_group, parent, false);
            BaseViewHolder baseViewHolder = new BaseViewHolder(convertView);
            convertView.setTag(baseViewHolder);
            convertView.setBackgroundColor(MyApplication.getColorResid(R.color.bg_color));
        }
        final BaseViewHolder holder = (BaseViewHolder) convertView.getTag();
        holder.setText(R.id.tv_name, list.get(groupPosition).course_name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        Context context = parent.getContext();
        CourseBean courseBean = list.get(groupPosition);
        ScormBean scormBean = courseBean.scormBeanList.get(childPosition);
        ViewHolder viewHolder;
        // A new holder is built from the first course and lesson shown in the view. Recycled views
        // reuse it, and initData below repoints it at the current ones.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_download_manage_child, parent, false);
            viewHolder = new ViewHolder(convertView, this, courseBean, scormBean);
            convertView.setBackgroundColor(MyApplication.getColorResid(R.color.white));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LogUtils.e("initData");
        viewHolder.initData(courseBean, scormBean, groupPosition, childPosition);
        final ViewHolder finalViewHolder = viewHolder;
        // In edit mode a checked row shows imgCheck disabled and an unchecked row shows it
        // enabled; outside edit mode the mark is hidden.
        if (activity.isEdit){
            viewHolder.imgCheck.setVisibility(View.VISIBLE);
            if (checkBeanSet.contains(new DownloadCheckBean(groupPosition,childPosition))){
                viewHolder.imgCheck.setEnabled(false);
            }else{
                viewHolder.imgCheck.setEnabled(true);
            }
        }else{
            viewHolder.imgCheck.setVisibility(View.GONE);
        }
        //item点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.isEdit) {
                    // In edit mode a tap toggles the row in checkBeanSet, flips the mark, then
                    // asks the activity to recompute its select-all state. Outside edit mode, and
                    // only off the downloading tab, the activity gets the course and a callback.
                    // The player opens only when onSelected fires.
                    DownloadCheckBean checkBean=new DownloadCheckBean(groupPosition,childPosition);
                    if (checkBeanSet.contains(checkBean)){
                        checkBeanSet.remove(checkBean);
                        finalViewHolder.imgCheck.setEnabled(true);
                    }else{
                        checkBeanSet.add(checkBean);
                        finalViewHolder.imgCheck.setEnabled(false);
                    }
                    activity.isAllCheck();
                } else {
                    if (!activity.tabIsDownloading()) {
                        activity.selectedCourseBean(courseBean, new DownloadManageActivity.OnCourseCallBack() {
                            @Override
                            public void onSelected(CourseBean courseBean) {
                                LogUtils.e(courseBean.course_id, courseBean.course_name);
                                startCoursePage(courseBean, scormBean);
                            }
                        });
                    }
                }
            }
        });
        // Taps on the status area reach downloadViewRefresh.clickDownload only on the downloading
        // tab and outside edit mode; anywhere else they do nothing.
        viewHolder.rlDownloadStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activity.tabIsDownloading() || activity.isEdit) {
                    return;
                }
                finalViewHolder.downloadViewRefresh.clickDownload();
            }
        });
        return convertView;
    }

    /**
     * 跳转到课程页面
     */
    private void startCoursePage(CourseBean courseBean, ScormBean scormBean) {
        try {
            // Reads the manifest from the save path that downloadImsmanifest gives for this
            // course, then searches its tree for the tapped lesson by identifierref.
            ScormBean manifest = new ParseUtil().parseCourseManifestList(RequestParamsFactory.downloadImsmanifest(courseBean).getSaveFilePath());
            int[] scormbeanLocation=findScormbean(manifest.childList,scormBean.identifierref,0);
            ScormBean tappedItem = manifest.childList.get(scormbeanLocation[0]);
            // The second-level index is applied only when the match was a child and the top item
            // actually has children.
            if (scormbeanLocation[1]>=0&&tappedItem.childList!=null&&tappedItem.childList.size()>0){
                tappedItem = tappedItem.childList.get(scormbeanLocation[1]);
            }
            LogUtils.e(scormbeanLocation[0],scormbeanLocation[1]);
            // Course, manifest and tapped position travel in a sticky event posted before the
            // activity starts, so CoursePlayerActivity can pick it up once it subscribes. Any
            // exception from parsing or lookup is printed and no player opens.
            IEventBus.EvsCoursePlayList evsCoursePlayList = new IEventBus.EvsCoursePlayList();
            evsCoursePlayList.evsCourseData=new IEventBus.EvsCourseData(courseBean,manifest);
            evsCoursePlayList.evsCourseDirItemClick=new IEventBus.EvsCourseDirItemClick(scormbeanLocation[0],scormbeanLocation[1],true);
            Evs.bus.postSticky(evsCoursePlayList);
            Intent intent = new Intent(activity, CoursePlayerActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //通过identifierref找scormlistbean位置（最两层）
    public int[] findScormbean(List<ScormBean> listBean,String identifierref,int group){
        // Scans the top-level items and then each item's children, returning the first match. A
        // top-level match gives {index, -1} and a child match gives {index, childIndex}; null
        // means nothing matched within two levels. For items [A{a0,a1}, B] with a1 matching, the
        // result is {0,1}. Every visited item needs a non-null identifierref and childList.
        for (int i=0;i<listBean.size();i++){
            ScormBean scormBean=listBean.get(i);
            if (scormBean.identifierref.equals(identifierref)){
                return new int[]{i,-1};
            }
            for (int j=0;j<scormBean.childList.size();j++){
                ScormBean child=scormBean.childList.get(j);
                if (child.identifierref.equals(identifierref)){
                    return new int[]{i,j};
                }
            }
        }
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     * Drops the activity reference and passes the holder and refresher classes to
     * Evs.unAllClassEvent, pairing with the Evs.reg that each ViewHolder makes. Call it when the
     * list is discarded.
     */
    public void recycler(){
        activity=null;
        Evs.unAllClassEvent(ViewHolder.class, DownloadViewRefresh.class);
    }

    /**
     * Per-row state for a child view: the bound widgets, plus a DownloadInfoBuild and
     * DownloadViewRefresh that stay with the view across recycling.
     */
    public static class ViewHolder {
        @BindView(R.id.tv_directory_number)
        TextView tvDirectoryNumber;
        @BindView(R.id.tv_directory_name)
        TextView tvDirectoryName;
        @BindView(R.id.tv_download_size)
        TextView tvDownloadSize;
        @BindView(R.id.img_download_backgroup)
        ImageView imgDownloadBackgroup;
        @BindView(R.id.img_download_status)
        ImageView imgDownloadStatus;
        @BindView(R.id.download_progress)
        RoundProgressBar downloadProgress;
        @BindView(R.id.tv_download_status)
        TextView tvDownloadStatus;
        @BindView(R.id.rl_download_status)
        RelativeLayout rlDownloadStatus;
        @BindView(R.id.img_check)
        ImageView imgCheck;
        private final View mView;
        private final DownloadInfoBuild downloadInfoBuild;
        private final DownloadViewRefresh downloadViewRefresh;
        private final DownloadManageAdapter adapter;

        ViewHolder(View view, DownloadManageAdapter adapter, CourseBean course, ScormBean scormBean) {
            // Binding must come first, because setUI below is handed the views that ButterKnife
            // assigns. Registering with Evs is what lets this holder receive
            // EvsCourseDownloadChange.
            ButterKnife.bind(this, view);
            this.adapter=adapter;
            this.mView = view;
            downloadInfoBuild = new DownloadInfoBuild(course, scormBean);
            downloadViewRefresh = new DownloadViewRefresh(downloadInfoBuild);
            downloadViewRefresh.setUI(tvDownloadSize, tvDownloadStatus, imgDownloadStatus, imgDownloadBackgroup, downloadProgress);
            Evs.reg(this);
        }

        void initData(CourseBean course, ScormBean scormBean, int group, int child) {
            this.downloadInfoBuild.setCourseBean(course);
            this.downloadInfoBuild.setScormBean(scormBean);
            tvDirectoryName.setText(scormBean.title);
            // The lesson number is the first path segment of href with its first three characters
            // dropped, so "abc12/index.html" gives "12". A segment shorter than three characters
            // throws.
            tvDirectoryNumber.setText(scormBean.href.split("/")[0].substring(3));
            // The builder is repointed before this refresh, so the status shown belongs to the new
            // lesson.
            this.downloadViewRefresh.initDownloadStatus();
        }

        /**
         * Each registered holder receives every download change. FINISH of this row's lesson
         * switches the row to the finished look: status text and progress hidden, play icon shown.
         */
        @Subscribe
        public synchronized void  EvsdownloadStatusChange(IEventBus.EvsCourseDownloadChange refresh) {
            // Ignores events with no object or with another lesson's targ_id. Within a match,
            // statuses other than FINISH change nothing here.
            if (refresh.object != null && refresh.object.targ_id.equals(downloadInfoBuild.getTargId())) {
                //下载成功
                if (refresh.object.status == DownloadStatus.FINISH) {
                    this.tvDownloadStatus.setVisibility(View.GONE);
                    this.imgDownloadBackgroup.setVisibility(View.INVISIBLE);
                    this.downloadProgress.setVisibility(View.GONE);
                    this.imgDownloadStatus.setImageResource(R.drawable.download_play);
                }
            }
        }
    }
}
