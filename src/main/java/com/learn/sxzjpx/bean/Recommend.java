/*
 * Response with two course lists and one year's user record, split into common and professional
 * counts of selected periods and completed items. All three fields start non-null when built
 * through the constructor.
 */
package com.learn.sxzjpx.bean;

import java.util.ArrayList;
import java.util.List;

public class Recommend extends JsonBaseBean{
    public List<CourseBean> recommend_big = new ArrayList<>();
    public List<CourseBean> courses = new ArrayList<>();
    public UserRecordBean user_record = new UserRecordBean();

    public class UserRecordBean{
        public String year;
        /**
         * common_course and professional_course start null until filled.
         */
        public CommonCourseBean common_course;
        public ProfessionalCourseBean professional_course;

        public class CommonCourseBean{
            public int select_period;
            public int completed;
        }

        public class ProfessionalCourseBean{
            public int select_period;
            public int completed;
        }
    }
}
