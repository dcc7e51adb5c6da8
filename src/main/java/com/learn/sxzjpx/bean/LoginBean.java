/*
 * Login response carrying system details, contact numbers and a nested user record.
 */
package com.learn.sxzjpx.bean;

public class LoginBean extends JsonBaseBean {
    public String system_name;
    public String system_uuid;
    public String tel;
    public String qq;
    public UserBean user;

    /**
     * The user record has its own status and message, separate from those of the outer response.
     */
    public static class UserBean{
        public int status;
        public String id;
        public String client_id;
        public String uuid;
        public String realname;
        public String message;
    }
}
