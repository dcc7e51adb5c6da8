/*
 * Uploads all locally stored SCORM study records and writes back each course's progress from the
 * server's reply. Nothing is sent without a signed-in user or local records. A network or data
 * error is dropped silently.
 */
package com.learn.sxzjpx.utils;

import com.learn.sxzjpx.HttpUrl;
import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.RequestParamsFactory;
import com.learn.sxzjpx.bean.JsonCourseSyncBean;
import com.learn.sxzjpx.bean.NetResultBean;
import com.learn.sxzjpx.bean.ScormStudy;
import com.learn.sxzjpx.component.INetResult;
import com.learn.sxzjpx.db.DatabaseManage;

import java.util.List;

/**
 * 学习记录同步
 */
public class CourseStudyUtil {

    //提交本地学习记录，保存服务器返回的课程进度
    public static void sendSyncJson() {
        // Without a signed-in user, nothing is sent.
        if (MyApplication.getUserBean() == null) {
            return;
        }
        List<ScormStudy> studyList = DatabaseManage.getInstance().getScormStudyAll();
        // With no local records, no request is made.
        if (studyList.isEmpty()) {
            return;
        }
        // The anonymous callback is not an IComponentInit, so NetXutils always delivers its
        // result, even after the calling page is gone.
        NetXutils.instance().post(HttpUrl.CODE_STUDY_SYNC, RequestParamsFactory.getStudySync(studyList), new INetResult() {
            @Override
            public void onNetSuccess(NetResultBean.Result result) {
                JsonCourseSyncBean bean = GsonUtils.gson().fromJson(result.resultString, JsonCourseSyncBean.class);
                // The progress update runs only when the status is 1 and a course list is present.
                if (bean.status == 1 && bean.course != null) {
                    for (JsonCourseSyncBean.Data data : bean.course) {
                        // Going through Float.toString keeps the float's short decimal: 0.1f
                        // becomes 0.1, where plain widening gives 0.10000000149011612.
                        DatabaseManage.getInstance().updateCourseProgress(data.course_id, Double.parseDouble(Float.toString(data.progress)));
                    }
                }
            }

            // Sync failures are ignored.
            @Override
            public void onNetError(NetResultBean.ResultError error) {
            }
        });
    }
}
