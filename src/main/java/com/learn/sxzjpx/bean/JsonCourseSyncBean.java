/*
 * Response holding a list of course ids, each paired with a progress value.
 */
package com.learn.sxzjpx.bean;

import java.util.List;

public class JsonCourseSyncBean extends JsonBaseBean {
    public List<Data> course;

    public class Data {
        public int course_id;
        public float progress;
    }
}
