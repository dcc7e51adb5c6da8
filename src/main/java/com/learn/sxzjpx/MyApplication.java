/*
 * Holds process-wide state in static fields so any class can reach it: the logged-in user, the
 * application context and the download-service binder. At startup it installs MultiDex, sets up
 * logging and the crash page, initialises xUtils and caches the launcher icon. A static block sets
 * the default pull-to-refresh header and footer before any layout is built. The file-path helpers
 * nest inside each other, create each directory on first use and name the user folders by the
 * logged-in user id. getDownloadServiceBinder returns null until initDownloadService has run and
 * the bind has completed.
 */
package com.learn.sxzjpx;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.annotation.ColorRes;
import android.support.multidex.MultiDex;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.learn.sxzjpx.bean.LoginBean;
import com.learn.sxzjpx.download.DownloadService;
import com.learn.sxzjpx.ui.activity.ErrorActivity;
import com.learn.sxzjpx.utils.Evs;
import com.learn.sxzjpx.utils.LogUtils;
import com.learn.sxzjpx.utils.ManageFile;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.io.File;

import org.xutils.x;

public class MyApplication extends Application {

    /**
     * Set by setUserLoginBean after login and null before that, in which case getLoginUserId and
     * getClientId return empty strings.
     */
    private static LoginBean userLoginBean;
    /**
     * Set only by the service connection's callback, so it stays null until the bind completes;
     * unDownloadService resets it to null.
     */
    private static DownloadService.DownloadServiceBinder downloadSvBinder;
    // 应用实例
    public static MyApplication mApp;
    // 应用程序上下文
    private static Context mContext;
    //设备
    public static final int TYPE_DEVICES = 2;
    /**
     * Kept so that unDownloadService can unbind and stop the service with the same connection and
     * intent that started it.
     */
    private Intent downloadServiceIntent;
    private ServiceConnection downloadServiceconn;

