package com.learn.sxzjpx;

public class HttpUrl {
    /**
     * Every URL below is fixed from the BuildConfig base when this class loads, so changing the
     * host means changing BuildConfig.
     */
    public static final String URL_HTTP = BuildConfig.url;
    public static final String URL_APK = BuildConfig.url_apk;
    public static final String URL_VERSION = URL_HTTP + "/device/version_check.do";//版本
    public static final String URL_LOGIN = URL_HTTP + "/device/login.do";//登录
    public static final String URL_RECOMMEND = URL_HTTP + "/device/recommend.do";//推荐
    public static final String URL_USER_COURSE = URL_HTTP + "/device/user_course.do"; //必修课程
    /**
     * The "!" in paths such as course!elective.do is part of the path and is sent literally.
     */
    public static final String URL_COURSE_ELECTIVE = URL_HTTP + "/device/course!elective.do";//选修课程
    public static final String URL_COURSE_YEAR = URL_HTTP + "/device/course!year.do";//选修中心课程
    public static final String URL_REGISTER = URL_HTTP + "/device/register.do";//注册设备
    public static final String URL_USER_STATUS = URL_HTTP + "/device/user_status.do";//用户状态
    public static final String URL_DATETIME = URL_HTTP + "/device/datetime.do";//获取服务器时间
    public static final String URL_PASSWORD = URL_HTTP + "/device/change_password.do";//修改密码接口
    public static final String URL_EXCEPTION = URL_HTTP + "/device/exception!push.do";//异常上传
    public static final String URL_USER_EXAM = URL_HTTP + "/device/user_exam.do";//测试
    public static final String URL_STUDY_SYNC = URL_HTTP + "/device/study_sync.do";//同步课程
    public static final String URL_COURSE_PAYMENT = URL_HTTP + "/device/course_payment.do";//课程支付
    public static final String URL_USER_RECORD = URL_HTTP + "/device/user_record.do";//学习记录
    public static final String URL_USER_RECORD_YEAR = URL_HTTP + "/device/user_record_year.do";//学习年度


    //这是公共标识
    public static final int CODE_LOGIN = 1;//登录
    /**
     * Request codes run 1 to 15 and are separate from the URLs: codes 12 and 13 have no URL here,
     * and several URLs have no code.
     */
    public static final int CODE_VERSION = 2;//版本
    public static final int CODE_PASSWORD = 3;//修改密码
    public static final int CODE_USER_STATUS = 4;//用户状态
    public static final int CODE_DATETIME = 5;//获取服务器时间
    public static final int CODE_RECOMMEND = 6;//推荐
    public static final int CODE_COURSE_YEAR = 7;//选修中心列表
    public static final int CODE_COURSE_ELECTIVE = 8;//选修课程
    public static final int CODE_STUDY_SYNC = 9;//选修中心课程状态
    public static final int CODE_USER_COURSE = 10;//必修课程
    public static final int CODE_EXCEPTION = 11;//异常数据提交
    public static final int CODE_DOWNLOAD_IMSMANIFEST = 12;//下载imsManifest.xml
    public static final int CODE_FIRST_COURSE_YEAR = 13;//必修课程第一个年度
    public static final int CODE_USER_RECORD_YEAR = 14;//学习年度
    public static final int CODE_USER_RECORD = 15;//学习记录


}
