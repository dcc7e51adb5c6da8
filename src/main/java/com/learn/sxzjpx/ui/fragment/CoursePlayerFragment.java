/*
 * Drives the video player for the lessons of one course. initViewData flattens the course tree
 * from the play-list event into a lesson list and a title menu, finds the start index from the
 * clicked directory item, and calls playLesson. Each lesson has one ScormStudy record, loaded from
 * the database or created new. saveStudy adds the elapsed watch time, stores the resume position
 * and triggers a sync, and it is reached from lesson changes, pauses, completion and callStop.
 * setPlay keeps the play icons, the once-a-second progress updater and the watch-time clock in
 * step with isPlay.
 */
package com.learn.sxzjpx.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.learn.sxzjpx.LimpidType;
import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.R;
import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.bean.ScormBean;
import com.learn.sxzjpx.bean.ScormStudy;
import com.learn.sxzjpx.component.IEventBus;
import com.learn.sxzjpx.db.DatabaseManage;
import com.learn.sxzjpx.download.DownloadInfo;
import com.learn.sxzjpx.download.DownloadInfoBuild;
import com.learn.sxzjpx.download.DownloadStatus;
import com.learn.sxzjpx.utils.CourseStudyUtil;
import com.learn.sxzjpx.utils.Evs;
import com.learn.sxzjpx.view.MkDrawerView;
import com.learn.sxzjpx.view.MkPlayerTouch;
import com.learn.sxzjpx.view.MkPlayerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Plays the lessons (leaves of the course tree) of one course: the downloaded file when there is
 * one, else the online video. The lesson record is saved on pause, lesson change, completion and
 * stop, and then synced.
 */
