/*
 * Response that adds lists of year strings and courses to the shared fields.
 */
package com.learn.sxzjpx.bean;

import java.util.List;

public class CourseListBean extends JsonBaseBean{
    public List<String> years;
    public List<CourseBean> courses;
}
