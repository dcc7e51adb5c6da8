/*
 * Builds the xUtils RequestParams for every server call. Each API request starts from
 * baseRequestParams and collects its fields in a HashMap, usually seeded with user_id by
 * getCommonData. AesUtil turns that map into JSON and encrypts it, and createrParams sends the
 * result to a fixed HttpUrl endpoint as the single form parameter "param". downloadImsmanifest is
 * the exception: it is a plain file download with no encrypted payload. User and client ids come
 * from MyApplication, so they are empty strings until a login bean is set.
 */
package com.learn.sxzjpx;

import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.bean.ScormStudy;
import com.learn.sxzjpx.utils.AesUtil;
import com.learn.sxzjpx.utils.AppUtils;
import com.learn.sxzjpx.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.xutils.http.RequestParams;

public class RequestParamsFactory {
    //构建基础参数类型
    public static RequestParams baseRequestParams() {
        RequestParams baseParams = new RequestParams();
        // Timeouts are in milliseconds, so 30000 gives 30 seconds each to connect and to read;
        // every request built here shares these values.
        baseParams.setConnectTimeout(30000);
        baseParams.setReadTimeout(30000);
        baseParams.setCacheMaxAge(5000);
        // https is checked against the platform's trusted certificates; xUtils' own default trusts any.
        baseParams.setSslSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        return baseParams;
    }

    //加密方法
    public static String EncryptJsonStr(Map<String, Object> map) {
        // The map is first serialized to a JSON string, and that string is what gets encrypted;
        // the ciphertext becomes the value of "param".
        String valueJson = AesUtil.valueJson(map);
        LogUtils.e("json=" + AesUtil.encrypt(valueJson));
        return AesUtil.encrypt(valueJson);
    }

    //返回一个带user_id的通用map
    public static Map<String, Object> getCommonData() {
        // Returns a new map on each call, so callers can add their own keys without affecting
        // other requests; user_id is an empty string when nobody is logged in.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", MyApplication.getLoginUserId());//每条都要
        return map;
    }

    //构造参数
    public static RequestParams createUrlParams(String childUrl) {
        RequestParams params = baseRequestParams();
        // Adds no parameters; the caller supplies the full URL.
        params.setUri(childUrl);
        return params;
    }

    //构造参数
    public static RequestParams createrParams(String childUrl, String param) {
        RequestParams params = baseRequestParams();
        params.setUri(childUrl);
        // Every request field travels inside this one encrypted value rather than as separate
        // parameters.
        params.addParameter("param", param);
        return params;
    }

    //下载imsmanifest.xml
    public static RequestParams downloadImsmanifest(CourseBean course) {
        RequestParams baseParams = baseRequestParams();
        String childUrl = "/imsmanifest.xml";
        // For example, a courseware_url ending in /c1 gives the URL .../c1/imsmanifest.xml.
        baseParams.setUri(course.courseware_url + childUrl);
        // With resume off, an interrupted download starts again from the beginning; with rename
        // off, the file keeps the fixed name imsmanifest.xml.
        baseParams.setAutoResume(false);//断点下载
        baseParams.setAutoRename(false);//自动保存文件名（文件名后缀＋）
        // Saved in the course directory, which getDownloadCourseDir creates if missing.
        baseParams.setSaveFilePath(MyApplication.getDownloadCourseDir(course.course_no).getAbsolutePath() + childUrl);
        return baseParams;
    }

    //修改密码
    public static RequestParams getChangePassword(String old_password, String new_password) {
        Map<String, Object> map = getCommonData();
        map.put("old_password", old_password);
        map.put("new_password", new_password);
        // Both passwords travel inside the encrypted payload along with user_id.
        return createrParams(HttpUrl.URL_PASSWORD, EncryptJsonStr(map));
    }

    public static RequestParams getLogin(String username, String password) {
        // Starts from an empty map instead of getCommonData, because no user id exists before
        // login.
        Map<String, Object> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        return createrParams(HttpUrl.URL_LOGIN, EncryptJsonStr(map));
    }

    //推荐
    public static RequestParams getRecommend() {
        return createrParams(HttpUrl.URL_RECOMMEND, EncryptJsonStr(getCommonData()));
    }

    //选修课

    public static RequestParams getElectiveCourse(String course_id) {
        Map<String, Object> map = getCommonData();
        map.put("course_id", course_id);
        return createrParams(HttpUrl.URL_COURSE_ELECTIVE, EncryptJsonStr(map));
    }

    //必修课
    public static RequestParams getUserCourse() {
        return createrParams(HttpUrl.URL_USER_COURSE, EncryptJsonStr(getCommonData()));
    }

    //选修中心

    public static RequestParams getElectiveCenterCourse(String year, String course_type) {
        Map<String, Object> map = getCommonData();
        map.put("year", year);
        map.put("course_type", course_type);
        return createrParams(HttpUrl.URL_COURSE_YEAR, EncryptJsonStr(map));
    }

    //用户状态
    public static RequestParams getUserStatus() {
        Map<String, Object> map = getCommonData();
        // Adds the client id from the current login bean, which is empty when no bean is set.
        map.put("client_id", MyApplication.getClientId());
        return createrParams(HttpUrl.URL_USER_STATUS, EncryptJsonStr(map));
    }

    //版本
    public static RequestParams getVersion() {
        Map<String, Object> map = getCommonData();
        // Reports the installed version name and the device type constant 2, sent as the string
        // "2".
        map.put("version", AppUtils.getAppVersionName(MyApplication.getContext()));
        map.put("device", MyApplication.TYPE_DEVICES + "");//type设备类型
        return createrParams(HttpUrl.URL_VERSION, EncryptJsonStr(map));
    }

    //异常上传
    public static RequestParams getException(String errorDetails) {
        // Leaves out user_id, so error details can be sent whether or not a user is logged in.
        Map<String, Object> map = new HashMap<>();
        map.put("exception", errorDetails);
        map.put("device", MyApplication.TYPE_DEVICES + "");//type设备类型
        return createrParams(HttpUrl.URL_EXCEPTION, EncryptJsonStr(map));
    }

    //获取年度
    public static RequestParams getUserRecordYears() {
        return createrParams(HttpUrl.URL_USER_RECORD_YEAR, EncryptJsonStr(getCommonData()));
    }

    //学习记录（某年度）
    public static RequestParams getUserRecord(String year) {
        Map<String, Object> map = getCommonData();
        map.put("year", year);
        return createrParams(HttpUrl.URL_USER_RECORD, EncryptJsonStr(map));
    }

    //同步学习记录
    public static RequestParams getStudySync(List<ScormStudy> studyList) {
        Map<String, Object> map = getCommonData();
        // The list goes in as an object and AesUtil.valueJson serializes it to JSON along with the
        // rest of the map.
        map.put("study", studyList);
        return createrParams(HttpUrl.URL_STUDY_SYNC, EncryptJsonStr(map));
    }

}
