/*
 * One navigation entry that nests further entries in childList, forming a tree.
 */
package com.learn.sxzjpx.bean;

import java.util.List;

public class CourseNavBean{
    public String name;
    public String src;
    public String action;
    public String pos;
    public List<CourseNavBean> childList;
}
