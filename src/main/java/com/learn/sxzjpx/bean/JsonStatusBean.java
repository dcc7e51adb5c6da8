/*
 * Response that adds a client id to the shared status fields.
 */
package com.learn.sxzjpx.bean;

public class JsonStatusBean extends JsonBaseBean{
    public String client_id;
}
