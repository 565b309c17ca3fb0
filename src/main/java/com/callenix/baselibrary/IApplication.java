/*
 * Sets up the process-wide helpers once, from an Application and an IApp settings provider. The
 * first call to init builds the single instance. That instance stores the provider in a static
 * field, initialises the utility, log and toast helpers, and copies the provider's HTTP-debug flag
 * onto each HttpLog level switch. Later init calls are ignored, so the provider passed first stays
 * in effect, and getIApp returns null until init has run.
 */
package com.callenix.baselibrary;

import android.app.Application;
import android.util.Log;

import com.callenix.baselibrary.retrofit.utils.HttpLog;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.baselibrary.util.Utils;

public class IApplication {
    private static IApp iApp;
    private static IApplication instance;
    private Application mApplication;

    /**
     * Only the first call builds the instance; a later call with a different IApp changes nothing.
     */
    public static void init(Application app, IApp iapp) {
        if (instance == null) {
            synchronized (IApplication.class) {
                if (instance == null) {
                    instance = new IApplication(app, iapp);
                }
            }
        }
    }

    private IApplication(Application mApplication, IApp iapp) {
        this.mApplication = mApplication;
        // The provider must be stored before initLog and the HttpLog lines, because both read it
        // through the static field.
        IApplication.iApp = iapp;
        Utils.init(mApplication);
        initLog();
        ToastUtils.init(mApplication.getApplicationContext());
        //http请求日志由isHttpDebug()控制
        HttpLog.allowE = iApp.isHttpDebug();
        HttpLog.allowD = iApp.isHttpDebug();
        HttpLog.allowI = iApp.isHttpDebug();
        HttpLog.allowV = iApp.isHttpDebug();
        HttpLog.allowW = iApp.isHttpDebug();
        HttpLog.allowWtf = iApp.isHttpDebug();
    }


    /**
     * 获取应用接口
     */
    public static IApp getIApp() {
        return iApp;
    }

    /**
     * 初始化日志， 日志开关、日志文件夹
     */
    private void initLog() {
        // isLog drives both the master switch and the console switch, so a false value silences
        // console output. Logging to file is switched off here.
        LogUtils.getConfig()
                .setLogSwitch(iApp.isLog())// 设置 log 总开关
                .setConsoleSwitch(iApp.isLog())// 设置是否输出到控制台开关
                .setGlobalTag("DemoApp")// 设置 log 全局标签
                .setLogHeadSwitch(true)// 设置 log 头信息开关
                .setLog2FileSwitch(false)// 打印 log 时是否存到文件的开关
                .setDir("")// 日志文件目录
                .setFilePrefix("")// 日志文件前缀
                .setBorderSwitch(true)// 输出日志是否带边框开关
                .setConsoleFilter(Log.VERBOSE)// log 控制台过滤器
                .setFileFilter(Log.VERBOSE)// log 文件过滤器
                .setStackDeep(1);// log 栈深度
    }

}
