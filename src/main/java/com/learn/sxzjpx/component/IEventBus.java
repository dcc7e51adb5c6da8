/*
 * Groups the event classes passed between components. The interface declares no methods and acts
 * only as a namespace, so each nested class is implicitly public and static. BaseEvs carries one
 * payload in object. Subclasses either fill it through their constructor, or extend BaseEvs raw
 * and carry their own fields instead.
 */
package com.learn.sxzjpx.component;

import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.bean.ScormBean;
import com.learn.sxzjpx.download.DownloadInfo;

import java.io.Serializable;

import org.xutils.http.RequestParams;

public interface IEventBus {
    class BaseEvs<T>{
        public T object;
        public BaseEvs() {}
        public BaseEvs(T object) {
            this.object = object;
        }
    }

    /**
     * type and isSaveDatabase default to 0 and false unless set after construction.
     */
    class EvsCourseRequest implements Serializable {
        public RequestParams params;
        public int type;
        public boolean isSaveDatabase;
        public EvsCourseRequest(RequestParams params) {
            this.params = params;
        }
    }

    /**
     * Extends BaseEvs raw, so the inherited object field is typed as Object.
     */
    class EvsObject extends BaseEvs {
        public enum TYPE{
            Person_Centent
        }
        public TYPE type;
        public EvsObject(TYPE type){
            this.type = type;
        }
    }

    class EvsCourseDirItemClick extends BaseEvs {
        public int group;
        public int child;
        public boolean isPlayer;
        /**
         * isPlayer stays false with this constructor.
         */
        public EvsCourseDirItemClick(int group, int child) {
            this.group = group;
            this.child = child;
        }
        /**
         * Delegates to the two-argument constructor first, then sets isPlayer.
         */
        public EvsCourseDirItemClick(int group, int child, boolean isPlayer) {
            this(group, child);
            this.isPlayer = isPlayer;
        }
    }
    /**
     * Carries no payload; receiving the event is itself the signal.
     */
    class EvsCourseListUpdate extends BaseEvs{

    }
    class EvsCourseData{
        public CourseBean courseBean;
        public ScormBean scormBean;
        public EvsCourseData(CourseBean courseBean, ScormBean scormBean) {
            this.courseBean = courseBean;
            this.scormBean = scormBean;
        }
    }

    /**
     * Has no constructor, so both fields start null until assigned.
     */
    class EvsCoursePlayList {
        public EvsCourseData evsCourseData;
        public EvsCourseDirItemClick evsCourseDirItemClick;
    }

    /**
     * type starts at 0, which matches neither TYPE_DOWNLOAD nor TYPE_PLAY until it is set.
     */
    class EvsNetChange{
        public static final int TYPE_DOWNLOAD = 1;
        public static final int TYPE_PLAY = 2;
        public int type;
    }

    class EvsCourseDownloadChange extends BaseEvs<DownloadInfo>{
        public EvsCourseDownloadChange(DownloadInfo downloadInfo) {
            super(downloadInfo);
        }
    }

    class EvsIsCourseCheck extends BaseEvs<Boolean>{
        /**
         * The boolean is autoboxed into object as a Boolean.
         */
        public EvsIsCourseCheck(boolean isCourseCheck) {
            super(isCourseCheck);
        }
    }
}
