/*
 * Background service that runs three recurring jobs, a server push fetch, a local anniversary
 * check and a statistics upload, each selected by an action string. onStartCommand sends the first
 * start, or a null intent after a sticky restart, to scheduleStartupPushes, and every later start
 * to handleAction with the intent's action. The jobs re-arm themselves through scheduleAlarm,
 * whose PendingIntent restarts this service with the same action, so the cycle continues without a
 * long-lived thread. showNotification is shared by the push callback and the anniversary check,
 * and it also arms a LocalPush broadcast.
 */
package com.tencent.zebra.logic.servermanager;

import QualaLio.stReqHeader;

import ObraLor.stWMDBAndroidPushReq;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.camera.CameraActivity;
import com.qq.jce.wup.UniPacket;
import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.MemorialDayHistoryItem;
import com.tencent.zebra.data.prefs.AppContextHolder;
import com.tencent.zebra.data.prefs.DataPrefs;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.data.prefs.VersionPrefs;
import com.tencent.zebra.logic.localpush.LocalPush;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.util.DeviceUtils;
import com.tencent.zebra.util.Util;
import com.tencent.zebra.util.http.RequestHeaders;
import com.tencent.zebra.util.http.HttpRequestTask;
import com.tencent.zebra.util.http.ResponseCallback;

import java.util.Calendar;

/**
 * Push服务，用于获取推送信息，检查纪念日，发送统计等
 */
public class PushService extends Service {
	private static final String TAG = PushService.class.getSimpleName();
	/**
	 * This and imei are filled once in onCreate and passed to RequestHeaders.build for every push
	 * fetch.
	 */
	private int appVersionCode;
	private String imei;
	/**
	 * Created in onCreate and shared by every push HttpRequestTask this service starts.
	 */
	private ResponseCallback callback;
	/**
	 * True until the first onStartCommand, which schedules the startup jobs instead of handling an
	 * action.
	 */
	private boolean firstStart = true;
	/**
	 * Set to this service in onCreate; PushCallback reads it to load string resources.
	 */
	Context context;
	private PushBinder binder = new PushBinder(this);
	/**
	 * Looked up lazily on the first showNotification call.
	 */
	private NotificationManager notificationManager;
	
