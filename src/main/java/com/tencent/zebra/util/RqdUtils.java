/*
 * Wraps CrashReport for one-time initialization, setting the user id, uploading stored exception
 * data and reporting exceptions the app has already caught. Each method catches exceptions from
 * CrashReport, so reporting failures do not propagate to the caller. setUserId,
 * doUploadExceptionDatas and tryToLoadUserId also report their own failures through
 * handleCatchException.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.feedback.eup.CrashReport;
import com.tencent.zebra.logic.accountmgr.AccountManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * RQD工具类。
 */
public class RqdUtils
{
    /**
     * Set only after initCrashReport returns, so a call that throws leaves it false and the next
     * init tries again.
     */
    private static AtomicBoolean sAlreadyInit = new AtomicBoolean(false);

    private static final String CATCHED_THROWABLE_TAG = "Catched Throwable";

    private RqdUtils()
    {

    }

    /**
     * 初始化RQD。
     */
    public static void init(Context context)
    {
        try
        {
            if (!sAlreadyInit.get())
            {
                CrashReport.initCrashReport(context, true);
                sAlreadyInit.set(true);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 设置用户ID。
     */
    public static void setUserId(Context context, String openid)
    {
        try
        {
            CrashReport.setUserId(context, openid);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            handleCatchException(e);
        }
    }

    /**
     * 上传已经捕获的异常数据。
     * 
     * @return 是否上传了数据
     */
    public static boolean doUploadExceptionDatas(Context context)
    {
        boolean flag = false;
        try
        {
            // Upload is attempted only when stored data exists. With a count of 0, or when an
            // exception occurs, the result is false.
            int count = CrashReport.countExceptionDatas(context);
            if (count > 0)
            {
                flag = CrashReport.doUploadExceptionDatas();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            handleCatchException(e);
        }
        return flag;
    }

    /**
     * 处理已捕获的异常。
     */
    public static boolean handleCatchException(Throwable throwable)
    {
        return handleCatchException(throwable, null);
    }

    /**
     * 处理已捕获的异常。
     * 
     * @param detail
     *            自定义异常信息
     */
    public static boolean handleCatchException(Throwable throwable, String detail)
    {
        boolean flag = false;
        try
        {
            // The caught throwable becomes the cause of a RuntimeException carrying
            // CATCHED_THROWABLE_TAG, and a newly created Thread object, not the current thread, is
            // passed along. The result is false if reporting throws.
            RuntimeException exception = new RuntimeException(CATCHED_THROWABLE_TAG, throwable);
            flag = CrashReport.handleCatchException(new Thread(), exception, detail, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Reads the uin from AccountManager's user info and sets it only when it is non-empty. A null
     * user info throws inside the try, and that exception is caught and reported.
     */
    public static void tryToLoadUserId(Context context)
    {
        try
        {
            String openid = AccountManager.getInstance().getUserInfo().getUin();
            if (!TextUtils.isEmpty(openid))
            {
                RqdUtils.setUserId(context, openid);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            handleCatchException(e);
        }
    }
}