    //全局设置默认的header
    static {
        // Runs once when the class loads, before onCreate, so every SmartRefreshLayout created
        // later picks up these defaults.
        ClassicsHeader.REFRESH_HEADER_LASTTIME = "上次更新 yyyy-MM-dd HH:mm";
        //设置 Header 为经典样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreater((context, layout) -> {
            layout.setPrimaryColorsId(android.R.color.transparent, android.R.color.black);//全局设置主题颜色
            return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);//指定为经典Header
        });
        //设置 Footer 为经典样式
        SmartRefreshLayout.setDefaultRefreshFooterCreater((context, layout) -> {
            return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
        });
    }

    //是否测试
    public static boolean isDebug = BuildConfig.DEBUG;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so that classes in secondary dex files can load once
        // application code starts.
        MultiDex.install(this);//启用分包
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Log output and the crash page follow the build's DEBUG flag, which is false in this
        // release build.
        setDebug(isDebug);
        mApp = this;
        // getContext throws until this assignment has run.
        mContext = getApplicationContext();

        // xUtils must be initialised before any RequestParams built by RequestParamsFactory is
        // sent.
        x.Ext.init(this);
        x.Ext.setDebug(isDebug);

        //缓存图标
        File iconPath = getIconPath();
        // The icon is decoded and written only when the file is absent, so later launches reuse
        // the cached copy.
        if (!iconPath.exists()) {
            Bitmap decodeResource = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
            ManageFile.saveBitmap(iconPath, decodeResource);
        }

    }

    /**
     * Passes the debug flag to LogUtils and sets up crash handling. A crash while the app is in
     * the background closes it silently; otherwise ErrorActivity is shown. If a new crash comes
     * within 2000 ms of the last one, the app closes instead of showing the page again.
     */
    void setDebug(boolean isDebug) {
        LogUtils.setDebug(isDebug);
        //崩溃时显示错误页面
        CaocConfig.Builder.create()
                .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT)
                .trackActivities(true)
                .logErrorOnRestart(false)
                .minTimeBetweenCrashesMs(2000)
                .errorActivity(ErrorActivity.class)
                .apply();
    }

    /**
     * 设置用户信息
     */
    public synchronized static void setUserLoginBean(LoginBean loginBean) {
        // Synchronized together with getUserBean, so a reader on another thread sees the most
        // recently set bean.
        userLoginBean = loginBean;
    }

    /**
     * 获取用户信息
     */
    public synchronized static LoginBean getUserBean() {
        return userLoginBean;
    }

    /**
     * 获取上下文
     */
    public static Context getContext() {
        // Throws right away instead of returning null when called before onCreate.
        if (null == mContext) {
            throw new RuntimeException("Context is null !!");
        }
        return mContext;
    }

    //启动下载服务
    public void initDownloadService() {
        downloadServiceIntent = new Intent(this, DownloadService.class);
        // The service is started as well as bound, so it keeps running apart from this binding
        // until unDownloadService calls stopService.
        startService(downloadServiceIntent);

        downloadServiceconn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // This callback is the only place the binder is set; callers of
                // getDownloadServiceBinder get null until it has run.
                downloadSvBinder = (DownloadService.DownloadServiceBinder) service;
            }
        };
        bindService(downloadServiceIntent, downloadServiceconn, BIND_AUTO_CREATE);
    }

    //获取下载服务
    public static DownloadService.DownloadServiceBinder getDownloadServiceBinder() {
        return downloadSvBinder;
    }

    @Override
    public void onTerminate() {
        unDownloadService();
        super.onTerminate();
    }

    //解绑下载服务
    public void unDownloadService() {
        // Acts only once a bind has completed, so a call before initDownloadService, or a second
        // call, does nothing.
        if (downloadSvBinder != null) {
            // Order matters. Downloads are cancelled and the event listeners keyed on the binder
            // class are removed while the service is still bound. Then the service is unbound and
            // stopped, and the field is cleared last.
            downloadSvBinder.cancelAll();
            Evs.unAllClassEvent(DownloadService.DownloadServiceBinder.class);
            unbindService(downloadServiceconn);
            stopService(downloadServiceIntent);
            downloadSvBinder = null;
        }
    }

    /**
     * 获取用户id
     *
     * @return user_id
     */
    public static String getLoginUserId() {
        // Returns an empty string when no user is logged in, and that id then becomes the user
        // folder name in getUserDir and getUserSdcardDir.
        return getUserBean() == null
                ? "" : getUserBean().user.id;
    }

    /**
     * 获取客户端id
     *
     * @return client_id
     */
    public static String getClientId() {
        return getUserBean() == null
                ? "" : getUserBean().user.client_id;
    }


    /**
     * 获取用户目录
     */
    public static File getUserDir() {
        // Each path helper below follows the same pattern: it builds the path under its parent
        // helper, creates any missing directories with mkdirs and returns the File.
        File file = new File(ManageFile.getAppDir(), getLoginUserId() + "/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    /**
     * @return Json数据目录
     */
    public static File getJsonDir() {
        File file = new File(getUserDir(), "/Json/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * @return 用户额外创建的文件夹
     */
    public static File getUserSdcardDir() {
        // Unlike getUserDir, this directory sits next to the sdcard cache directory: its parent
        // gets an App_Data/<user id> subfolder.
        File file = new File(ManageFile.getSdcardCacheDir().getParentFile(),
                "/App_Data" + "/" + getLoginUserId() + "/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * @return 用户课程目录
     */
    public static File getUserScardCourseDir() {
        File file = new File(getUserSdcardDir(), "/Course/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    /**
     * 获取下载课程的保存路径
     *
     * @param course_no：课号
     * @return 课程保存目录
     */
    public static File getDownloadCourseDir(String course_no) {
        // For example, course_no "C01" resolves to getUserScardCourseDir()/Course/C01, which is
        // created if missing.
        File file = new File(getUserScardCourseDir(), "/Course/" + course_no);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * @param course_no：课号
     * @return 课程下载的文件目录
     */
    public static File getDownloadCourseFileDir(String course_no) {
        // Built by joining strings onto the course directory, which gives .../C01/download for the
        // example above.
        File file = new File(getDownloadCourseDir(course_no) + "/download/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * @return 缓存图标
     */
    public static File getIconPath() {
        // Only builds the path; onCreate writes the file when it does not exist.
        return new File(ManageFile.getAppCacheDir(), "my_icon.jpg");
    }

    /**
     * 获取颜色
     */
    public static int getColorResid(@ColorRes int mColorResid) {
        // Goes through getContext, so it throws if called before onCreate.
        return getContext().getResources().getColor(mColorResid);
    }
}