	/**
	 * Exceptions from startService are caught and printed, so callers do not see them.
	 */
	public static void startPushService(Context context){
		try {
			context.startService(new Intent(context, PushService.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void cancelNotifications(Context context){
		try {
			NotificationManager n = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Ids 1 and 2 are the server-push and anniversary notifications posted through
			// showNotification.
			n.cancel(1);
			n.cancel(2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		VersionPrefs.setContext(context);
		initCallback();
		appVersionCode = DeviceUtils.getAppVersionCode(this);
		imei = DeviceUtils.getDeviceImei(this);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent is what a START_STICKY service receives when the system restarts it, so
		// that case is treated like a first start and re-arms the startup jobs.
		if(firstStart || null == intent){
			scheduleStartupPushes();
			firstStart = false;
			return START_STICKY;
		}
		handleAction(intent.getAction());
		return START_STICKY;
	}
	

	/**
	 * 初始化回报回调
	 */
	private void initCallback() {
		callback = new PushCallback(this);
	}

	/**
	 * 保存推送版本
	 */
	void savePushVersion(final int version) {
		VersionPrefs.setPushVersion(version);
	}

	/**
	 * 获取拉取到的推送版本
	 */
	private int getPushVersion() {
		return VersionPrefs.getPushVersion(0);
	}

	/**
	 * 返回是否检查纪念日
	 */
	public boolean isPushEnabled() {
		return DataPrefs.getCheckAnniversary();
	}

	/**
	 * Posts a notification that opens CameraActivity with the launchPush action. It then stores
	 * today's day of year and arms a LocalPush broadcast for getDaysToPush days ahead, at
	 * getHourToPush o'clock on the hour.
	 */
	final void showNotification(String tickerText, String contentTitile, String contentText, int notifiacationId, Bundle bundle) {
		
		if(null == notificationManager){
			notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		long when = System.currentTimeMillis();
		Notification notification = new Notification(R.drawable.ic_launcher, tickerText, when);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// 转向CameraActivity
		Intent notificationIntent = new Intent(this, CameraActivity.class);
		notificationIntent.setAction("com.tencent.zebra.launchPush");
		if(null != bundle)notificationIntent.putExtras(bundle);
		notificationIntent.putExtra("notification_request", notifiacationId);
		// The notification id doubles as the request code, so ids 1 and 2 keep separate
		// PendingIntents, while FLAG_UPDATE_CURRENT replaces the extras of an earlier one with the
		// same id.
		PendingIntent contentIntent = PendingIntent.getActivity(this, notifiacationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(this, contentTitile, contentText, contentIntent);
		notification.icon = R.drawable.ic_launcher;
		notificationManager.notify(notifiacationId, notification);
		//下次预推送时间
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int nowDay = calendar.get(Calendar.DAY_OF_YEAR);
		GlobalConfigPrefs.setLastPushDay(nowDay);
		// Request code 1 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, so
		// AlarmManager replaces any LocalPush alarm armed earlier instead of adding another.
		Intent intent = new Intent(PushService.this, LocalPush.class);
		//调度本地推送
		PendingIntent pi1 = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Calendar is lenient by default, so a day past the year's end rolls over: day 364 plus 3
		// becomes day 2 of the next year, or day 1 after a leap year.
		calendar.set(Calendar.DAY_OF_YEAR, nowDay+GlobalConfigPrefs.getDaysToPush());
		calendar.set(Calendar.HOUR_OF_DAY, GlobalConfigPrefs.getHourToPush());
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// RTC, unlike the RTC_WAKEUP used in scheduleAlarm, does not wake a sleeping device; the
		// broadcast is delivered when the device next wakes.
		alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pi1);
	}
	
	/**
	 * Push服务自启动
	 */
	private void scheduleStartupPushes() {
		// 基本推送，每小时
		handleAction("com.tencent.zebra.getPush");
		// 统计，启动后5秒
		new Handler().postDelayed(new DataReportTask(PushService.this), 5000);
		// 纪念日推送，每6小时，启动后8秒
		new Handler().postDelayed(new AnniversaryTask(PushService.this), 8000);
	}

	/**
	 * 处理action
	 */
	void handleAction(String action) {
		// An empty or null action falls back to arming the next push fetch, so the fetch cycle
		// keeps going.
		if(TextUtils.isEmpty(action)){
			scheduleAlarm("com.tencent.zebra.getPush");
		}else if ("com.tencent.zebra.getPush".equals(action)) {// 基本推送
			// While the app is in the foreground, the fetch is skipped and retried one hour later.
			if(Util.isOnForeground(this)){
				scheduleAlarm("com.tencent.zebra.getPush");
				return;
			}
			// Fills AppContextHolder with this service only when no context has been set yet.
			if(null == AppContextHolder.getAppContext())AppContextHolder.setAppContext(this);
			final stReqHeader header = RequestHeaders.build("WatermarkDB",
					"WMDBAndroidPush", String.valueOf(appVersionCode),
					imei);
			final stWMDBAndroidPushReq pushReq = new stWMDBAndroidPushReq();
			// Sends the saved push version, which defaults to 0, plus the last chosen province and
			// city, which default to empty strings.
			pushReq.pushVersion = getPushVersion();
			String lastProvince = DataPrefs.getLastChosenLocationProvince("");
			String lastCity = DataPrefs.getLastChosenLocationName("");
			pushReq.province = lastProvince;
			pushReq.city = lastCity;
			UniPacket uniPacket = new UniPacket();
			uniPacket.setServantName("WatermarkDB");
			uniPacket.setFuncName("WMDBAndroidPush");
			uniPacket.setEncodeName("UTF-8");
			uniPacket.put("stReqHeader", header);
			uniPacket.put("stWMDBAndroidPushReq", pushReq);
			// The encoded header and request form the body posted to the URL built from the same
			// servant and function names.
			byte[] data = uniPacket.encode();
			HttpRequestTask task = new HttpRequestTask(RequestHeaders.buildUrl("WatermarkDB",
					"WMDBAndroidPush"), callback, data);
			// The request runs on its own thread; PushCallback schedules the next fetch once bytes
			// come back or the request fails.
			new Thread(task).start();
		} else if ("com.tencent.zebra.anniversary".equals(action)) {// 纪念日推送
			// In the foreground the check is only postponed by six hours; otherwise
			// checkAnniversary runs and re-arms itself in its finally block.
			if(Util.isOnForeground(this))scheduleAlarm("com.tencent.zebra.anniversary");
			else checkAnniversary();
		} else if ("com.tencent.zebra.dataReport".equals(action)) {// 统计信息
			// The report alarm is re-armed hourly whether or not canStartReport allows sending
			// now.
			if(DataReport.getInstance().canStartReport()){
				DataReport.getInstance().sendReport();
			}
			scheduleAlarm("com.tencent.zebra.dataReport");
		} else {
			// Unknown actions also fall back to the hourly push fetch.
			scheduleAlarm("com.tencent.zebra.getPush");
		}
	}
	
	/**
	 * 检查纪念日是否到期
	 */
	private void checkAnniversary(){
		try {
			// When isPushEnabled is false, nothing is posted, but the finally block still re-arms
			// the six-hour check.
			if (isPushEnabled()) {
				MemorialDayHistoryItem day = WatermarkManager.getInstance().getNearestMemorialDay();
				MemorialDayHistoryItem anniversary = DataPrefs.getChosenAnniversary(day, 0, null);
				if(anniversary != null && !TextUtils.isEmpty(anniversary.date)){
					Calendar calendar = Calendar.getInstance();
					StringBuffer buffer = new StringBuffer();
					// Builds today's date as year-month-day with no zero padding, adding 1 because
					// Calendar months start at 0; anniversary.date must match that exact form.
					buffer.append(String.valueOf(calendar.get(Calendar.YEAR))).
						append("-").append(String.valueOf(calendar.get(Calendar.MONTH) + 1)).
						append("-").append(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
					if(buffer.toString().equals(anniversary.date)){
						// Id 2 keeps this notification separate from server pushes, which use id
						// 1.
						showNotification("纪念日到期", "水印相机", "您的纪念日 "+anniversary.name+" 到期", 2, null);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			scheduleAlarm("com.tencent.zebra.anniversary");
		}
	}

	/**
	 * 定时任务，动作为参数
	 */
	void scheduleAlarm(String action) {
		try {
			// Delays are in milliseconds: 3600000 is one hour and 21600000 is six hours; any other
			// action, including null, falls through to the six-hour default.
			long delay = 0;
			if ("com.tencent.zebra.getPush".equals(action))
				delay = 3600000L;// 1小时
			else if ("com.tencent.zebra.anniversary".equals(action))
				delay = 21600000L;// 6小时
			else if ("com.tencent.zebra.dataReport".equals(action))
				delay = 3600000L;// 1小时
			if (delay <= 0)
				delay = 21600000L;// 默认为6小时
			Intent alarmIntent = new Intent();
			alarmIntent.setClass(this, PushService.class);
			alarmIntent.setAction(action);
			// Request code 0 with no flags makes the PendingIntent differ only by action, so each
			// action keeps one alarm and re-arming replaces the pending one.
			PendingIntent pi = PendingIntent.getService(this, 0, alarmIntent, 0);
			AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// RTC_WAKEUP wakes the device so the service restarts on time even while it sleeps.
			mgr.set(AlarmManager.RTC_WAKEUP, delay + System.currentTimeMillis(), pi);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
