/*
 * Response with only the shared status, message and timestamp fields.
 */
package com.learn.sxzjpx.bean;

public class PasswordBean extends JsonBaseBean{
}
