/*
 * Binds one directory row, either a group or a child, and keeps its title colour and download
 * controls in step with the selection. The constructor binds the views, creates the download
 * helpers and subscribes to the event bus. updateGroup and updateChild then point the holder at a
 * ScormBean through the adapter. Tapping a downloadable row posts a sticky EvsCourseDirItemClick,
 * and each registered holder handles it in onEvsClickItemChange by writing the position into the
 * shared adapter and recolouring its own row.
 */
package com.learn.sxzjpx.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.R;
import com.learn.sxzjpx.bean.ScormBean;
import com.learn.sxzjpx.bean.ScormStudy;
import com.learn.sxzjpx.component.IEventBus;
import com.learn.sxzjpx.db.DatabaseManage;
import com.learn.sxzjpx.download.DownloadInfoBuild;
import com.learn.sxzjpx.download.DownloadViewRefresh;
import com.learn.sxzjpx.utils.Evs;
import com.learn.sxzjpx.utils.LogUtils;
import com.learn.sxzjpx.utils.StringUtils;
import com.learn.sxzjpx.view.RoundProgressBar;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDirectoryAdapterHolder implements Cloneable {

    public View mView;

    @BindView(R.id.rl_left_split)
    RelativeLayout rl_left_split;
    @BindView(R.id.rl_download_status)
    RelativeLayout rl_download_status;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_directory_number)
    TextView tv_directory_number;
    @BindView(R.id.tv_directory_name)
    TextView tv_directory_name;
    @BindView(R.id.tv_download_size)
    TextView tv_download_size;
    @BindView(R.id.tv_download_status)
    TextView tv_download_status;
    @BindView(R.id.img_download_status)
    ImageView img_download_status;
    @BindView(R.id.img_download_backgroup)
    ImageView img_download_backgroup;
    @BindView(R.id.download_progress)
    RoundProgressBar download_progress;


    private int groupPosition;
    /**
     * -1 marks a group row, matching the adapter's clickChild convention.
     */
    private int childPosition =-1;
    private ScormBean dataBean;
    private CourseDirectoryAdapter adapter;

    private final DownloadInfoBuild downloadInfoBuild ;
    DownloadViewRefresh downloadViewRefresh;
    public CourseDirectoryAdapterHolder(View v,CourseDirectoryAdapter adapter) {
        this.adapter=adapter;
        mView=v;
        ButterKnife.bind(this,mView);
        // dataBean is still null here; initDownloadBuild hands the real bean to downloadInfoBuild
        // before each download refresh.
        downloadInfoBuild=new DownloadInfoBuild(adapter.courseBean,dataBean);
        downloadViewRefresh=new DownloadViewRefresh(downloadInfoBuild);
        downloadViewRefresh.setUI(tv_download_size,tv_download_status,img_download_status,img_download_backgroup,download_progress);
        createClickObservable();
        // Lets the @Subscribe handlers below receive the click and multi-select events.
        Evs.reg(this);
    }

    void updateGroup(int groupPosition){
        this.groupPosition=groupPosition;
        childPosition =-1;
        dataBean =(ScormBean) adapter.getGroup(groupPosition);
        rl_left_split.setVisibility(View.GONE);
        // A group with children has no download of its own, so its download updates are stopped
        // and its download controls hidden; a childless group is handled like a child.
        if (dataBean.childList.size()>0){
            Evs.unreg(downloadViewRefresh);
            tv_download_size.setVisibility(View.GONE);
            rl_download_status.setVisibility(View.INVISIBLE);
            setScormTitleColor(Color.BLACK);
        }else{
           initDownloadBuild();
        }

        refreshClickColor();
        tv_directory_name.setText(dataBean.title);
        tv_directory_number.setText(StringUtils.formatNumber(groupPosition+1));

    }
    void updateChild(int groupPosition, int childPosition){
        this.groupPosition=groupPosition;
        this.childPosition=childPosition;
        dataBean =(ScormBean) adapter.getChild(groupPosition,childPosition);

        initDownloadBuild();
        refreshClickColor();
        tv_directory_name.setText(dataBean.title);
        // The number is the first path segment of href minus its first three characters, e.g.
        // "abc05/page.html" gives "05"; a segment shorter than three characters throws.
        tv_directory_number.setText(dataBean.href.split("/")[0].substring(3));
        mView.setBackgroundResource(R.color.white);
    }
    void refreshClickColor(){
       // A row is selected only when both group and child match, so a group row (child -1) is
       // highlighted only while clickChild is -1.
       if (adapter.clickGroup ==groupPosition&&adapter.clickChild ==childPosition){
           int colorBlue= MyApplication.getColorResid(R.color.light_blue);

           setScormTitleColor(colorBlue);
       }else if (childPosition==-1 && (dataBean ==null|| dataBean.childList.size()>0)){ //判断是否是父级
           setScormTitleColor(Color.BLACK);
        }else {
           // Unselected downloadable rows look up the study record for this SCO and course; either
           // result sets gray_text.
           ScormStudy studyStatus = DatabaseManage.getInstance().getScormStudy(getScoId(),adapter.courseBean.course_id);
           if (studyStatus ==null){
               setScormTitleColor(MyApplication.getColorResid(R.color.gray_text));
           }else {
               setScormTitleColor(MyApplication.getColorResid(R.color.gray_text));
           }
       }

    }

    void setScormTitleColor(int color){
        tv_directory_name.setTextColor(color);
        tv_directory_number.setTextColor(color);
    }


    void initDownloadBuild(){
     // The listener reads the fields at click time, so after a rebind it posts the holder's latest
     // position.
     mView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             LogUtils.e("click ",groupPosition,childPosition);
             Evs.bus.postSticky(new IEventBus.EvsCourseDirItemClick(groupPosition, childPosition,true));
         }
     });
     // The bean must be set before initDownloadStatus so that the status shown belongs to this
     // row.
     downloadInfoBuild.setScormBean(dataBean);
        Evs.reg(downloadViewRefresh);
        downloadViewRefresh.initDownloadStatus();

    }

    public String getScoId() {
        return dataBean.identifierref;
    }

    void createClickObservable(){
        // Set up once per holder; throttleFirst ignores further taps within 100 ms of the first
        // one.
        RxView.clicks(rl_download_status)
                .throttleFirst(100,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        downloadViewRefresh.clickDownload();
                    }
                });
    }
    /**
     * 改变选中item的颜色
     * @param info
     */
    @Subscribe(priority = 1,sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvsClickItemChange(IEventBus.EvsCourseDirItemClick info){

        // Every registered holder gets the event and writes the same position, so the adapter ends
        // with one selection and each row recolours itself.
        adapter.setClickPosition(info.group, info.child);
        refreshClickColor();
    }

    /**
     * 更改是否是多选状态改变
     * @param evs
     */
    @Subscribe(sticky = true)
    public void onEvsIsCourseCheck(IEventBus.EvsIsCourseCheck evs){
        // Shows the download area while multi-select is on and removes it from layout otherwise.
        if (evs.object){
            rl_download_status.setVisibility(View.VISIBLE);
        }else {
            rl_download_status.setVisibility(View.GONE);
        }
        refreshClickColor();
    }
}