@SuppressLint("ValidFragment")
public class CoursePlayerFragment extends BaseFragment implements MkPlayerTouch.OnVideoTouchListener,
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener, AdapterView.OnItemClickListener {

    /**
     * Implemented by a host activity that needs to react after the full-window button flips the
     * requested orientation.
     */
    public interface OnCallBackLinstener {
        void setScreenOrientation();
    }

    @BindView(R.id.player)
    MkPlayerView player;
    @BindView(R.id.touchView)
    MkPlayerTouch touchView;
    @BindView(R.id.img_fullwindow)
    ImageView imgFullwindow;
    @BindView(R.id.img_player)
    ImageView imgPlayer;
    @BindView(R.id.seek)
    SeekBar seek;
    @BindView(R.id.tv_pro_timer)
    TextView tvProTimer;
    @BindView(R.id.tv_pro_timer2)
    TextView tvProTimer2;
    @BindView(R.id.tv_video_title)
    TextView tv_video_title;
    @BindView(R.id.ll_progress)
    View ll_progress;
    @BindView(R.id.video_bottom_layout)
    View videoBottomLayout;
    @BindView(R.id.video_top_layout)
    View videoTopLayout;
    @BindView(R.id.tv_limpid)
    TextView tvLimpid;
    @BindView(R.id.ll_limpid_selected)
    ViewGroup llLimpidSelected;
    //当前选中的清晰度
    @BindView(R.id.tv_limpid_bq)
    TextView currentLimpid;
    @BindView(R.id.video_img_menu)
    ImageView videoImgMenu;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;

    /**
     * Holds the course data and the directory click that chose the first lesson.
     */
    private IEventBus.EvsCoursePlayList playList;
    /**
     * Any value other than 1 makes the back button do nothing.
     */
    private final int type;//1:整个页面, 返回时关闭页面
    private CourseBean courseBean;
    //课时(课程树的叶子)
    private final List<ScormBean> lessons = new ArrayList<>();
    /**
     * Stays -1 until the first playLesson. After that it is the index in lessons of the playing
     * lesson, and menu positions are compared against it.
     */
    private int lessonIndex = -1;
    /**
     * Record for the current lesson. It is null only before the first playLesson, which is how
     * playLesson knows there is nothing to save yet.
     */
    private ScormStudy scormStudy;
    private boolean isPlay;//是否要播放
    private boolean isCompleted;//本课时已播完
    /**
     * Elapsed-realtime timestamp from which unsaved watch time is counted. setPlay starts it, and
     * saveStudy advances it or clears it.
     */
    private long playTime;//计时起点, 0:未计时
    private View imgBackgroupPlay;
    private MkDrawerView drawerView;
    /**
     * Indexes 0, 1 and 2 match definitions 1, 2 and 3, because showLimpid looks up definition - 1.
     */
    private TextView[] limpidViews;
    private final Handler mHandler = new Handler();
    /**
     * Reposts itself every second until it is removed. setPlay removes it before posting, so
     * repeated setPlay(true) calls do not start a second chain.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            showProgress();
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * @param playList null takes the sticky EvsCoursePlayList
     */
    public CoursePlayerFragment(IEventBus.EvsCoursePlayList playList, int type) {
        // initViewData reads playList right away, so when null is passed, a sticky event of this
        // type must already exist.
        this.playList = playList != null ? playList : Evs.bus.getStickyEvent(IEventBus.EvsCoursePlayList.class);
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_player;
    }

    @Override
    public void initViewData() {
        // inflate 时没有父布局, 这里让播放器铺满容器
        getContentView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imgBackgroupPlay = getContentView().findViewById(R.id.img_backgroup_play);
        drawerView = (MkDrawerView) getContentView().findViewById(R.id.drawer_lesson);
        // The order is fast, standard, high, which matches the definition numbers.
        limpidViews = new TextView[]{(TextView) getContentView().findViewById(R.id.tv_limpid_lc), currentLimpid,
                (TextView) getContentView().findViewById(R.id.tv_limpid_gq)};
        courseBean = playList.evsCourseData.courseBean;

        // 课时列表: 没有子项的一级目录本身是课时, child -1 表示一级目录本身
        IEventBus.EvsCourseDirItemClick click = playList.evsCourseDirItemClick;
        List<String> titles = new ArrayList<>();
        // Stays 0 when the clicked item matches no lesson.
        int start = 0;
        List<ScormBean> groups = playList.evsCourseData.scormBean.childList;
        for (int i = 0; i < groups.size(); i++) {
            ScormBean group = groups.get(i);
            if (group.childList.isEmpty()) {
                // For example, groups [A with no children, B with children b0 and b1] give lessons
                // [A, b0, b1]. A click on group 0 sets start to 0, and a click on group 1, child 1
                // sets start to 2.
                if (click.group == i) start = lessons.size();
                lessons.add(group);
                titles.add(group.title);
                continue;
            }
            for (int j = 0; j < group.childList.size(); j++) {
                // A click with child -1 on a group that has children matches nothing here, so
                // start keeps its earlier value.
                if (click.group == i && click.child == j) {
                    start = lessons.size();
                }
                lessons.add(group.childList.get(j));
                titles.add(group.childList.get(j).title);
            }
        }
        ListView lvLesson = (ListView) getContentView().findViewById(R.id.lv_lesson);
        // Menu positions equal lesson indexes because titles and lessons are filled together, and
        // onItemClick relies on this.
        lvLesson.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
        lvLesson.setOnItemClickListener(this);

        touchView.setOnVideoTouchListener(this);
        seek.setOnSeekBarChangeListener(this);
        player.setOnCompletionListener(this);
        showLimpid();
        playLesson(start);
        touchView.callDelayStart();
    }

    /**
     * 播放第 index 个课时, 从记录的 lesson_location 开始; 先保存上一个课时的记录
     */
    void playLesson(int index) {
        // Saving first credits the outgoing lesson's time and position before scormStudy is
        // replaced.
        if (scormStudy != null) {
            saveStudy();
        }
        // isPlay is set before openSource so that the new source starts at once.
        isPlay = true;
        lessonIndex = index;
        ScormBean lesson = lessons.get(index);
        tv_video_title.setText(lesson.title);
        // Looks up the record by the lesson's identifierref and the course id. A new record starts
        // with default field values.
        scormStudy = DatabaseManage.getInstance().getScormStudy(lesson.identifierref, courseBean.course_id);
        if (scormStudy == null) {
            scormStudy = new ScormStudy();
            scormStudy.course_id = courseBean.course_id;
            scormStudy.sco_id = lesson.identifierref;
        }
        // Counts every time a lesson is opened, including reopening it from the menu.
        scormStudy.learn_times++;
        isCompleted = false;
        // lesson_location is stored in seconds while the player uses milliseconds, so a stored 95
        // resumes at 95000 ms.
        openSource(scormStudy.lesson_location * 1000);
        // When switching lessons while playing, saveStudy left playTime running, so the clock
        // carries the leftover fraction into the new lesson.
        setPlay(true);
    }

    /**
     * 下载完成且文件存在时播放本地文件, 否则播放在线地址(清晰度为课程的 definition)
     */
    String getSourcePath() {
        // The build object derives both the local file and the online URL from the course and the
        // current lesson.
        DownloadInfoBuild build = new DownloadInfoBuild(courseBean, lessons.get(lessonIndex));
        File file = build.getMediaFile();
        // One FINISH record for the target id is enough, but only if the file is also on disk.
        // Otherwise the method falls through to the online URL.
        for (DownloadInfo info : DatabaseManage.getInstance().getDownloadInfo(build.getTargId())) {
            if (info.getStatus() == DownloadStatus.FINISH && file.exists()) {
                return file.getAbsolutePath();
            }
        }
        return build.getMediaUrl();
    }

    void openSource(int position) {
        player.setSourcePath(getSourcePath());
        // The position is in milliseconds.
        player.setPlayerProgress(position);
        if (isPlay) {
            player.start();
        }
        // Refreshes the bar at once, even while paused.
        showProgress();
    }

    void setPlay(boolean play) {
        isPlay = play;
        imgPlayer.setImageResource(play ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        imgBackgroupPlay.setVisibility(play ? View.GONE : View.VISIBLE);
        // Removed first so that a repeated setPlay(true) does not start a second update chain.
        mHandler.removeCallbacks(progressRunnable);
        if (play) {
            // The start is only set when the clock is not already counting. After a pause,
            // saveStudy has reset it to 0, so the next play starts a fresh count.
            if (playTime == 0) {
                playTime = SystemClock.elapsedRealtime();
            }
            mHandler.post(progressRunnable);
        }
    }

    void startPlay() {
        // After onCompletion, replase is called instead of start.
        if (isCompleted) {
            isCompleted = false;
            player.replase();
        } else {
            player.start();
        }
        setPlay(true);
    }

    void pausePlay() {
        player.pause();
        // setPlay(false) must come before saveStudy, so that saveStudy sees isPlay false and stops
        // the clock instead of carrying it forward.
        setPlay(false);
        saveStudy();
    }

    /**
     * 保存课时记录并同步
     */
    void saveStudy() {
        if (playTime > 0) {
            long now = SystemClock.elapsedRealtime();
            // For example, playTime 10000 and now 73500 add 63 seconds.
            scormStudy.session_time += (int) ((now - playTime) / 1000);
            // 不足一秒的部分留到下次
            playTime = isPlay ? now - (now - playTime) % 1000 : 0;
        }
        // After completion, lesson_location stays at the 0 set by onCompletion, so the next open
        // starts from the beginning.
        if (!isCompleted) {
            scormStudy.lesson_location = player.getPlayerProgress() / 1000;
        }
        scormStudy.last_learn_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        // Saved to the database before the sync is triggered.
        DatabaseManage.getInstance().saveScormStudy(scormStudy);
        CourseStudyUtil.sendSyncJson();
    }

    void showProgress() {
        // A negative duration is clamped to 0 so the seek bar's max is never negative.
        int max = Math.max(player.getMaxPlayerProgress(), 0);
        int position = player.getPlayerProgress();
        seek.setMax(max);
        seek.setProgress(position);
        tvProTimer.setText(formatTime(position));
        tvProTimer2.setText(formatTime(max));
    }

    static String formatTime(int ms) {
        // For example, 3725000 ms gives 3725 s, shown as "01:02:05".
        int s = ms / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /**
     * 清晰度标签和选中项跟随课程的 definition(1 流畅 2 标清 3 高清)
     */
    void showLimpid() {
        // Definitions 1, 2 and 3 pick views 0, 1 and 2. This reassigns currentLimpid, so
        // afterwards it names the selected view rather than the bound standard-definition view.
        currentLimpid = limpidViews[courseBean.definition - 1];
        tvLimpid.setText(currentLimpid.getText());
        for (TextView view : limpidViews) {
            view.setTextColor(view == currentLimpid ? MyApplication.getColorResid(R.color.light_blue) : Color.WHITE);
        }
    }

    @OnClick({R.id.img_fullwindow, R.id.img_player, R.id.tv_limpid, R.id.video_img_menu, R.id.video_btn_back, R.id.img_backgroup_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_player:
            case R.id.img_backgroup_play:
                if (isPlay) {
                    pausePlay();
                } else {
                    startPlay();
                }
                break;
            case R.id.img_fullwindow:
                Activity activity = getActivity();
                // Landscape switches to portrait, and any other requested orientation switches to
                // landscape.
                if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                // The host is notified only after the new orientation has been requested.
                if (activity instanceof OnCallBackLinstener) {
                    ((OnCallBackLinstener) activity).setScreenOrientation();
                }
                break;
            case R.id.tv_limpid:
                // Toggles the definition picker open or closed.
                llLimpidSelected.setVisibility(llLimpidSelected.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.video_img_menu:
                drawerView.open();
                break;
            case R.id.video_btn_back:
                if (type == 1) {
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * 选择清晰度: 存入课程, 在当前位置换成该清晰度的视频
     */
    @OnClick({R.id.ll_limpid_selected, R.id.tv_limpid_bq, R.id.tv_limpid_gq, R.id.tv_limpid_lc})
    public void onLimpidClick(View view) {
        // The picker closes on any click here, including a click on its container, which then
        // returns without a change.
        llLimpidSelected.setVisibility(View.GONE);
        int definition;
        switch (view.getId()) {
            case R.id.tv_limpid_lc:
                definition = LimpidType.LIMPID_LIUCHANG;
                break;
            case R.id.tv_limpid_bq:
                definition = LimpidType.LIMPID_BIAOQING;
                break;
            case R.id.tv_limpid_gq:
                definition = LimpidType.LIMPID_GAOQING;
                break;
            default:
                return;
        }
        // Choosing the current definition changes nothing.
        if (definition == courseBean.definition) {
            return;
        }
        // The position is read before the source is replaced, so the new source resumes there.
        // Whether it then plays follows isPlay in openSource.
        int position = player.getPlayerProgress();
        courseBean.definition = definition;
        DatabaseManage.getInstance().saveCourse(courseBean);
        showLimpid();
        openSource(position);
    }

    //课时菜单点击
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        drawerView.close();
        // Picking the lesson that is already playing only closes the menu.
        if (position != lessonIndex) {
            playLesson(position);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // setPlay(false) runs before saveStudy, so the watch clock stops at completion.
        setPlay(false);
        isCompleted = true;
        // Marks the lesson complete and resets lesson_location to 0. isCompleted keeps saveStudy
        // from overwriting that 0 with the end position.
        scormStudy.scorm_status = 1;
        scormStudy.lesson_location = 0;
        saveStudy();
    }

    @Override
    public void onSingleClick(boolean isStart) {
        // isStart true shows both bars, and false hides them along with the definition picker.
        videoTopLayout.setVisibility(isStart ? View.VISIBLE : View.GONE);
        videoBottomLayout.setVisibility(isStart ? View.VISIBLE : View.GONE);
        if (!isStart) {
            llLimpidSelected.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the time text; the new position is applied when the drag ends.
        if (fromUser) {
            tvProTimer.setText(formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops updates during a drag so the runnable does not move the thumb under the finger.
        mHandler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek value is in milliseconds, the same unit as the max set in showProgress.
        player.setPlayerProgress(seekBar.getProgress());
        if (isPlay) {
            // Restarts updates only while playing; while paused, the bar stays where it was
            // dragged.
            mHandler.postDelayed(progressRunnable, 1000);
        }
    }

    @Override
    public void callStop() {
        // Stopping pauses playback and saves the record, so watch time is counted up to this
        // point.
        pausePlay();
    }

    @Override
    public void callDestroy() {
        // Updates are removed before the reset so the runnable does not query a reset player.
        mHandler.removeCallbacks(progressRunnable);
        player.reset();
        super.callDestroy();
    }
}
