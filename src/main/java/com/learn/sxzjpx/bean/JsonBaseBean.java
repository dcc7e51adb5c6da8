/*
 * Status, message and timestamp fields shared by the response beans that extend it.
 */
package com.learn.sxzjpx.bean;

public class JsonBaseBean {
    public int status;
    public String message;
    public String timestamp;
}
