/*
 * One node of a SCORM outline; childList holds nested nodes, and Serializable lets the tree travel
 * with CourseBean.
 */
package com.learn.sxzjpx.bean;

import java.io.Serializable;
import java.util.List;

public class ScormBean implements Serializable {
    public String identifier;
    public String identifierref;
    public String title;
    public String href;
    public List<ScormBean> childList;

}
