/*
 * Runs the app's main camera screen: a live preview in capture mode, then an edit view where a
 * shot, a picked-and-cropped picture or a picture from another camera app is shown under a
 * watermark, and finally save and share. Every picture source ends in processCapturedPhoto, which
 * decodes, scales and rotates the bytes into CameraJobModule's previewBitmap and posts job 20; the
 * done button then leads to saveAndShare, which posts job 12. The static launchMode (CAPTURE_MODE
 * or PICK_MODE) decides what back, cancel, resume and the thumb bar do. Work leaves the activity
 * by two routes: handler messages run on the main thread, and numbered jobs go to the
 * CameraJobModule singleton. Activity results with request codes 1001 to 1009 link the picker,
 * crop, library, save page and external editor steps.
 */
package com.android.camera;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.camera.ui.CameraSwitcher;
import com.android.camera.ui.RotateImageView;
import com.android.camera.ui.WaterMarkBtnSwitch;
import com.android.camera_sdk.CameraHolder;
import com.android.camera_sdk.MyCamCrashHandler;
import com.tencent.camera.CameraFlashModeSelectionView;
import com.tencent.camera_sdk.DeviceMatchParse;
import com.tencent.camera_sdk.PhoneProperty;
import com.tencent.common_sdk.LogUtil;
import com.tencent.component.utils.PlatformUtil;
import com.tencent.gallery.app.imp.GalleryAppImpl;
import com.tencent.gallery.common_sdk.ApiHelper;
import com.tencent.gezebra.R;
import com.tencent.gezebra.loader.ProxyDispatcher;
import com.tencent.tmassistantsdk.selfUpdateSDK.ITMSelfUpdateSDKListener;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDK;
import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.data.database.WatermarkTypeItem;
import com.tencent.zebra.data.database.WmAdItem;
import com.tencent.zebra.data.prefs.AppContextHolder;
import com.tencent.zebra.data.prefs.DataPrefs;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.logic.accountmgr.AccountManager;
import com.tencent.zebra.logic.accountmgr.vip.VipListener;
import com.tencent.zebra.logic.accountmgr.vip.VipManager;
import com.tencent.zebra.logic.advert.AdDialog;
import com.tencent.zebra.logic.advert.AdDialogShower;
import com.tencent.zebra.logic.advert.AdLoadCallback;
import com.tencent.zebra.logic.blacklist.BlackList;
import com.tencent.zebra.logic.action.AppServices;
import com.tencent.zebra.logic.download.FontDownloader;
import com.tencent.zebra.logic.download.FontManager;
import com.tencent.zebra.logic.cache.ImageLoaderProvider;
import com.tencent.zebra.logic.localpush.LocalPush;
import com.tencent.zebra.logic.mgr.AppVersionManager;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.logic.mgr.FaceManager;
import com.tencent.zebra.logic.mgr.LocationInfoManager;
import com.tencent.zebra.logic.mgr.OrientationManager;
import com.tencent.zebra.logic.mgr.ProxyDataManager;
import com.tencent.zebra.logic.mgr.RecentSearchCache;
import com.tencent.zebra.logic.mgr.ResourceManager;
import com.tencent.zebra.logic.mgr.TimeCostLogger;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;
import com.tencent.zebra.logic.report.store.ReportManager;
import com.tencent.zebra.logic.share2.ShareManager;
import com.tencent.zebra.logic.face.FaceRecord;
import com.tencent.zebra.opensource.viewpagerindicator.TabPageIndicator;
import com.tencent.zebra.ui.camera.CategoryPagerAdapter;
import com.tencent.zebra.ui.camera.GuideOverlay;
import com.tencent.zebra.ui.camera.PathCallback;
import com.tencent.zebra.ui.camera.SelectionListener;
import com.tencent.zebra.ui.camera.ThumbParentViewPager;
import com.tencent.zebra.ui.crop.PictureCropActivity;
import com.tencent.zebra.ui.dialog.DownloadTtpicDialog;
import com.tencent.zebra.ui.library.LibraryActivity;
import com.tencent.zebra.ui.operation.QZoneOpenVIPActivity;
import com.tencent.zebra.ui.settings.SettingsActivity;
import com.tencent.zebra.ui.share.SaveShareActivity;
import com.tencent.zebra.util.BitmapUtils;
import com.tencent.zebra.util.DateUtils;
import com.tencent.zebra.util.DeviceUtils;
import com.tencent.zebra.util.DialogUtils;
import com.tencent.zebra.util.ExifUtil;
import com.tencent.zebra.util.FileUtil;
import com.tencent.zebra.util.NetworkUtils;
import com.tencent.zebra.util.PreferenceUtil;
import com.tencent.zebra.util.SosoMapLocation;
import com.tencent.zebra.util.StorageUtil;
import com.tencent.zebra.util.UriUtils;
import com.tencent.zebra.util.Util;
import com.tencent.zebra.util.kapalaiadapter.KapalaiAdapterUtil;
import com.tencent.zebra.util.qqface.QQFaceInfo;
import com.tencent.zebra.util.qqface.QQFaceNode;
import com.tencent.zebra.watermark.ConfigCache;
import com.tencent.zebra.watermark.WatermarkRenderer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * Besides the listed interfaces, many small listener classes receive this activity and read or
 * write its package-private fields and methods, so those members are part of how the screen works
 * and not only internal state.
 */
public class CameraActivity extends ActivityBase
		implements DialogInterface.OnCancelListener,
		View.OnClickListener, CameraSwitcher.CameraSwitchListener,
		VipListener, PathCallback, SelectionListener {

	/**
	 * Assigned in onCreate from the application's vibrator service; the static vibrate method
	 * reads it, so vibrate only works after an instance has been created.
	 */
	public static Vibrator vibrator;
	/**
	 * Public static flag; nothing in this class reads or writes it.
	 */
	public static boolean isVibrateEnabled;
	private static final String TAG = CameraActivity.class.getSimpleName();
	/**
	 * Static and shared by every instance: -1 before the first onCreate and again after onDestroy,
	 * CAPTURE_MODE during live preview and PICK_MODE while a picture is being edited.
	 * isCaptureModeStatic reads it without an instance.
	 */
	static int launchMode = -1;

	/** Normal camera capture mode. */
	private static final int CAPTURE_MODE = 0;
	/** A captured or picked picture is being edited. */
	private static final int PICK_MODE = 1;

	Resources resources;
	private Animation slideInAnimation;
	private Animation slideOutAnimation;
	
	/**
	 * True only between onResume and onPause; it gates showManagedDialog, the upgrade and photo
	 * loading dialogs, shouldSkipDialog and showUpdateDialog.
	 */
	boolean isResumed;
	/**
	 * Set once in onCreate from needsDeviceNotice. When true, pictures come from another camera
	 * app (killConflictingCameraApp), stored rotation compensation is skipped, and
	 * showPreviewState builds a reduced top bar.
	 */
	private boolean isUnsupported;
	/**
	 * Set by the crop result just before processCapturedPhoto runs and cleared in returnToPreview;
	 * while true the stored rotation compensation counts as zero, both in processCapturedPhoto and
	 * in updateRotation.
	 */
	volatile boolean fromCrop;
	/**
	 * Set to 0 in onCreate; onCameraSelected compares it with the chosen camera id and
	 * isFilterMode with 2.
	 */
	private int cameraState;
	/**
	 * The start time of launching
	 */
	private long startTime;
	/**
	 * Category and watermark ids taken from a launch URI or extras; applyWatermark sets both back
	 * to null when it hands the choice to the library screen.
	 */
	String categoryId;
	String watermarkId;
	private String refreshText;
	private String refreshingText;
	private String refreshedText;
	private CameraFlashModeSelectionView flashSelectionView;
	private RotateImageView backButton;
	private Button feedbackButton;
	RelativeLayout cosmeticPart;
	View restoreButton;
	private RotateImageView filterButton;
	private RotateImageView faceBeautyButton;
	private RelativeLayout scanningLayout;
	private RotateImageView locationButton;
	private ShutterButton shutterButton;
	private RotateImageView doneButton;
	RotateImageView albumButton;
	RotateImageView secondaryButton;
	private RotateImageView cancelEditButton;
	private RotateImageView shareButton;
	private WaterMarkBtnSwitch watermarkSwitch;
	View cateHidePart;
	RotateImageView todayRecommendView;
	/**
	 * Created on the first showDownloadDialog call and reused afterwards, together with the two
	 * text views it fills.
	 */
	DownloadTtpicDialog downloadDialog;
	private ProgressDialog progressDialog;
	/**
	 * Built once by showNetworkDialog and kept for later calls.
	 */
	AlertDialog networkDialog;
	private Dialog dialog;
	private NetworkReceiver networkReceiver;
	String refreshLocFailedText;
	String refreshWeatherFailedText;
	/**
	 * Path of the picture taken by an external camera app.
	 */
	String testImagePath;
	
	RelativeLayout guideContainer;
	private ViewStub tutorialStub;
	FrameLayout overlayLayout;
	FrameLayout thumbParentLayout;
	ThumbParentViewPager thumbPager;
	CategoryPagerAdapter thumbAdapter;
	private TabPageIndicator indicator;
	private ImageButton settingButton;
	private Button libraryButton;
	private TextView completeButton;
	private ImageButton closeButton;
	private RelativeLayout thumbGuideLayout;
	private ImageView libraryNewIndicator;
	private RelativeLayout contentLayout;

	View shutterSwitcher;
	private FrameLayout mainContent;
	RelativeLayout waterMarkBase;
	RelativeLayout topBarContainer;
	ViewGroup rightPart;
	ViewGroup leftPart;
	private RotateImageView switchCameraButton;
	private IntentFilter connectivityFilter;
	/**
	 * The gesture detector is fed from dispatchTouchEvent only when no overlay or thumb bar takes
	 * the touch.
	 */
	private GestureHandler gestureHandler;
	private GestureDetector gestureDetector;
	private ITMSelfUpdateSDKListener selfUpdateListener;
	/**
	 * Taken from getIntent on the first window focus; openSavedPicture reads its platform extra
	 * and extras when a proxy launch finishes.
	 */
	Intent initialIntent;
	/**
	 * Set when the launch intent carries any extras; nothing in this class reads it afterwards.
	 */
	private boolean hasExtras;
	Dialog exitDialog;
	AdDialog adDialog;
	private TextView downloadTextSecond;
	private TextView downloadButton;
	/**
	 * Dismissed in onStop if it is showing.
	 */
	Dialog mStopDialog;
	private ProgressDialog loadingDialog;
	private ProgressDialog upgradeDialog;
	private ProgressDialog photoLoadingDialog;
	/**
	 * Chosen in onCreate; most lifecycle, key and touch handlers forward to it, several after a
	 * null check.
	 */
	public PhotoModule photoModule;
	/**
	 * Ids of the filters or beauty effects already applied to the current picture, each stored
	 * once. Its size chooses which bitmap goes to the external editor and whether the restore
	 * button shows; returnToPreview and clearFilters empty it.
	 */
	private List<String> filterList;
	Context appContext;
	GalleryAppImpl galleryApp;
	/**
	 * Action strings kept in fields; nothing in this class reads them.
	 */
	String gotoPhotoFilterAction = "gotoPhotoFilter";
	String gotoFaceBeautyAction = "gotoFaceBeauty";
	/**
	 * Id of the effect last sent to the external editor; an OK result for request 1008 or 1009
	 * adds it to filterList.
	 */
	private String currentFilterId = "";
	/**
	 * Set when an editor result arrives while filterList already holds an entry, so at least two
	 * effects are stacked on the picture.
	 */
	boolean multiSelected = false;
	/**
	 * Holds the first-run flag read in onCreate (default true); first-run behaviour in onResume,
	 * onCreate and showPreviewState keys off it.
	 */
	boolean hasSavedData = false;
	/**
	 * Makes the work in onWindowFocusChanged run on the first focus only; it stays true if reading
	 * the intent fails, so the next focus tries again.
	 */
	private boolean isFirstFocus = true;
	/**
	 * True only from onCreate until the end of the first onResume, which is how that first resume
	 * skips the weather refresh.
	 */
	private boolean needsRefresh = false;
	/**
	 * Lets onResume show the no-network dialog at most once per instance.
	 */
	private boolean showNetworkHint = true;
	/**
	 * First-run flag for the thumb bar guide; the guide button clears it and stores false.
	 */
	boolean showThumbGuide = false;
	private boolean frontCameraEnabled = true;
	boolean isActive = true;
	/**
	 * isVip mirrors a proxy launch and isNotVip a normal one; onNewIntent compares the new launch
	 * source with them and rebuilds the views only when it changed.
	 */
	private boolean isVip = false;
	private boolean isNotVip = false;
	/**
	 * Volatile because listeners on other threads set it while the location editor (request 1006)
	 * is open; onPause then leaves the location listener running, and the 1006 result clears it.
	 */
	volatile boolean isLocationRequested = false;
	/**
	 * Stops killConflictingCameraApp from starting a second external camera launch; the 1002
	 * result clears it.
	 */
	private volatile boolean isLaunchingCamera = false;
	/**
	 * 0 until the first picture, then -1 or 1 for the orientation class of the last decoded
	 * picture; a change clears the image cache in processCapturedPhoto.
	 */
	private int orientationState = 0;
	private View previewBg = null;
	ImageView previewImage = null;
	private RelativeLayout tipsContainerHolder = null;
	RotateImageView hintText = null;
	private View bottomBar = null;
	/**
	 * Both callbacks are made at construction with this activity, before onCreate runs.
	 */
	AdLoadCallback stateListener = new PanelStateListener(this);
	AdDialogShower callbackListener = new DialogShowListener(this);
	/**
	 * Keeps a second external editor launch from starting until the result for request 1008 or
	 * 1009 arrives, or until the source path turns out empty.
	 */
	private boolean isHandlingResult = false;
	/**
	 * While true, back, cancel-edit and the back key do nothing; processCapturedPhoto leaves it
	 * set for tracks whose id starts with face until handleFaceMessage clears it.
	 */
	public boolean isBusy = false;
	/**
	 * Not read or written elsewhere in this class.
	 */
	int pendingState = 0;
	/**
	 * Created at construction, so every message helper and listener can use it from onCreate
	 * onward.
	 */
	public Handler handler = new CameraActivityHandler(this);
	/**
	 * Reentry guard for processCapturedPhoto; its finally block always clears it.
	 */
	volatile boolean isTakingPhoto = false;
	/**
	 * Guards saveAndShare and onShareChangeRequested so only one save job runs at a time;
	 * resetSavingState clears it.
	 */
	public volatile boolean isSaving = false;
	/**
	 * -1 means no ringer mode was saved. setSilentMode stores the mode it replaces and
	 * restoreRingerMode puts that mode back.
	 */
	int savedRingerMode = -1;
	/**
	 * Set when an upgrade dialog is asked for while the first-run overlay covers the screen;
	 * dismissThumbOverlay then shows the dialog.
	 */
	private volatile boolean pendingUpgrade = false;
	protected boolean beautyEnabled = false;

	/**
	 * Builds the whole screen in a fixed order. Singletons that post to handler (job module,
	 * version manager, watermark manager, renderer) start before any view exists; the launch
	 * intent is handled before initViews because initThumbBar and initBackButton read the
	 * proxy-launch flag; initViews must run before the photo module init, which receives
	 * mainContent. The connectivity receiver is only prepared here, onResume registers it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startTime = System.currentTimeMillis();
		TimeCostLogger.getInstance().startTiming("first_launch_time");
		appContext = this;
		resources = getResources();
		filterList = new ArrayList<String>(2);
		System.currentTimeMillis();

		// The listener object has to exist before the self-update SDK is initialised with it; a
		// failing SDK init is logged and startup goes on.
		initUpdateListener();
		TMSelfUpdateSDK sdk = TMSelfUpdateSDK.getInstance();
		try {
			sdk.initTMSelfUpdateSDK(getApplicationContext(), "YOUR_APP_ID",
					"0", selfUpdateListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.currentTimeMillis();
		// Published as the app context for code that reads AppContextHolder; onDestroy sets it
		// back to null.
		AppContextHolder.setAppContext(this);
		galleryApp = (GalleryAppImpl) getApplicationContext();
		// The first onResume after creation skips the weather refresh.
		needsRefresh = true;
		System.currentTimeMillis();
		CameraJobModule.getInstance().init(appContext, handler);
		System.currentTimeMillis();
		AppVersionManager.getInstance().init(appContext, handler);
		System.currentTimeMillis();
		// Job 42 is queued only when the version manager reports no pending upgrade; job 44 is
		// queued on every start.
		if (!AppVersionManager.getInstance().needsUpgrade()) {
			sendMessageDelayedNow(42);
		}
		sendMessageDelayedNow(44);
		System.currentTimeMillis();
		// The receiver and filter are made once here; onResume registers and onPause unregisters
		// them, so each resume is matched by one pause.
		networkReceiver = new NetworkReceiver(this);
		connectivityFilter = new IntentFilter();
		connectivityFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		System.currentTimeMillis();
		WatermarkManager.getInstance().init(galleryApp, handler);
		AppServices.getInstance().attach(this);
		System.currentTimeMillis();
		System.currentTimeMillis();
		WatermarkRenderer.getInstance().setup((Activity) appContext);
		System.currentTimeMillis();
		ApiHelper.HAS_SURFACE_TEXTURE = false;
		if (ApiHelper.HAS_SURFACE_TEXTURE) {
			setContentView(R.layout.camera_main);
		} else {
			setContentView(R.layout.camera_main_2_3);
		}
		System.currentTimeMillis();
		// Runs before the proxy-launch check just below: a MAIN or still-image action resets the
		// flag, so the launch source seen by isVip and by initViews is the one after this reset.
		handleLaunchIntent(getIntent());
		System.currentTimeMillis();
		if (galleryApp.isProxyLaunch()) {
			isVip = true;
		} else {
			isNotVip = true;
		}
		initViews();
		System.currentTimeMillis();
		WatermarkRenderer.getInstance().attachTo(waterMarkBase, handler);
		// The screen always starts in live preview mode.
		setLaunchMode2(CAPTURE_MODE);
		System.currentTimeMillis();
		ImageLoaderProvider.getInstance().init(appContext);
		System.currentTimeMillis();
		// Path of the file an external camera app writes; read back in the 1002 result.
		testImagePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator + "test1.jpg";
		refreshText = resources.getString(R.string.refresh_btn);
		refreshingText = resources.getString(R.string.refreshing_txt);
		refreshedText = resources.getString(R.string.refreshed_txt);
		refreshLocFailedText = resources
				.getString(R.string.refresh_loc_failed_txt);
		refreshWeatherFailedText = resources
				.getString(R.string.refresh_weather_failed_txt);
		gestureHandler = new GestureHandler(this);
		gestureDetector = new GestureDetector(appContext, gestureHandler);
		// Recomputes device settings only when none are saved or the saved app version differs, so
		// this normally does nothing after the first start of a version.
		checkDeviceConfig();
		System.currentTimeMillis();
		// Evaluated once per instance; it also sends a report for each unsupported case.
		isUnsupported = needsDeviceNotice();

		System.currentTimeMillis();

		// Any exception in this block is logged and reported without a crash; the steps after the
		// failing one, including the first-run handling and the orientation manager init, are then
		// skipped.
		try {
			if (ApiHelper.HAS_SURFACE_TEXTURE) {
				if (!PhoneProperty.instance().isS3Focus()) {
					photoModule = new PhotoModule4_0();
				}
			} else {
				photoModule = new PhotoModule2_3();
			}

			cameraState = 0;

			photoModule.init(this, mainContent, true);

			System.currentTimeMillis();
			// On a first run with a normal launch the flag is stored as false and job 43 is
			// queued; a first run under a proxy launch keeps the flag for a later start. When it
			// is not a first run the tutorial stub is hidden.
			hasSavedData = GlobalConfigPrefs.getFirstRun(true);
			showThumbGuide = GlobalConfigPrefs.getFirstShow9Thumb(true);
			// The loading thread starts only after the photo module has been set up.
			startBackgroundLoading();
			System.currentTimeMillis();

			if (hasSavedData) {
				if (!galleryApp.isProxyLaunch()) {
					GlobalConfigPrefs.setFirstRun(false);
					sendMessageDelayedNow(43);
				}
			} else {
				tutorialStub.setVisibility(View.GONE);
			}
			System.currentTimeMillis();
			OrientationManager.getInstance().init(appContext, handler);
			System.currentTimeMillis();
		} catch (Exception e) {
			e.printStackTrace();
			MyCamCrashHandler.uploadNoCrashButException(e);
		}

		// On an unsupported device the external camera app is launched right away, except on the
		// first run.
		if (isUnsupported && !hasSavedData) {
			killConflictingCameraApp();
		}

		System.currentTimeMillis();

		// The launch report carries the launch mode set by handleLaunchIntent and is sent after
		// 500 ms.
		ReportInfo info = ReportInfo.create(1, 1);
		info.setRefer(DataReport.getInstance().getLauchMode());
		DataReport.getInstance().reportDelay(info, 500);
		slideInAnimation = AnimationUtils.loadAnimation(appContext,
				R.anim.slide_in_from_bottom);
		slideOutAnimation = AnimationUtils.loadAnimation(appContext,
				R.anim.slide_out_to_bottom);
		vibrator = (Vibrator) getApplication().getSystemService(
				Context.VIBRATOR_SERVICE);
		// Job 48 is queued with a delay of 1000 ms.
		enqueueJob(48, 0, 0, null, null, 1000);
	}

	@Override
	protected void onStart() {
		System.currentTimeMillis();
		super.onStart();
	}

	/**
	 * Undoes what onResume set up: the ringer mode is restored, the receiver unregistered and
	 * orientation updates stopped. Both pause halves of the photo module run back to back. Reports
	 * are uploaded and stored, and the VIP listener added in onResume is removed.
	 */
	@Override
	public void onPause() {
		super.onPause();
		System.currentTimeMillis();
		isResumed = false;
		isPaused = true;
		restoreAudioMode();
		System.currentTimeMillis();
		unregisterReceiver(networkReceiver);
		System.currentTimeMillis();
		OrientationManager.getInstance().disableListener();
		// The location listener stays on while the location editor is open; it is stopped here
		// only when no such request is pending.
		if (!isLocationRequested) {
			SosoMapLocation.getInstance().stopLocListener();
		}
		System.currentTimeMillis();
		if (photoModule != null) {
			photoModule.onPauseBeforeSuper();
			photoModule.onPauseAfterSuper();
		}
		System.currentTimeMillis();
		AppServices.getInstance().onPause();
		System.currentTimeMillis();
		ReportManager.getInstance().upload();
		System.currentTimeMillis();
		DataReport.getInstance().save();
		VipManager.getInstance().removeListener(this);
	}

	/**
	 * Registers the connectivity receiver, silences the ringer when the preference asks for it,
	 * reapplies the stored camera rotation for the active lens, resumes the photo module and
	 * location, then schedules message 10023 after 300 ms and adds the VIP listener. Exceptions
	 * from the self-update SDK and from the photo module resume are logged, not rethrown.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			TMSelfUpdateSDK.getInstance().onResume(this);
		} catch (Throwable e1) {
			e1.printStackTrace();
		}
		System.currentTimeMillis();
		// The receiver is recreated if it is missing, so registering never gets a null receiver.
		if (networkReceiver == null) {
			networkReceiver = new NetworkReceiver(this);
		}
		registerReceiver(networkReceiver, connectivityFilter);
		System.currentTimeMillis();
		enterSilentMode();
		System.currentTimeMillis();
		isResumed = true;
		// In pick mode the edited picture is on screen and the preview rotation is left alone; the
		// front and back lenses each keep their own stored rotation.
		if (launchMode != PICK_MODE && photoModule != null) {
			int cameraRotate;
			if (photoModule.isFrontCamera()) {
				cameraRotate = GlobalConfigPrefs.getFrontCameraRotate();
			} else {
				cameraRotate = GlobalConfigPrefs.getBackCameraRotate();
			}
			photoModule.rotateCamera(cameraRotate);
		}

		System.currentTimeMillis();
		isActive = true;
		try {
			isPaused = false;
			OrientationManager.getInstance().enableListener();

			if (photoModule != null) {
				photoModule.onResumeBeforeSuper();
				photoModule.onResumeAfterSuper();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.currentTimeMillis();
		SosoMapLocation.getInstance().checkLocListener();
		System.currentTimeMillis();

		// On a supported device in pick mode the right part and hint are hidden, since the edit
		// controls are showing.
		if (launchMode == PICK_MODE && !isUnsupported) {
			hideTipsAndRightPart();
		}

		System.currentTimeMillis();
		// Skipped on the first resume after onCreate; on later resumes
		// refreshWeatherIfNeeded(false) refreshes only when the data is missing or older than 30
		// minutes.
		if (!needsRefresh) {
			refreshWeatherIfNeeded(false);
		}
		System.currentTimeMillis();
		needsRefresh = false;
		// The renderer's views are attached to the watermark frame again on every resume.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.waterframebase);
		WatermarkRenderer.getInstance().reattachViews(layout);
		System.currentTimeMillis();
		// Shown only on a first run with a normal launch, and at most once per instance.
		if (!hasSavedData && !galleryApp.isProxyLaunch() && showNetworkHint) {
			showNetworkHint = false;
			showNetworkDialog();
		}
		System.currentTimeMillis();
		System.currentTimeMillis();
		StorageUtil.isSdcardCanTakePhoto(appContext);
		System.currentTimeMillis();
		System.currentTimeMillis();
		// Services are refreshed only while resumed in capture mode, never during edit.
		if (isResumedCameraMode()) {
			AppServices.getInstance().refresh();
		}
		System.currentTimeMillis();
		if (handler != null) {
			handler.sendEmptyMessageDelayed(10023, 300L);
		}

		VipManager.getInstance().addListener((VipListener) this);
	}

	/**
	 * On the first focus it ends the launch timing, starts the share manager, keeps the intent for
	 * openSavedPicture and shows the test-mode marker only when the URL test mode is on. If
	 * getIntent throws, the flag stays set so the next focus repeats the work.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (isFirstFocus) {
			TimeCostLogger.getInstance().endTiming("first_launch_time");
			ShareManager.getInstance().init(appContext);
			try {
				initialIntent = getIntent();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			isFirstFocus = false;
			if (Util.URL_TEST_MODE) {
				findViewById(R.id.testmode).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.testmode).setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		if (photoModule != null) {
			photoModule.onConfigurationChanged(config);
		}
	}

	/**
	 * Handles the clicks this activity registered itself for: done, cancel edit, the daily
	 * recommendation, the watermark switch and the thumb bar buttons. Other buttons have their own
	 * listener classes.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.done_button:
			saveAndShare();
			break;
		case R.id.cancel_edit:
			// Cancel does nothing while busy. With a proxy launch in pick mode and a pending
			// picture path, the activity finishes and marks the picture as pending; otherwise it
			// goes back to live preview.
			if (!isBusy) {
				TimeCostLogger.getInstance().startTiming("cancel_pic_time");
				DataReport.getInstance().report(ReportInfo.create(3, 6));
				TimeCostLogger.getInstance().endTiming("cancel_pic_time");
				if (launchMode == PICK_MODE && galleryApp.isProxyLaunch()
						&& !TextUtils.isEmpty(ProxyDataManager.getInstance().pendingPicPath)) {
					ProxyDataManager.getInstance().isPending = true;
					finish();
				} else {
					returnToPreview();
				}
			}
			break;
		case R.id.today_recommend_iv:
			// Looks through the ad items for the first one with position id 4; nothing is shown
			// when none matches or its URL is empty.
			ArrayList<WmAdItem> wmAdItems = WatermarkManager.getInstance()
					.getAdItems(new int[0]);
			if (wmAdItems != null) {
				String wmUrl = null;
				for (WmAdItem item : wmAdItems) {
					if (item.getPositionId() == 4) {
						wmUrl = item.getWmUrl();
						break;
					}
				}
				if (!TextUtils.isEmpty(wmUrl)) {
					DialogUtils.showAdDialog(this, wmUrl, handler);
					ReportInfo info = ReportInfo.create(5, 87);
					DataReport.getInstance().report(info);
				}
			}
			break;
		case R.id.wm_sel_btn:
			toggleThumbBar();
			break;
		case R.id.thumb_guide_btn:
			// Closing the thumb guide stores the flag, so it is not inflated again on later
			// starts.
			if (thumbGuideLayout != null) {
				thumbGuideLayout.setVisibility(View.GONE);
			}
			showThumbGuide = false;
			GlobalConfigPrefs.setFirstShow9Thumb(false);
			break;
		case R.id.thumb_parent_setting_btn:
			Intent settings = new Intent();
			settings.setClass(this, SettingsActivity.class);
			startActivity(settings);
			overridePendingTransition(R.anim.bottom_in, R.anim.up_out);
			break;
		case R.id.thumb_parent_libary_btn:
			// Opens the library only while the thumb bar is on screen.
			if (isViewVisible(thumbParentLayout)) {
				openLibrary(null);
			}
			break;
		case R.id.thumb_parent_complete_btn:
		case R.id.thumb_parent_close_btn:
			// Leave edit mode first, otherwise close the thumb bar.
			if (CategoryPagerAdapter.needsRefresh) {
				CategoryPagerAdapter.needsRefresh = false;
				if (thumbAdapter != null) {
					thumbAdapter.notifyDataSetChanged();
				}
				setThumbBarMode(false);
			} else {
				hideThumbBar();
				restoreWatermarkSelection();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Called by the thumb bar with a track id. A true isRecent means delete: in the recent tab the
	 * track leaves the recent list only, elsewhere the watermark itself is deleted and also
	 * dropped from recents, with a toast when deleting fails. Otherwise the tap selects the track,
	 * unless edit mode is on.
	 */
	@Override
	public void onSelectionChanged(String track, boolean isRecent) {
		if (!TextUtils.isEmpty(track)) {
			String curCat = RecentSearchCache.getInstance().getCurrentSelection();
			if (isRecent) {
				// Handle recent item deletion.
				if (!TextUtils.isEmpty(curCat)
						&& curCat.equalsIgnoreCase("recent")
						&& !TextUtils.isEmpty(track)) {
					// After a change the recent list is stored, and the adapter and tab indicator
					// are refreshed so the recent tab matches the list.
					RecentSearchCache.getInstance().removeRecent(track);
					if (thumbAdapter != null) {
						thumbAdapter.updateTabs(RecentSearchCache.getInstance()
								.getRecentList());
						thumbAdapter.notifyDataSetChanged();
						indicator.notifyDataSetChanged();
					}
					PreferenceUtil.setRecentlyPrefList(appContext);
				} else {
					WatermarkItem item = WatermarkManager.getInstance()
							.getWatermark(track);
					boolean deleted = WatermarkManager.getInstance()
							.deleteWatermark(item);
					if (deleted) {
						// Remove associated recently used track
						if (RecentSearchCache.getInstance().isRecent(track)) {
							RecentSearchCache.getInstance().removeRecent(track);
							PreferenceUtil.setRecentlyPrefList(appContext);
						}
						if (thumbAdapter != null) {
							thumbAdapter.updateTabs(RecentSearchCache.getInstance()
									.getRecentList());
							thumbAdapter.notifyDataSetChanged();
							indicator.notifyDataSetChanged();
						}
						// Report the deletion action
						ReportInfo reportInfo = ReportInfo.create(5, 57);
						DataReport.getInstance().reportDelay(reportInfo, 500);
					} else {
						Toast.makeText(
								appContext,
								resources.getString(R.string.gallery_delete_watermark_failed),
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				// Taps that arrive in edit mode select nothing and leave the bar open.
				if (!CategoryPagerAdapter.needsRefresh) {
					hideThumbBar();
					// there is selected category in use
					if (!TextUtils.isEmpty(curCat)) {
						// save last track selection to current category
						com.tencent.zebra.watermark.WatermarkManager.getInstance().loadCategory(curCat, track);
						WatermarkRenderer.getInstance().updateIndicator(true);
						// set watermark switch title
						if (watermarkSwitch != null) {
							watermarkSwitch.setSelection(curCat);
						}
					}
				}
			}
		}
	}

	/**
	 * Enters thumb edit mode, except in the recent tab: both static adapter flags are set, pages
	 * redrawn and the bottom bar switched to its selection form. The complete or close button
	 * leaves this mode in onClick.
	 */
	@Override
	public void onPathPicked(String sampleTrack) {
		String curCat = RecentSearchCache.getInstance().getCurrentSelection();
		// The recent category never enters edit mode
		if (TextUtils.isEmpty(curCat)
				|| !curCat.equalsIgnoreCase("recent")) {
			CategoryPagerAdapter.needsRefresh = true;
			CategoryPagerAdapter.isUpdating = true;
			if (thumbAdapter != null) {
				thumbAdapter.notifyDataSetChanged();
			}
			setThumbBarMode(true);
		}
	}

	/**
	 * Saves the current album and track as the last ones (an empty string when none), releases
	 * every singleton this screen set up, clears the app context, and ends the process. Code
	 * placed after the two final calls does not run, and all static state, launchMode included, is
	 * gone with the process.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clear launch mode when destroyed.
		setLaunchMode2(-1);
		String currentAlbum = com.tencent.zebra.watermark.WatermarkManager.getInstance()
				.getCurrentAlbum();
		String currentTrack = com.tencent.zebra.watermark.WatermarkManager.getInstance()
				.getCurrentTrack();
		GlobalConfigPrefs
				.setLastTid(TextUtils.isEmpty(currentAlbum) ? "" : currentAlbum);
		GlobalConfigPrefs
				.setLastSid(TextUtils.isEmpty(currentTrack) ? "" : currentTrack);
		if (photoModule != null) {
			photoModule.onDestroy();
		}

		if (albumButton != null) {
			albumButton.setImageBitmap(null);
		}

		// This may set the app context again if it is null; the call further down clears it in any
		// case.
		resetLaunchMode();

		CameraJobModule.getInstance().release();

		OrientationManager.getInstance().release();
		LocationInfoManager.getInstance().release();

		com.tencent.zebra.watermark.WatermarkManager.getInstance().reset();

		SosoMapLocation.getInstance().destroy();

		WatermarkRenderer.getInstance().release();
		AppServices.getInstance().release();
		ConfigCache.getInstance().clearCache();
		AppVersionManager.getInstance().release();
		ImageLoaderProvider.getInstance().release();

		AppContextHolder.setAppContext(null);
		TMSelfUpdateSDK.getInstance().destroySelfUpdateSDK(selfUpdateListener);

		ResourceManager.getInstance().release();

		try {
			if (WatermarkManager.getInstance() != null) {
				WatermarkManager.getInstance().release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Dismiss exit dialog window
		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.dismiss();
			exitDialog = null;
		}

		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * True only for the MAIN action, compared ignoring case; a missing intent or action, or an
	 * exception, gives false.
	 */
	final boolean isMainAction() {
		boolean mainAction = false;
		try {
			Intent intent = getIntent();
			if (intent != null) {
				String action = intent.getAction();
				if (action != null
						&& action.equalsIgnoreCase("android.intent.action.MAIN")) {
					mainAction = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mainAction;
	}

	/**
	 * Starts a new thread on each call; onCreate calls it once.
	 */
	private void startBackgroundLoading() {
		Thread initTask = new Thread(new ActivityInitTask(this));
		initTask.start();
	}

	/**
	 * Finds the first activity that answers an image capture intent. If it belongs to another
	 * package, the content is hidden, that package's background processes are killed and it is
	 * launched 400 ms later; its picture comes back through request 1002. The flag stays set until
	 * that result clears it, and when no other app matches it stays set, so later calls do
	 * nothing.
	 */
	private void killConflictingCameraApp() {
		if (!isLaunchingCamera) {
			isLaunchingCamera = true;
			// Check if exists other camera application
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
			List<ResolveInfo> activityList = getPackageManager()
					.queryIntentActivities(intent, 32);
			if (activityList != null && activityList.size() > 0) {
				ResolveInfo info = activityList.get(0);
				// A package name containing this app's package name counts as this app.
				if (!info.activityInfo.packageName.contains(getPackageName())) {
					contentLayout.setVisibility(View.GONE);
					// Kill the other camera application's background
					// process, then launch it
					ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
					am.killBackgroundProcesses(info.activityInfo.packageName);
					handler.postDelayed(
							new ImageCaptureLauncher(this, info), 400L);
				}
			}
		}
	}

	/**
	 * Shows the current album on the watermark switch.
	 */
	final void refreshWatermarkSelection() {
		String currentAlbum = com.tencent.zebra.watermark.WatermarkManager
				.getInstance().getCurrentAlbum();
		watermarkSwitch.setSelection(currentAlbum);
	}

	/**
	 * Check the saved device config and app version. If they don't match the
	 * current app, recalculate the device config.
	 */
	private void checkDeviceConfig() {
		// A missing saved flag, or a stored version (default 1.0) different from the running
		// version, recomputes the front filter setting from the screen height and width.
		SharedPreferences config = getSharedPreferences(
				"deviceConfig_Preference", Activity.MODE_PRIVATE);
		if (!config.getBoolean("deviceconfig_saved", false)
				|| !config.getString("app_version", "1.0").equals(
						DeviceMatchParse.getAppVersionName(this))) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			DeviceMatchParse.closeFrontFilter(dm.heightPixels, dm.widthPixels,
					this);
		}
	}

	/**
	 * Passes the flash modes and preference objects through to the flash selection view.
	 */
	public void setupFlashSelection(String currentMode, String[] modes,
			Camera.Parameters params,
			CameraPreference.OnPreferenceChangedListener listener,
			ComboPreferences comboPreferences) {
		flashSelectionView.intial(currentMode, modes, params, listener,
				comboPreferences);
	}

	public CameraFlashModeSelectionView getFlashSelectionView() {
		return flashSelectionView;
	}

	/**
	 * Initialize basic views of this activity
	 */
	public void initViews() {
		// Log view initialization time
		long time = LogUtil.updateTime();
		// Finds, sizes and wires every control. onNewIntent calls it again when the launch source
		// changes, so it replaces listeners and layout values instead of adding to them. The front
		// camera counts as disabled when either device check says so, and that flag later keeps
		// the switch camera button hidden.
		if (!PhoneProperty.instance().isFrontCameraEnabled()
				|| !KapalaiAdapterUtil.getKAUInstance()
						.isFrontCameraEnabled()) {
			frontCameraEnabled = false;
		}
		shutterSwitcher = findViewById(R.id.camera_shutter_switcher);
		shutterButton = (ShutterButton) findViewById(R.id.shutter_button);
		if (shutterButton != null) {
			shutterButton.setVisibility(View.VISIBLE);
		}
		doneButton = (RotateImageView) findViewById(R.id.done_button);
		if (doneButton != null) {
			// The done button stays invisible until showPreviewState reveals it.
			doneButton.setVisibility(View.INVISIBLE);
			doneButton.setOnClickListener(this);
		}
		mainContent = (FrameLayout) findViewById(R.id.main_content);
		if (mainContent != null) {
			// The main content, scanning layer and preview background share one box: content width
			// and height, pushed down by the top bar height and across by the horizontal offset;
			// the preview image gets only the width and height.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainContent
					.getLayoutParams();
			params.width = DisplayConfig.getInstance().getContentWidth();
			params.topMargin = DisplayConfig.getInstance().getTopBarHeight();
			params.leftMargin = DisplayConfig.getInstance().getContentOffsetX();
			mainContent.setLayoutParams(params);
		}
		scanningLayout = (RelativeLayout) findViewById(R.id.scanning);
		if (scanningLayout != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scanningLayout
					.getLayoutParams();
			params.width = DisplayConfig.getInstance().getContentWidth();
			params.height = DisplayConfig.getInstance().getContentHeight();
			params.topMargin = DisplayConfig.getInstance().getTopBarHeight();
			params.leftMargin = DisplayConfig.getInstance().getContentOffsetX();
			scanningLayout.setLayoutParams(params);
		}
		previewBg = findViewById(R.id.imageforpreview_bg);
		if (previewBg != null) {
			previewBg.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) previewBg
					.getLayoutParams();
			params.width = DisplayConfig.getInstance().getContentWidth();
			params.height = DisplayConfig.getInstance().getContentHeight();
			params.topMargin = DisplayConfig.getInstance().getTopBarHeight();
			params.leftMargin = DisplayConfig.getInstance().getContentOffsetX();
			previewBg.setLayoutParams(params);
		}
		previewImage = (ImageView) findViewById(R.id.imageviewforpreview);
		if (previewImage != null) {
			previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) previewImage
					.getLayoutParams();
			params.width = DisplayConfig.getInstance().getContentWidth();
			params.height = DisplayConfig.getInstance().getContentHeight();
			previewImage.setLayoutParams(params);
		}
		bottomBar = findViewById(R.id.camera_bottom_bar);
		if (bottomBar != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomBar
					.getLayoutParams();
			// The bottom bar is as tall as the area below the preview.
			params.height = DisplayConfig.getInstance().getPreviewHeight();
			bottomBar.setLayoutParams(params);
		}
		waterMarkBase = (RelativeLayout) findViewById(R.id.waterframebase);
		watermarkSwitch = (WaterMarkBtnSwitch) findViewById(R.id.wm_sel_btn);
		if (watermarkSwitch != null) {
			watermarkSwitch.setOnClickListener(this);
		}
		todayRecommendView = (RotateImageView) findViewById(R.id.today_recommend_iv);
		if (todayRecommendView != null) {
			todayRecommendView.setOnClickListener(this);
		}
		shareButton = (RotateImageView) findViewById(R.id.bottom_share_btn);
		if (shareButton != null) {
			shareButton.setOnClickListener(new ButtonClickListener(this));
		}
		cateHidePart = findViewById(R.id.cate_hide_part);
		topBarContainer = (RelativeLayout) findViewById(R.id.top_bar_container);
		if (topBarContainer != null) {
			// The top bar starts hidden, and its height is set only when the display config gives
			// a positive top bar height.
			topBarContainer.setVisibility(View.INVISIBLE);
			if (DisplayConfig.getInstance().getTopBarHeight() > 0) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (topBarContainer
						.getLayoutParams());
				params.height = DisplayConfig.getInstance()
						.getTopBarHeight();
				topBarContainer.setLayoutParams(params);
			}
		}
		flashSelectionView = (CameraFlashModeSelectionView) findViewById(R.id.camera_flash_slection);

		tipsContainerHolder = (RelativeLayout) findViewById(R.id.tips_container);
		hintText = (RotateImageView) findViewById(R.id.hint_text);
		rightPart = (ViewGroup) findViewById(R.id.right_part);
		leftPart = (ViewGroup) findViewById(R.id.left_part);
		guideContainer = (RelativeLayout) findViewById(R.id.guide_animation_content);
		tutorialStub = (ViewStub) findViewById(R.id.tutorial_page_stub);
		contentLayout = (RelativeLayout) findViewById(R.id.content);
		albumButton = (RotateImageView) findViewById(R.id.album);
		if (albumButton != null) {
			albumButton.setOnClickListener(new TakePhotoClickListener(this));
		}
		cancelEditButton = (RotateImageView) findViewById(R.id.cancel_edit);
		if (cancelEditButton != null) {
			cancelEditButton.setOnClickListener(this);
		}

		// Order matters: the back button and thumb bar read the proxy-launch flag, and the default
		// status request goes to the job module started in onCreate.
		initThumbBar();

		initCosmeticButtons();

		initSwitchCamera();

		initBackButton();

		initFeedbackButton();

		initLocationButton();

		requestDefaultStatus();

		if (flashSelectionView != null) {
			// The flash view starts with background index 0.
			flashSelectionView.updateFlashBg(0);
		}
		LogUtil.printProfile("CameraActivity init", time);
	}

	/**
	 * Initialize thumb bar overlay.
	 */
	private void initThumbBar() {
		// The thumb bar overlay covers a portrait-sized area, short side by long side, and its
		// bottom bar matches the camera bottom bar at content width and preview height.
		thumbParentLayout = (FrameLayout) findViewById(R.id.thumb_parent_layout);
		if (thumbParentLayout != null) {
			FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) thumbParentLayout
					.getLayoutParams();
			l.width = DisplayConfig.getInstance().getShortSide();
			l.height = DisplayConfig.getInstance().getLongSide();
			thumbParentLayout.setLayoutParams(l);

			RelativeLayout bottomBar = (RelativeLayout) thumbParentLayout
					.findViewById(R.id.thumb_parent_bottom_bar);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bottomBar
					.getLayoutParams();
			lp.width = DisplayConfig.getInstance().getContentWidth();
			lp.height = DisplayConfig.getInstance().getPreviewHeight();
			bottomBar.setLayoutParams(lp);

			// Layout pager & indicator.
			thumbPager = (ThumbParentViewPager) thumbParentLayout
					.findViewById(R.id.thumb_parent_pager);
			indicator = (TabPageIndicator) thumbParentLayout
					.findViewById(R.id.thumb_parent_indicator);
			// Initialize bottom bar buttons.
			settingButton = (ImageButton) thumbParentLayout
					.findViewById(R.id.thumb_parent_setting_btn);
			settingButton.setOnClickListener(this);
			libraryButton = (Button) thumbParentLayout
					.findViewById(R.id.thumb_parent_libary_btn);
			libraryButton.setOnClickListener(this);
			libraryNewIndicator = (ImageView) thumbParentLayout
					.findViewById(R.id.thumb_parent_libary_new_indicator);
			completeButton = (TextView) thumbParentLayout
					.findViewById(R.id.thumb_parent_complete_btn);
			completeButton.setOnClickListener(this);
			closeButton = (ImageButton) thumbParentLayout
					.findViewById(R.id.thumb_parent_close_btn);
			closeButton.setOnClickListener(this);
			// The settings button is hidden under a proxy launch.
			if (galleryApp.isProxyLaunch() && settingButton != null) {
				settingButton.setVisibility(View.GONE);
			} else {
				settingButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Initialize cosmetic buttons: filters and beauty settings
	 */
	private void initCosmeticButtons() {
		// Finds the filter, beauty and restore controls. Both effect buttons are hidden on
		// blacklisted devices. Drawables depend on whether the display config has a top bar, and
		// each control gets its own listener class.
		cosmeticPart = (RelativeLayout) findViewById(R.id.cosmetic_part);
		filterButton = (RotateImageView) findViewById(R.id.filter_btn);
		faceBeautyButton = (RotateImageView) findViewById(R.id.face_beauty_btn);
		// Hide both buttons on black-listed devices.
		BlackList blackList = new BlackList(this);
		if (blackList != null && blackList.isInBlackList()) {
			faceBeautyButton.setVisibility(View.GONE);
			filterButton.setVisibility(View.GONE);
		}
		restoreButton = findViewById(R.id.restore_btn);
		if (DisplayConfig.getInstance().getTopBarHeight() > 0) {
			if (filterButton != null) {
				filterButton.setImageDrawable(resources
						.getDrawable(R.drawable.filter_normal));
			}
			if (faceBeautyButton != null) {
				faceBeautyButton.setImageDrawable(resources
						.getDrawable(R.drawable.beauty_normal));
			}
			if (restoreButton != null) {
				restoreButton
						.setBackgroundResource(R.drawable.btn_common_text_bg);
			}
		} else {
			if (restoreButton != null) {
				restoreButton
						.setBackgroundResource(R.drawable.origin_no_toolbar);
			}
		}

		if (filterButton != null) {
			filterButton.setOnClickListener(new TtpicFilterClickListener(this));
		}
		if (faceBeautyButton != null) {
			faceBeautyButton.setOnClickListener(new BeautifyClickListener(this));
		}
		if (restoreButton != null) {
			restoreButton.setOnClickListener(new PanelClickListener(this));
		}
	}

	/**
	 * Forgets every applied effect and sends message 10052.
	 */
	final void clearFilters() {
		currentFilterId = "";
		filterList.clear();
		handler.sendEmptyMessage(10052);
	}

	/**
	 * The restore button shows once at least one effect is in filterList.
	 */
	final void updateRestoreButton() {
		if (filterList.size() > 0) {
			restoreButton.setVisibility(View.VISIBLE);
		} else {
			restoreButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Jump to the TTPic module with photo filter function.
	 */
	void openPhotoFilter(Context context, String clickedFilterId) {
		// Sends the current picture to the external editor's filter module with request 1008. The
		// flag passed to getFilterOrBeautyBmpPath is true with an empty list, when reapplying an
		// effect in a one-item list, and when a new effect meets a two-item list; it is false for
		// a new effect on a one-item list and for a repeat in a two-item list. For example, with
		// list [a], clicking b gives false and clicking a gives true.
		boolean useSourceBitmap = true;
		if (!isHandlingResult) {
			isHandlingResult = true;
			int size = filterList.size();
			if (filterList.contains(clickedFilterId)) {
				if (size != 1 && size == 2) {
					useSourceBitmap = false;
				}
			} else if (size == 1) {
				useSourceBitmap = false;
			}
			String absolutePath = BitmapUtils.getFilterOrBeautyBmpPath(useSourceBitmap);
			// An empty path means the picture is not ready: a toast shows, the busy dialog closes
			// and the guard is released so the user can try again.
			if (TextUtils.isEmpty(absolutePath)) {
				Toast.makeText(
						appContext,
						appContext.getResources().getString(
								R.string.data_not_ready_need_wait), Toast.LENGTH_SHORT).show();
				dismissBusyDialog();
				isHandlingResult = false;
			} else {
				currentFilterId = clickedFilterId;

				Intent intent = new Intent();
				ComponentName cname = new ComponentName("com.tencent.ttpic",
						"com.tencent.ttpic.module.ProxyActivity");
				Uri uri_1 = Uri.parse(absolutePath);
				// The input is the parsed path; the output is a new file named from the current
				// time in milliseconds under the DCIM folder.
				intent.putExtra(Intent.EXTRA_STREAM, uri_1); // input

				String path = StorageUtil.DCIM_DIR;
				String name = "IMG_" + System.currentTimeMillis() + ".jpg";
				String outPutFile = path + File.separator + name;
				intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(outPutFile)));
				Bundle data = new Bundle();
				data.putParcelable("output",
						Uri.fromFile(new File(outPutFile))); // output
				intent.putExtras(data);
				// The second put of EXTRA_OUTPUT replaces the first, so that extra carries the
				// input URI while the output bundle key keeps the new DCIM file.
				intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri_1); // output

				Uri uri = Uri.parse("ttpic://TTPTFACE");
				intent.setComponent(cname);
				intent.setAction("android.intent.action.SEND");
				intent.addCategory("com.tencent.ttpic.intent.category.INVOKE");
				intent.setType("image/*");
				intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "pitu");
				intent.putExtra("invoked_to_module", uri);
				intent.putExtra("invoked_by", 3);
				intent.putExtra("refer", "xxx");

				((Activity) context).startActivityForResult(intent, 1008);
			}

		}
	}

	/**
	 * Jump to the TTPic module with face beauty function.
	 */
	void openFaceBeauty(Context context, String clickedFilterId) {
		// Same flow as openPhotoFilter but for the beauty module with request 1009. The nested
		// condition makes the same choice as there: with list [a], clicking a gives true and
		// clicking b false; with [a, b], clicking a gives false and clicking c true. The intent
		// also adds an exit flag and a different module URI, and sets EXTRA_OUTPUT only once.
		if (!isHandlingResult) {
			isHandlingResult = true;
			int size = filterList.size();
			String absolutePath = BitmapUtils.getFilterOrBeautyBmpPath(filterList
					.contains(clickedFilterId)
					? size == 1 ? true : size != 2 : size != 1);

			if (TextUtils.isEmpty(absolutePath)) {
				Toast.makeText(
						appContext,
						appContext.getResources().getString(
								R.string.data_not_ready_need_wait), Toast.LENGTH_SHORT).show();
				dismissBusyDialog();
				isHandlingResult = false;
			} else {
				currentFilterId = clickedFilterId;

				Intent intent = new Intent();
				ComponentName cname = new ComponentName("com.tencent.ttpic",
						"com.tencent.ttpic.module.ProxyActivity");

				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(absolutePath)); // input
				String path = StorageUtil.DCIM_DIR;
				String name = "IMG_" + System.currentTimeMillis() + ".jpg";
				String outPutFile = path + File.separator + name;
				intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(outPutFile)));

				Bundle data = new Bundle();
				data.putParcelable("output",
						Uri.fromFile(new File(outPutFile))); // output
				intent.putExtras(data);
				Uri uri = Uri.parse("ttpic://TTPTBEAUTIFY"
						+ "/EditTabEffect");
				intent.setComponent(cname);
				intent.setAction("android.intent.action.SEND");
				intent.addCategory("com.tencent.ttpic.intent.category.INVOKE");

				intent.setType("image/*");
				intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "pitu");
				intent.putExtra("com.tencent.ttpic.extra.EXITED", true);

				intent.putExtra("invoked_to_module", uri);
				intent.putExtra("invoked_by", 3);
				intent.putExtra("refer", "xxx");
				((Activity) context).startActivityForResult(intent, 1009);
			}
		}
	}

	/**
	 * Show the dialog offering to install or update the TTPic app.
	 */
	void showDownloadDialog(String url) {
		// The dialog and its views are built on the first call; the install button is bound to
		// that call's url, and later calls reuse it. Each call refreshes the text for install or
		// update by whether the editor package is installed, then shows the dialog.
		if (downloadDialog == null) {
			downloadDialog = new DownloadTtpicDialog(this);
			View view = LayoutInflater.from(this).inflate(
					R.layout.dialog_download_ttpic, null);
			downloadTextSecond = (TextView) view
					.findViewById(R.id.dialog_download_ttpic_text_second);
			downloadButton = (TextView) view
					.findViewById(R.id.dialog_download_ttpic_btn);

			downloadDialog.setContentView(view);
			downloadDialog.setCanceledOnTouchOutside(false);
			downloadDialog.setOnCancelListener(new DownloadDialogCancelListener(this));

			LinearLayout downloadButtonLayout = (LinearLayout) view
					.findViewById(R.id.dialog_download_ttpic_btn_layout);
			downloadButtonLayout.setOnClickListener(new UpdateClickListener(
					this, url));

			ImageView closeView = (ImageView) view
					.findViewById(R.id.dialog_download_ttpic_close);
			closeView.setOnClickListener(new DismissClickListener(this));
		}
		if (downloadDialog != null) {
			if (downloadTextSecond != null) {
				if (DeviceUtils.isAppInstalled(this, "com.tencent.ttpic")) {
					downloadTextSecond
							.setText(getResources()
									.getString(
											R.string.dialog_download_ttpic_text_update));
					downloadButton.setText(getResources().getString(
							R.string.download_ttpic_btn_update));
				} else {
					downloadTextSecond
							.setText(getResources()
									.getString(
											R.string.dialog_download_ttpic_text_install));
					downloadButton.setText(getResources().getString(
							R.string.download_ttpic_btn_install));
				}
			}
			downloadDialog.show();
		}
	}

	/**
	 * Initialize switch camera button
	 */
	private void initSwitchCamera() {
		// The switch button shows only with more than one camera and the front camera enabled;
		// otherwise the flash view is told there is no switch button. A follow-up task runs 500 ms
		// later in either case.
		switchCameraButton = (RotateImageView) findViewById(R.id.switch_camera_button);
		if (switchCameraButton != null) {
			switchCameraButton.setVisibility(View.GONE);
			if (CameraHolder.instance().getNumberOfCameras() > 1
					&& frontCameraEnabled) {
				switchCameraButton.setVisibility(View.VISIBLE);
			} else {
				CameraFlashModeSelectionView.mHasSwitchBtn = false;
			}
			handler.postDelayed(new ActivityTaskRunnable(this), 500L);
			switchCameraButton
					.setOnClickListener(new SwitchCameraClickListener(this));
		}
	}

	/**
	 * Rotate a picture captured from camera
	 * 
	 * @param degree
	 *            rotating degree.
	 */
	private void rotateCapturedBitmap(float degree) {
		// Rotates the shown picture by degree and keeps the original in step. When preview and
		// original are the same bitmap they are rotated once and stay one object; otherwise the
		// original is rotated on its own, only if it exists and is not recycled.
		if (CameraJobModule.getInstance().previewBitmap != null) {
			Matrix matrix = new Matrix();
			matrix.setRotate(degree);
			boolean sameBitmap = false;
			if (CameraJobModule.getInstance().previewBitmap == CameraJobModule.getInstance().originalBitmap) {
				sameBitmap = true;
			}
			final Bitmap tempBmp = CameraJobModule.getInstance().previewBitmap;
			CameraJobModule.getInstance().previewBitmap = BitmapUtils
					.rotateBitmap(tempBmp, (int) degree, true);

			if (!sameBitmap) {
				if (CameraJobModule.getInstance().originalBitmap != null
						&& !CameraJobModule.getInstance().originalBitmap
								.isRecycled()) {
					final Bitmap b = CameraJobModule.getInstance().originalBitmap;
					CameraJobModule.getInstance().originalBitmap = BitmapUtils
							.rotateBitmap(b, (int) degree, true);
				}
			} else {
				CameraJobModule.getInstance().originalBitmap = CameraJobModule.getInstance().previewBitmap;
			}

			previewImage.setImageBitmap(CameraJobModule.getInstance().previewBitmap);
		}
	}

	/**
	 * The switch button takes a plain background for the front camera or when the flash icon is
	 * hidden, and the right-hand background beside a visible flash icon. With a top bar the
	 * background is removed and 20 px of left padding added.
	 */
	final void updateSwitchCameraView() {
		if (photoModule != null) {
			if (photoModule.isFrontCamera()) {
				switchCameraButton
						.setBackgroundResource(R.drawable.btn_single_bg);
				switchCameraButton.setImageResource(R.drawable.camera_transfer);
			} else {
				if (flashSelectionView.getCurrentFlash().getVisibility() != View.VISIBLE) {
					switchCameraButton
							.setBackgroundResource(R.drawable.btn_single_bg);
					switchCameraButton
							.setImageResource(R.drawable.camera_transfer);
				} else {
					switchCameraButton
							.setBackgroundResource(R.drawable.right_btn_bg);
					switchCameraButton
							.setImageResource(R.drawable.camera_transfer);
				}
			}
			if (DisplayConfig.getInstance().getTopBarHeight() > 0) {
				switchCameraButton.setBackgroundDrawable(null);
				switchCameraButton.setPadding(20, 0, 0, 0);
			} else {
				switchCameraButton.setPadding(0, 0, 0, 0);
			}
		}
	}

	/**
	 * Only finds the feedback button; showPreviewState hides it if visible.
	 */
	private void initFeedbackButton() {
		feedbackButton = (Button) findViewById(R.id.feedback);
	}

	/**
	 * Initialize update listener
	 */
	private void initUpdateListener() {
		// Must run before the self-update SDK init in onCreate, which receives this listener.
		selfUpdateListener = new SelfUpdateListener(this);
	}

	/**
	 * Start the self update, either the save update or the common one.
	 */
	void startSelfUpdate(boolean isDialog) {
		// true starts the SDK's save update with this activity, false its common update; failures
		// are only logged.
		try {
			if (isDialog) {
				TMSelfUpdateSDK.getInstance().startSaveUpdate(this);
			} else {
				TMSelfUpdateSDK.getInstance().startCommonUpdate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Initialize location button
	 */
	private void initLocationButton() {
		locationButton = (RotateImageView) findViewById(R.id.location_button);
		if (locationButton != null) {
			locationButton
					.setOnClickListener(new LocationClickListener(this));
		}
	}

	/**
	 * Set camera module orientation
	 * 
	 * @param orientation
	 *            Orientation angle
	 */
	public void setOrientation2(int orientation) {
		// Passes one orientation angle to every rotating control; the share, filter and beauty
		// buttons pass false as the second argument, the others true. The three flash icons are
		// read from the flash view each time.
		System.currentTimeMillis();
		if (shareButton != null) {
			shareButton.setOrientation(orientation, false);
		}
		if (filterButton != null) {
			filterButton.setOrientation(orientation, false);
		}
		if (faceBeautyButton != null) {
			faceBeautyButton.setOrientation(orientation, false);
		}
		if (switchCameraButton != null) {
			switchCameraButton.setOrientation(orientation, true);
		}
		if (backButton != null) {
			backButton.setOrientation(orientation, true);
		}
		if (flashSelectionView.getCurrentFlash() != null) {
			flashSelectionView.getCurrentFlash().setOrientation(orientation,
					true);
		}
		if (flashSelectionView.getMidFlash() != null) {
			flashSelectionView.getMidFlash().setOrientation(orientation, true);
		}
		if (flashSelectionView.getRightFlash() != null) {
			flashSelectionView.getRightFlash().setOrientation(orientation, true);
		}
		if (locationButton != null) {
			locationButton.setOrientation(orientation, true);
		}
		if (albumButton != null) {
			albumButton.setOrientation(orientation, true);
		}
		if (doneButton != null) {
			doneButton.setOrientation(orientation, true);
		}
		if (cancelEditButton != null) {
			cancelEditButton.setOrientation(orientation, true);
		}
		if (watermarkSwitch != null) {
			watermarkSwitch.setOrientation(orientation);
		}
		if (todayRecommendView != null) {
			todayRecommendView.setOrientation(orientation, true);
		}
	}

	/**
	 * React to switch camera
	 * 
	 * @param cameraId
	 */
	void onCameraSwitched(int cameraId) {
		// After a lens switch the flash icon is refreshed and a shown picture is turned again.
		OrientationManager.getInstance().getDisplayOrientation();
		flashSelectionView.updateCameraFlashIcon();
		updateRotation();
	}

	/**
	 * Acts only while the preview background is visible. The picture is turned 90 when the last
	 * orientation equals the display orientation and is 90, and -90 when they are equal otherwise;
	 * unequal values reverse the sign. Example: last 0, display 90 gives +90. The renderer's
	 * rotation is then (last orientation + compensation) % 180, so 90 with compensation 180 gives
	 * 90.
	 */
	private void updateRotation() {
		System.currentTimeMillis();
		int rotateAngle = 0;
		if (previewBg != null && previewBg.getVisibility() == View.VISIBLE) {
			int orientation = OrientationManager.getInstance()
					.getLastOrientation();
			int systemOrientation = OrientationManager
					.getInstance().getDisplayOrientation();
			if (orientation == systemOrientation) {
				rotateAngle = (orientation == 90) ? 90 : -90;
			} else {
				rotateAngle = (orientation == 90) ? -90 : 90;
			}
			rotateCapturedBitmap(rotateAngle);

			int finalCompensation = 0;
			if (!isUnsupported) {
				int compensation;
				if (photoModule.isFrontCamera()) {
					compensation = GlobalConfigPrefs
							.getCaptureFrontPhotoRotate();
				} else {
					compensation = GlobalConfigPrefs
							.getCaptureBackPhotoRotate();
				}
				finalCompensation = compensation;
			}

			// Cropped pictures are already upright, so they get no compensation.
			if (fromCrop) {
				finalCompensation = 0;
			}

			WatermarkRenderer.getInstance().mode = systemOrientation;
			WatermarkRenderer.getInstance().screenRotation = (orientation + finalCompensation) % 180;
			WatermarkRenderer.getInstance().refresh();
		}
	}

	@Override
	public void onCameraSelected(int cameraId) {
		// Picking a camera other than cameraState marks the screen as paused, unless it already
		// is.
		if (!isPaused && cameraId != cameraState) {
			isPaused = true;
		}
	}

	public View getContentRootView() {
		return mainContent.getRootView();
	}

	@Override
	public void onShowSwitcherPopup() {
		photoModule.onShowSwitcherPopup();
	}

	public ShutterButton getShutterButton() {
		return shutterButton;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Preview status Related Methods //
	// ///////////////////////////////////////////////////////////////////////////

	private void hideTipsAndRightPart() {
		// Hides both the right part and the hint, used whenever the edit view covers the preview.
		rightPart.setVisibility(View.INVISIBLE);
		hintText.setVisibility(View.INVISIBLE);
	}

	private void showLocationButton() {
		if (locationButton != null) {
			locationButton.setVisibility(View.VISIBLE);
		}
	}

	private void showWatermarkSwitch() {
		if (watermarkSwitch != null) {
			watermarkSwitch.setVisibility(View.VISIBLE);
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Visibility Related for shutter //
	// ///////////////////////////////////////////////////////////////////////////

	public void hideShutterControls() {
		// INVISIBLE keeps the switcher's space; the shutter button itself is removed with GONE.
		if (shutterSwitcher != null) {
			shutterSwitcher.setVisibility(View.INVISIBLE);
		}
		if (shutterButton != null) {
			shutterButton.setVisibility(View.GONE);
		}
	}

	public void showShutterControls() {
		if (shutterSwitcher != null) {
			shutterSwitcher.setVisibility(View.VISIBLE);
		}
		if (shutterButton != null) {
			shutterButton.setVisibility(View.VISIBLE);
		}
	}

	public void hideSwitchCamera() {
		if (switchCameraButton != null) {
			switchCameraButton.setVisibility(View.INVISIBLE);
		}
		if (flashSelectionView != null) {
			flashSelectionView.setVisibility(View.INVISIBLE);
		}
	}

	public void onBlankTransition() {

	}

	/**
	 * Same background rule as updateSwitchCameraView, without the front camera case.
	 */
	public void updateSwitchCameraBackground() {
		if (flashSelectionView.getCurrentFlash().getVisibility() != View.VISIBLE) {
			switchCameraButton.setBackgroundResource(R.drawable.btn_single_bg);
			switchCameraButton.setImageResource(R.drawable.camera_transfer);
		} else {
			switchCameraButton.setBackgroundResource(R.drawable.right_btn_bg);
			switchCameraButton.setImageResource(R.drawable.camera_transfer);
		}
		if (DisplayConfig.getInstance().getTopBarHeight() > 0) {
			switchCameraButton.setBackgroundDrawable(null);
			switchCameraButton.setPadding(20, 0, 0, 0);
		} else {
			switchCameraButton.setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * Applies the same camera count and front camera check as initSwitchCamera before showing the
	 * switch button.
	 */
	public void showSwitchCamera() {
		if (CameraHolder.instance().getNumberOfCameras() > 1
				&& frontCameraEnabled && switchCameraButton != null) {
			switchCameraButton.setVisibility(View.VISIBLE);
		}
		if (flashSelectionView != null) {
			flashSelectionView.setVisibility(View.VISIBLE);
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Visibility Related for shutter End //
	// ///////////////////////////////////////////////////////////////////////////

	// /////////////////////////////////////
	// Thumb Bar Overlay Related Methods //
	// /////////////////////////////////////

	final void toggleThumbBar() {
		// Opens the thumb bar when it is GONE and closes it without animation otherwise. Opening
		// needs a current album and a pager. It hides the overlays for the current mode, shows the
		// new-watermark dot, inflates the guide on first use, rebuilds the tabs from recents, and
		// selects the current album's tab.
		System.currentTimeMillis();
		if (isViewGone(thumbParentLayout)) {
			String currentAlbum = com.tencent.zebra.watermark.WatermarkManager
					.getInstance().getCurrentAlbum();
			if (TextUtils.isEmpty(currentAlbum) || thumbPager == null) {
				return;
			}

			thumbParentLayout.startAnimation(slideInAnimation);
			slideInAnimation
					.setAnimationListener(new AnimationReportListener(this));

			if (isViewVisible(waterMarkBase)) {
				waterMarkBase.setVisibility(View.INVISIBLE);
			}
			// Capture mode hides the title row and side parts; pick mode hides the effect
			// controls.
			if (isCaptureModeStatic()) {
				// Hide title views on top.
				if (isViewVisible(tipsContainerHolder)) {
					tipsContainerHolder.setVisibility(View.INVISIBLE);
				}
				if (isViewVisible(leftPart)) {
					leftPart.setVisibility(View.INVISIBLE);
				}
				if (isViewVisible(rightPart)) {
					rightPart.setVisibility(View.INVISIBLE);
				}
			} else if (isPickMode()) {
				if (isViewVisible(cosmeticPart)) {
					cosmeticPart.setVisibility(View.INVISIBLE);
				}
				if (isViewVisible(restoreButton)) {
					restoreButton.setVisibility(View.INVISIBLE);
				}
			}
			thumbParentLayout.setVisibility(View.VISIBLE);
			
			if (libraryNewIndicator != null) {
				if (WatermarkManager.getInstance()
						.getHasNewWatermarks()) {
					libraryNewIndicator.setVisibility(View.VISIBLE);
				} else {
					libraryNewIndicator.setVisibility(View.GONE);
				}
			}

			if (showThumbGuide) {
				// A ViewStub is removed from the layout once inflated, so later calls find null
				// here and the guide is built only once.
				ViewStub guideTutorialStub = (ViewStub) findViewById(R.id.thumb_guide_stub);
				if (guideTutorialStub != null) {
					View tutorial = guideTutorialStub.inflate();
					thumbGuideLayout = (RelativeLayout) tutorial
							.findViewById(R.id.thumb_parent_guide_layout);
					ImageView arrow = (ImageView) thumbGuideLayout
							.findViewById(R.id.thumb_guide_arrow);
					if (arrow != null) {
						arrow.setPadding(0, 0, 0, DisplayConfig.getInstance()
								.getPreviewHeight());
					}
					if (AppVersionManager.getInstance().isNewInstall()) {
						ImageView hint = (ImageView) thumbGuideLayout
								.findViewById(R.id.thumb_guide_hint);
						if (hint != null) {
							hint.setImageResource(R.drawable.thumb_guide_tips_new);
						}
					}
					ImageView btn = (ImageView) thumbGuideLayout
							.findViewById(R.id.thumb_guide_btn);
					if (btn != null) {
						btn.bringToFront();
						btn.setOnClickListener(this);
					}
					tutorial.setVisibility(View.VISIBLE);
				}
			}

			// Show adapter
			RecentSearchCache.getInstance().loadRecent();
			ArrayList<String> recent = RecentSearchCache
					.getInstance().getRecentList();
			// The adapter is created once and later only gets new tabs, which keeps its fragments.
			if (thumbAdapter == null) {
				thumbAdapter = new CategoryPagerAdapter(
						getSupportFragmentManager(), recent);
			} else {
				thumbAdapter.updateTabs(recent);
			}
			thumbPager.setAdapter(thumbAdapter);
			boolean hasRecent = false;
			if (recent != null && !recent.isEmpty()) {
				hasRecent = true;
			}
			int index;
			// When recents exist the recent tab comes first, so each type index moves up one: type
			// index 2 becomes tab 3, and the recent album (-1) becomes tab 0.
			if (currentAlbum.equalsIgnoreCase("recent")) {
				index = -1;
			} else {
				index = WatermarkManager.getInstance()
						.getMarkTypeIndex(currentAlbum);
			}
			// The recent tab comes first when present.
			if (hasRecent) {
				index += 1;
			}

			indicator.setViewPager(thumbPager, index);
			indicator.notifyDataSetChanged();
			if (handler != null) {
				// Message 80020 follows 2 s after the bar opens.
				handler.sendEmptyMessageDelayed(80020, 2000L);
			}
			indicator.setOnSelectListener(new NoopPageListener(this));
			indicator.setOnIndexChangedListener(new IndicatorPageListener(this));
			indicator.setOnPageChangeListener(new PageSelectedListener(this));
		} else {
			thumbParentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Starts the slide-out only when the bar is visible with its animation and pager; the end
	 * listener, not this method, hides the layout.
	 */
	private void hideThumbBar() {
		if (isViewVisible(thumbParentLayout) && slideOutAnimation != null
				&& thumbPager != null) {
			thumbParentLayout.startAnimation(slideOutAnimation);
			slideOutAnimation
					.setAnimationListener(new AnimationEndListener(this));
		}
	}

	/**
	 * Restore current selected watermark
	 */
	private void restoreWatermarkSelection() {
		// With no mark type in use the library opens instead. Otherwise album and track are
		// restored between begin and end calls, then loaded back. A valid category (recent with
		// entries, or a known type) loads the saved track if it still exists, or no track; an
		// invalid one falls back to the first local type and shows it on the switch. Nothing is
		// loaded if album or track is empty.
		if (WatermarkManager.getInstance().noMarkTypeInUse()) {
			openLibrary(null);
		} else {
			com.tencent.zebra.watermark.WatermarkManager.getInstance().beginRestore();
			com.tencent.zebra.watermark.WatermarkManager.getInstance().restoreAlbum();
			com.tencent.zebra.watermark.WatermarkManager.getInstance().restoreTrack();

			String currentAlbum = com.tencent.zebra.watermark.WatermarkManager
					.getInstance().getCurrentAlbum();
			String currentTrack = com.tencent.zebra.watermark.WatermarkManager
					.getInstance().getCurrentTrack();
			com.tencent.zebra.watermark.WatermarkManager.getInstance().endRestore();
			if (!TextUtils.isEmpty(currentAlbum)
					&& !TextUtils.isEmpty(currentTrack)) {
				ArrayList<String> recentList = RecentSearchCache
						.getInstance().getRecentList();
				WatermarkTypeItem lastType = WatermarkManager
						.getInstance().findMarkTypeById(currentAlbum);
				if ((currentAlbum.equalsIgnoreCase("recent") && !recentList
						.isEmpty())
						|| (!currentAlbum.equalsIgnoreCase("recent") && lastType != null)) {
					if (WatermarkManager.getInstance().findWatermarkById(
							currentTrack) != null) {
						// current item is available, load from current category
						com.tencent.zebra.watermark.WatermarkManager.getInstance().loadCategory(currentAlbum,
								currentTrack);
					} else {
						// current watermark not exist, load current category
						com.tencent.zebra.watermark.WatermarkManager.getInstance().loadCategory(currentAlbum,
								(String) null);
					}
				} else {
					// current category not exist, load the top local category
					ArrayList<WatermarkTypeItem> types = WatermarkManager
							.getInstance().getLocalMarkTypes();
					if (types != null && !types.isEmpty()) {
						WatermarkTypeItem topType = types.get(0);
						if (topType != null) {
							String topAlbum = topType.getTid();
							if (watermarkSwitch != null) {
								watermarkSwitch.setSelection(topAlbum);
							}
							com.tencent.zebra.watermark.WatermarkManager.getInstance().loadCategory(topAlbum,
									(String) null);
						}
					}
				}
			}
		}
	}

	/**
	 * Memory level 2 keeps two pages each side alive and level 3 four; any other level leaves the
	 * pager's default.
	 */
	final void setThumbOffscreenLimit() {
		if (isViewVisible(thumbParentLayout) && thumbPager != null) {
			System.currentTimeMillis();
			switch (DisplayConfig.getInstance().getMemoryLevel()) {
			case 2:
				thumbPager.setOffscreenPageLimit(2);
				break;
			case 3:
				thumbPager.setOffscreenPageLimit(4);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * true switches the bottom bar to edit mode: settings, close, library and the new dot hidden,
	 * complete shown. false reverses it, with the dot returning only if new watermarks exist. Each
	 * change applies only from the exact opposite state, so a view made INVISIBLE elsewhere stays
	 * as it is.
	 */
	final void setThumbBarMode(boolean selectionMode) {
		if (selectionMode) {
			// Selection mode
			if (isViewVisible(settingButton)) {
				settingButton.setVisibility(View.GONE);
			}
			if (isViewVisible(closeButton)) {
				closeButton.setVisibility(View.GONE);
			}
			if (isViewVisible(libraryButton)) {
				libraryButton.setVisibility(View.GONE);
			}
			// No new watermark hint
			if (isViewVisible(libraryNewIndicator)) {
				libraryNewIndicator.setVisibility(View.GONE);
			}
			if (isViewGone(completeButton)) {
				completeButton.setVisibility(View.VISIBLE);
			}
		} else {
			if (isViewGone(libraryNewIndicator)
					&& WatermarkManager
							.getInstance().getHasNewWatermarks()) {
				libraryNewIndicator.setVisibility(View.VISIBLE);
			}
			// Normal mode
			if (isViewGone(settingButton)) {
				settingButton.setVisibility(View.VISIBLE);
			}
			if (isViewGone(closeButton)) {
				closeButton.setVisibility(View.VISIBLE);
			}
			if (isViewGone(libraryButton)) {
				libraryButton.setVisibility(View.VISIBLE);
			}
			if (isViewVisible(completeButton)) {
				completeButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Reads the camera enabled flag kept by the base class.
	 */
	public boolean isCameraEnabled() {
		return cameraEnabled;
	}

	/**
	 * Acts only without a network. The dialog is built once; an unsupported device gets a short
	 * toast with the same message instead of the dialog.
	 */
	private void showNetworkDialog() {
		if (!NetworkUtils.isNetworkAvailable(appContext)) {// no network
															// available
			if (networkDialog == null) {
				networkDialog = new AlertDialog.Builder(appContext)
						.setTitle("当前网络不可用")
						.setMessage("您未开启网络，部分水印可能无法完整展示。")
						.setPositiveButton("打开网络",
								new WirelessSettingsClickListener(this))
						.setNegativeButton("继续使用", new DialogCancelListener(this))
						.setCancelable(true)
						.setOnCancelListener(new NoopCancelListener(this))
						.create();
			}
			if (networkDialog != null) {
				if (isUnsupported) {
					Toast.makeText(appContext,
							"您未开启网络，部分水印可能无法完整展示。", Toast.LENGTH_SHORT)
							.show();
				} else {
					networkDialog.show();
				}
			}
		}
	}

	@Override
	protected void onFullScreenChanged(boolean full) {
		// Shutter controls follow full-screen state; the base class and then the photo module get
		// the change.
		updateSwitchCameraView();
		if (full) {
			showShutterControls();
		} else {
			hideShutterControls();
		}
		super.onFullScreenChanged(full);
		photoModule.onFullScreenChanged(full);

	}

	/**
	 * The ringer mode is restored here as well as in onPause. The module and camera controls stop
	 * before the base onStop, and the stop dialog is closed afterwards.
	 */
	@Override
	protected void onStop() {
		restoreAudioMode();
		long time = LogUtil.updateTime();
		if (photoModule != null) {
			photoModule.onStop();
		}
		if (getCameraControls() != null) {
			getCameraControls().stop();
		}
		super.onStop();

		dismissManagedDialog(mStopDialog);

		LogUtil.printProfile("onStop", time);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent must come first: handleIntentExtras reads its extras through getIntent. The
		// views are rebuilt only when the launch source differs from the recorded one, and an edit
		// in progress is dropped. A launch report is sent for the MAIN, VIEW, image capture and
		// push actions. Any exception is logged.
		try {
			super.onNewIntent(intent);
			if (intent != null) {
				setIntent(intent);
				// The camera controls are reset before the new intent's extras are applied.
				if (getCameraControls() != null) {
					getCameraControls().reset();
				}
				handleIntentExtras(intent, true);
				// Reinitialize views when the launch source changes
				if (galleryApp.isProxyLaunch()) {
					if (!isVip) {
						initViews();
						if (launchMode == PICK_MODE) {
							returnToPreview();
						}
						isVip = true;
						isNotVip = false;
					}
				} else {
					if (!isNotVip) {
						initViews();
						if (launchMode == PICK_MODE) {
							returnToPreview();
						}
						isVip = false;
						isNotVip = true;
					}
				}

				String action = ((intent == null) ? null : intent.getAction());
				if (!TextUtils.isEmpty(action)
						&& (action
								.equalsIgnoreCase("android.intent.action.MAIN")
								|| action
										.equalsIgnoreCase("android.intent.action.VIEW")
								|| action
										.equalsIgnoreCase("android.media.action.IMAGE_CAPTURE") || action
									.equalsIgnoreCase("com.tencent.zebra.launchPush"))) {
					ReportInfo info = ReportInfo.create(1, 1);
					info.setRefer(DataReport.getInstance().getLauchMode());
					DataReport.getInstance().reportDelay(info, 500);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onInitCamera() {
		// The photo module installs its intent filter once the base class has started the camera.
		super.onInitCamera();
		if (photoModule != null) {
			photoModule.installIntentFilter();
		}
	}

	@Override
	protected void onLayoutChanged(View view, int pictureWidth,
			int pictureHeight) {
	}

	@Override
	public void onBackPressed() {
		// In pick mode the picture is dropped and the photo module still gets the back press
		// afterwards; only a proxy launch with a pending picture returns early by finishing. If
		// the module does not consume the press, the base back handling or finishWithCode(0) runs.
		if (!isBusy) {
			if (launchMode == PICK_MODE) {
				TimeCostLogger.getInstance().startTiming("cancel_pic_time");

				hideScanning();
				DataReport.getInstance().report(ReportInfo.create(3, 6));
				TimeCostLogger.getInstance().endTiming("cancel_pic_time");
				if (galleryApp.isProxyLaunch()
						&& !TextUtils.isEmpty(ProxyDataManager.getInstance().pendingPicPath)) {
					ProxyDataManager.getInstance().isPending = true;
					finish();
					return;
				}
				returnToPreview();
			}
			// Try to dispatch event to photo module first
			if (!photoModule.onBackPressed()) {
				if (ApiHelper.HAS_SURFACE_TEXTURE) {
					super.onBackPressed();
				} else {
					finishWithCode(0, null);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always reported handled, and does nothing while busy. Priority: close the thumb
		// bar and restore the choice; drop the picture in pick mode; close the first-run overlay
		// in capture mode; under a proxy launch stop font downloads, flush reports and finish;
		// else show the exit dialog. Other keys go to the photo module first, then to the base
		// class.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isBusy) {
				if (isViewVisible(thumbParentLayout)) {
					hideThumbBar();
					restoreWatermarkSelection();
				} else if (launchMode == PICK_MODE) {
					TimeCostLogger.getInstance()
							.startTiming("cancel_pic_time");
					hideScanning();
					DataReport.getInstance().report(ReportInfo.create(3, 6));
					TimeCostLogger.getInstance()
							.endTiming("cancel_pic_time");
					if (galleryApp.isProxyLaunch()
							&& !TextUtils.isEmpty(ProxyDataManager
									.getInstance().pendingPicPath)) {
						ProxyDataManager.getInstance().isPending = true;
						finish();
					} else {
						returnToPreview();
					}
				} else if (launchMode == CAPTURE_MODE
						&& overlayLayout != null
						&& overlayLayout.getVisibility() == View.VISIBLE) {
					dismissThumbOverlay();
				} else if (galleryApp.isProxyLaunch()) {
					ProxyDataManager.getInstance().setWaterMarkState(false);
					releaseFilters();
					ReportManager.getInstance().flush();
					ProxyDataManager.getInstance().isReady = false;
					finish();
				} else {
					Dialog dialog = DialogUtils
							.createCustomExitDialog(this);
					if (dialog != null) {
						dialog.show();
					}
				}
			}

		} else {
			handled = photoModule.onKeyDown(keyCode, event)
					|| super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	public void releaseFilters() {
		// Calls onCompleted on every font download still running; entries that are null or not
		// downloading are skipped.
		Iterator iterator = FontManager.downloadTasks.keySet().iterator();
		while (iterator.hasNext()) {
			FontDownloader downloader = FontManager.downloadTasks.get(iterator
					.next());
			if (downloader != null && downloader.isDownloading()) {
				downloader.onCompleted();
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The photo module gets key-up events first.
		if (photoModule != null) {
            return photoModule.onKeyUp(keyCode, event)
                    || super.onKeyUp(keyCode, event);
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Routes touches by what is on screen: the first-run overlay takes everything; any touch
		// clears a shown guide and brings back the location and watermark buttons; the thumb bar
		// takes its touches; otherwise every event reaches the gesture detector, then the visible
		// shutter switcher if the camera is enabled, then the photo module. The base dispatch is
		// never called here; dispatchBaseTouchEvent reaches it.
		boolean handled = true;
		if (isViewVisible(overlayLayout)) {
			handled = overlayLayout.dispatchTouchEvent(event);
		} else {
			if (isViewVisible(guideContainer)) {
				GuideOverlay.clearGuide(guideContainer);
				showLocationButton();

				showWatermarkSwitch();
			}
			if (isViewVisible(thumbParentLayout)) {
				handled = thumbParentLayout.dispatchTouchEvent(event);
			} else {
				gestureDetector.onTouchEvent(event);

				if (shutterSwitcher != null && photoModule != null) {
					if (isCameraEnabled()) {
						if (shutterSwitcher.getVisibility() == View.VISIBLE) {
							if (shutterSwitcher.dispatchTouchEvent(event)) {
								return true;
							}
						}
						handled = photoModule.dispatchTouchEvent(event);
					} else {
						handled = photoModule.dispatchTouchEvent(event);
					}
				}
			}

		}
		return handled;
	}

	public boolean isThumbBarShown() {
		return thumbParentLayout != null
				&& thumbParentLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Simply check if the view's visibility is visible.
	 */
	private boolean isViewVisible(View view) {
		// A null view counts as neither visible nor gone in these three checks.
		return (view != null && view.getVisibility() == View.VISIBLE);
	}

	boolean isViewInvisible(View view) {
		return (view != null && view.getVisibility() == View.INVISIBLE);
	}

	private boolean isViewGone(View view) {
		return (view != null && view.getVisibility() == View.GONE);
	}

	@Override
	public void onSuccess() {
		// After a VIP check succeeds, message 800028 goes out only if the user really is VIP.
		if (AccountManager.getInstance().getUserInfo().isVip()) {
			handler.sendEmptyMessage(800028);
		}
	}

	@Override
	public void onFailure() {
		// A failed check opens the VIP screen for a non-VIP user.
		if (!AccountManager.getInstance().getUserInfo().isVip()) {
			Intent intent = new Intent(appContext, QZoneOpenVIPActivity.class);
			appContext.startActivity(intent);
		}
	}

	/**
	 * Lets callers use the platform's touch dispatch, skipping the routing in dispatchTouchEvent.
	 */
	public boolean dispatchBaseTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onPreviewCopied() {
		photoModule.onPreviewTextureCopied();
	}

	@Override
	public void onCaptureCopied() {
		if (photoModule != null) {
			photoModule.onCaptureTextureCopied();
		}
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		if (photoModule != null) {
			photoModule.onUserInteraction();
		}
	}

	@Override
	protected boolean shouldUpdateStorageHint() {
		// With no photo module the storage hint is not updated.
		return (photoModule != null) ? photoModule.updateStorageHintOnResume()
				: false;
	}

	@Override
	public void updateCameraView() {
		super.updateCameraView();
		if (photoModule != null) {
			photoModule.updateCameraAppView();
		}
	}

	@Override
	public boolean isFilterMode() {
		return cameraState == 2;
	}

	public void setPhotoModuleFocus(boolean enabled) {
		// instanceof is also false for null, so no null check is needed.
		if (photoModule instanceof PhotoModule) {
			photoModule.setFocusEnabled(enabled);
		}
	}

	// ////////////////////
	// Public Accessors //
	// ////////////////////

	public ThumbParentViewPager getThumbPager() {
		return thumbPager;
	}

	public View getBottomBar() {
		return bottomBar;
	}

	public CameraScreenNail getScreenNail() {
		return (CameraScreenNail) screenNail;
	}

	@Override
	protected void onPictureCentered() {
		photoModule.onPictureCentered();
	}

	@Override
	protected void onCameraCentered() {
		photoModule.onCameraCentered();
	}

	public View getShutterSwitcher() {
		return shutterSwitcher;
	}

	private boolean onHandleMessage(Message msg) {
		return false;
	}

	/**
	 * Dismisses only a dialog that is showing; null is ignored.
	 */
	void dismissManagedDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	void showManagedDialog(Dialog dialog) {
		// A dialog is shown only while resumed, never in the background.
		if (dialog != null && isResumed) {
			dialog.show();
		}
	}

	void showCompelShareDialog(String path) {
		// Shown only when the job module has a saved path.
		if (!TextUtils.isEmpty(CameraJobModule.getInstance().savedPath)) {
			DialogUtils.showCompelShareDialog(appContext,
					CameraJobModule.getInstance().savedPath, path);
		}
	}

	/**
	 * Clears the save guard and drops the progress dialog, so the next save creates a new one.
	 */
	final void resetSavingState() {
		isSaving = false;
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Under a proxy launch the saved file is handed back: a platform extra matching the handled
	 * one replies through the share manager, any other sets the output URI and marks the watermark
	 * applied; both finish the activity. A normal launch opens the save and share page with
	 * request 1001.
	 */
	void openSavedPicture(String filePath) {
		if (galleryApp.isProxyLaunch()) {
			try {
				String platform = initialIntent.getStringExtra("platform");
				if (platform != null && platform.equals("weixin")) {
					finishWeixinShare(filePath, initialIntent.getExtras());
				} else {
					File file = new File(filePath);
					if (file != null) {
						ProxyDataManager.getInstance().setOutputUri(
								Uri.fromFile(file));
						ProxyDataManager.getInstance().setWaterMarkState(true);
					} else {
						ProxyDataManager.getInstance().setWaterMarkState(false);
					}
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(this, SaveShareActivity.class);
			intent.putExtra("IMAGEPATH", filePath);
			startActivityForResult(intent, 1001);
			overridePendingTransition(0, 0);
		}
	}

	void finishWeixinShare(String path, Bundle bundle) {
		ShareManager.getInstance().replyToWeChat(path, bundle);
		finish();
	}

	/**
	 * Leaves edit mode for live preview: clears hints, effects, capture data, face state and the
	 * fixed location, turns beauty on only for tracks whose id starts with face, and resets the
	 * renderer to portrait with no rotation. An unsupported device relaunches the external camera
	 * instead of restarting the preview.
	 */
	public void returnToPreview() {
		System.currentTimeMillis();
		setLaunchMode2(CAPTURE_MODE);
		com.tencent.zebra.watermark.WatermarkManager.getInstance().clearHints();
		currentFilterId = "";
		filterList.clear();

		if (photoModule != null) {
			String sid = com.tencent.zebra.watermark.WatermarkManager
					.getInstance().getCurrentTrack();
			if (!TextUtils.isEmpty(sid)) {
				setBeautyEnabled(sid.startsWith("face"));
			}
			CameraJobModule.getInstance().clearCaptureData();
		}
		AppServices.getInstance().updateFaceState(false, null);
		fromCrop = false;

		SosoMapLocation.getInstance().resetFixedLoc();
		AppServices.getInstance().refresh();

		int systemOrientation = OrientationManager
				.getInstance().getDisplayOrientation();
		WatermarkRenderer.getInstance().applyOrientation(
				systemOrientation);
		WatermarkRenderer.getInstance().setOrientation(
				systemOrientation);
		WatermarkRenderer.getInstance().screenRotation = 0;
		WatermarkRenderer.getInstance().portrait = true;
		if (isUnsupported) {
			killConflictingCameraApp();
		} else {

			// A pending rotation change is applied once and its flag cleared, only in capture
			// mode.
			if (GlobalConfigPrefs.getNeedUpdateCameraRotation()) {
				GlobalConfigPrefs.setNeedUpdateCameraRotation(false);
				if (launchMode != PICK_MODE && photoModule != null) {
					int cameraRotate;
					if (photoModule.isFrontCamera()) {
						cameraRotate = GlobalConfigPrefs
								.getFrontCameraRotate();
					} else {
						cameraRotate = GlobalConfigPrefs
								.getBackCameraRotate();
					}
					photoModule.rotateCamera(cameraRotate);
				}
			}

			// A full pause and resume of the photo module restarts the camera before the preview
			// is reset.
			if (photoModule != null) {
				photoModule.onPauseBeforeSuper();
				photoModule.onPauseAfterSuper();
				photoModule.onResumeBeforeSuper();
				photoModule.onResumeAfterSuper();
				photoModule.resetPreview();
			}
			// The set is an identity transform (rotate 0 to 0, scale 1 to 1); starting it replaces
			// any animation still running on the preview image.
			AnimationSet as = new AnimationSet(false);
			Animation a1 = new RotateAnimation(0, 0,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			as.addAnimation(a1);
			a1 = new ScaleAnimation(1, 1, 1, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF,
					0.5f);
			as.addAnimation(a1);

			previewImage.startAnimation(as);
			showPreviewState2();
			isTakingPhoto = false;

			CameraJobModule.getInstance().resumePreview();
		}
	}

	public void showScanning() {
		GuideOverlay.showScanGuide(scanningLayout, this);
	}

	/**
	 * Clears the scan guide shown by showScanning.
	 */
	public void hideScanning() {
		GuideOverlay.clearGuide(scanningLayout);
	}

	/**
	 * Closes the busy dialog if it is showing; the reference is kept.
	 */
	public void dismissBusyDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Process picture and display
	 * 
	 * @param bytes
	 *            Byte arrays
	 * @param preview
	 *            If display preview image
	 */
	public void processCapturedPhoto(byte[] bytes, boolean preview) {
		// Turns JPEG bytes into the edit view. It switches to PICK_MODE, decodes at most the
		// display's maximum size, scales and rotates by EXIF, display orientation and the stored
		// lens compensation, stores the result as both preview and original bitmap, and posts job
		// 20 with the unrotated scaled copy. The finally block clears the guard and busy flags,
		// opens the watermark gate and ends the timings on every exit, including an early return.
		System.currentTimeMillis();
		if (isTakingPhoto) {
			return;
		}
		isTakingPhoto = true;
		setLaunchMode2(PICK_MODE);
		// a new photo: none of it is saved or shared yet
		SaveShareActivity.finishedPaths.clear();
		// showPreviewState hides the preview background and prepareForPreview, run next, shows it
		// again, so the background ends visible.
		if (preview) {
			showPreviewState();
		}
		prepareForPreview();
		System.currentTimeMillis();

		setBeautyEnabled(false);
		photoModule.setFaceNodes((QQFaceNode[]) null);
		AppServices.getInstance().onCapture();
		System.currentTimeMillis();
		try {
			// Compensation comes from the stored front or back value, except on unsupported
			// devices; a cropped picture uses 0.
			int cameraRotate = 0;
			if (!isUnsupported) {
				if (photoModule.isFrontCamera()) {
					cameraRotate = GlobalConfigPrefs
							.getCaptureFrontPhotoRotate();
				} else {
					cameraRotate = GlobalConfigPrefs
							.getCaptureBackPhotoRotate();
				}
			}
			System.currentTimeMillis();
			if (fromCrop) {
				cameraRotate = 0;
			}
			if (bytes != null && bytes.length > 0) {
				System.currentTimeMillis();
				int exifOrientation = ExifUtil.getOrientation(bytes);
				System.currentTimeMillis();
				// Decode image to bitmap array
				Bitmap sourceBmp = BitmapUtils.decodeSampledBitmapFromByteArray(
						bytes, DisplayConfig.getInstance()
								.getMaxImageWidth(), DisplayConfig.getInstance()
								.getMaxImageHeight());
				if (sourceBmp == null) {
					return;
				}
				System.currentTimeMillis();
				int systemOrientation = OrientationManager
						.getInstance().getDisplayOrientation();
				OrientationManager.getInstance()
						.setLastOrientation(systemOrientation);
				try {
					// Example: EXIF 90 and display 0 give 90, which swaps target width and height
					// below; EXIF 270 and display 90 give 0.
					int degree = (exifOrientation + systemOrientation) % 360;
					float w, h, w2, h2;
					w = DisplayConfig.getInstance().getMaxImageWidth();
					h = DisplayConfig.getInstance().getMaxImageHeight();
					w2 = sourceBmp.getWidth();
					h2 = sourceBmp.getHeight();
					// A landscape bitmap counts as -1 and a portrait one as 1, swapped when the
					// picture lies sideways (degree 90 or 270).
					int newOrientation = (w2 > h2) ? -1 : 1;

					if (degree != 0 && degree != 180) {
						newOrientation = (h2 > w2) ? -1 : 1;
					}
					if (orientationState == 0) {
						orientationState = newOrientation;
					}
					if (orientationState != newOrientation) {
						orientationState = newOrientation;
						// Clear cached image
						ImageLoaderProvider.getInstance().getCache().clear();
					}

					System.currentTimeMillis();
					Bitmap previewBmp;
					if (degree != 0) {
						int targetWidth;
						int targetHeight;
						if (degree != 0 && degree != 180) {
							targetWidth = (int) h;
							targetHeight = (int) w;
						} else {
							targetWidth = (int) w;
							targetHeight = (int) h;
						}

						// A portrait bitmap that needs turning is scaled to the swapped targets
						// and turned only by the compensation; the last orientation becomes 0 when
						// the display is at 90, else the display value, and updateRotation then
						// turns it for display.
						if (w2 < h2) {
							int lastOrientation = systemOrientation == 90 ? 0
									: systemOrientation;
							OrientationManager.getInstance()
									.setLastOrientation(lastOrientation);
							Bitmap scaleBmp = BitmapUtils.scaleBitmap(
									sourceBmp, targetHeight, targetWidth, true);
							previewBmp = scaleBmp.copy(Bitmap.Config.ARGB_8888, true);
							if (scaleBmp != null && !isUnsupported) {
								CameraJobModule.getInstance().previewBitmap = BitmapUtils
										.rotateBitmap(scaleBmp, cameraRotate, true);
							} else {
								CameraJobModule.getInstance().previewBitmap = scaleBmp;
							}

							previewImage.setImageBitmap(CameraJobModule.getInstance().previewBitmap);
							updateRotation();
						} else {
							// Scale bitmap to fit screen
							Bitmap b1 = BitmapUtils.scaleBitmap(sourceBmp,
									targetWidth, targetHeight, true);
							previewBmp = b1.copy(Bitmap.Config.ARGB_8888, true);
							if (b1 != null) {
								// A landscape bitmap here gets a quarter turn plus compensation,
								// or a plain quarter turn on unsupported devices.
								int angle = isUnsupported ? 90 : cameraRotate + 90;
								CameraJobModule.getInstance().previewBitmap = BitmapUtils
										.rotateBitmap(b1, angle, true);
							}
							previewImage.setImageBitmap(CameraJobModule.getInstance().previewBitmap);
						}
					} else if (w2 > h2 && fromCrop) {
						// A picked landscape picture is already upright: it is shown and saved so.
						CameraJobModule.getInstance().previewBitmap = BitmapUtils.scaleBitmap(sourceBmp,
								(int) h, (int) w, true);
						previewBmp = CameraJobModule.getInstance().previewBitmap.copy(Bitmap.Config.ARGB_8888, true);
						previewImage.setImageBitmap(CameraJobModule.getInstance().previewBitmap);
					} else if (w2 > h2) {
						Bitmap b1 = BitmapUtils.scaleBitmap(sourceBmp,
								(int) h, (int) w, true);
						previewBmp = b1.copy(Bitmap.Config.ARGB_8888, true);
						if (b1 == null) {
							CameraJobModule.getInstance().previewBitmap = null;
						} else {
							// Example: compensation 0 gives last orientation 90 and a 90 turn;
							// compensation 180 gives last orientation 90 and a 270 turn.
							int lastOrientation = (cameraRotate + 90) % 180;
							OrientationManager.getInstance()
									.setLastOrientation(lastOrientation);
							int angle = cameraRotate <= 90 ? 90 : 270;
							if (isUnsupported) {
								angle = 90;
							}

							CameraJobModule.getInstance().previewBitmap = BitmapUtils
									.rotateBitmap(b1, angle, true);

							previewImage.setImageBitmap(CameraJobModule.getInstance().previewBitmap);
							updateRotation();
						}
					} else {
						// Upright portrait case: scaled to the maximum size and turned only by the
						// compensation.
						Bitmap b = BitmapUtils.scaleBitmap(sourceBmp,
								(int) w, (int) h, true);
						previewBmp = b.copy(Bitmap.Config.ARGB_8888, true);
						if (b != null && !isUnsupported) {
							CameraJobModule.getInstance().previewBitmap = BitmapUtils
									.rotateBitmap(b, cameraRotate, true);
						} else {
							CameraJobModule.getInstance().previewBitmap = b;
						}
						previewImage.setImageBitmap(CameraJobModule.getInstance().previewBitmap);
					}
					// Message 20009 goes out once the preview bitmap is set.
					handler.sendEmptyMessage(20009);

					System.currentTimeMillis();
					CameraJobModule.getInstance().originalBitmap = CameraJobModule.getInstance().previewBitmap;
					// The job gets the EXIF orientation, the compensation and the unrotated copy,
					// so it can redo the rotation on the full picture.
					postToJob(20, exifOrientation, cameraRotate, previewBmp);

					System.currentTimeMillis();

					String currentTrack = com.tencent.zebra.watermark.WatermarkManager
							.getInstance().getCurrentTrack();
					// Tracks whose id starts with face leave the screen busy until face handling
					// finishes.
					if (currentTrack != null && !currentTrack.startsWith("face")) {
						isBusy = false;
					}
				} catch (OutOfMemoryError e) {
					// Running out of memory is only logged; the renderer settings and finally
					// block still run.
					LogUtil.e(TAG, "changeToPreviewState(), oom exception ", e);
				}

			}

			WatermarkRenderer.getInstance().portrait = false;
			WatermarkRenderer.getInstance().mode = OrientationManager
					.getInstance().getDisplayOrientation();
			// The result is kept within 0..179. The photo compensation turns the photo only: the
			// watermark stays upright over it.
			WatermarkRenderer.getInstance().screenRotation = OrientationManager
					.getInstance().getLastOrientation() % 180;
			WatermarkManager.getInstance().notifyDataChanged();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			isTakingPhoto = false;
			WatermarkManager.getInstance().getWatermarksReady().open();
			photoModule.setCaptureBusy(false);

			TimeCostLogger.getInstance().endTiming("pic_show_time");
			TimeCostLogger.getInstance().endTiming("total_photo_time");
		}
	}

	/**
	 * Shows the picture background; the effect controls are hidden under a proxy launch or below
	 * Gingerbread MR1.
	 */
	public void prepareForPreview() {
		if (previewBg != null) {
			previewBg.setVisibility(View.VISIBLE);
		}
		if (cosmeticPart != null) {
			if ((galleryApp.isProxyLaunch() && cosmeticPart != null)
					|| !Util.hasGingerbreadMr1()) {
				cosmeticPart.setVisibility(View.GONE);
			} else {
				cosmeticPart.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Swaps the capture controls for the edit controls. Under a proxy launch the share button
	 * stays hidden and the category area shows. On an unsupported device the right part is rebuilt
	 * with one album icon that opens the picker, and the top bar, side parts and restore button
	 * are set up there.
	 */
	public void showPreviewState() {
		if (todayRecommendView != null
				&& todayRecommendView.getVisibility() == View.VISIBLE) {
			todayRecommendView.setVisibility(View.GONE);
		}
		if (previewBg != null) {
			previewBg.setVisibility(View.INVISIBLE);
		}
		if (shutterButton != null) {
			shutterButton.setVisibility(View.INVISIBLE);
		}
		if (albumButton != null) {
			albumButton.setVisibility(View.INVISIBLE);
		}
		if (secondaryButton != null) {
			secondaryButton.setVisibility(View.INVISIBLE);
		}
		if (doneButton != null) {
			doneButton.setVisibility(View.VISIBLE);
		}
		if (cancelEditButton != null) {
			cancelEditButton.setVisibility(View.VISIBLE);
		}
		if (cosmeticPart != null) {
			if (!galleryApp.isProxyLaunch()
					&& Util.hasGingerbreadMr1()) {
				cosmeticPart.setVisibility(View.VISIBLE);
			} else {
				cosmeticPart.setVisibility(View.GONE);
			}
			if (feedbackButton != null
					&& feedbackButton.getVisibility() == View.VISIBLE) {
				feedbackButton.setVisibility(View.GONE);
			}
		}
		if (backButton != null) {
			backButton.setVisibility(View.GONE);
		}
		if (!galleryApp.isProxyLaunch()) {
			if (shareButton != null) {
				shareButton.setVisibility(View.VISIBLE);
				// The share tip flag is stored once, when the first-run flag holds.
				if (hasSavedData
						&& !PreferenceUtil.getDefaultPrefernceBoolean(this,
								"tag_pref_share_tips")) {
					PreferenceUtil.setDefaultPrefernceBoolean(this,
							"tag_pref_share_tips", true);
				}
			}

			if (cateHidePart != null) {
				cateHidePart.setVisibility(View.GONE);
			}
		} else {
			if (cateHidePart != null) {
				cateHidePart.setVisibility(View.VISIBLE);
			}
		}
		if (isUnsupported) {
			rightPart.removeAllViews();
			RotateImageView albumImage = new RotateImageView(this);
			albumImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			albumImage.setImageResource(R.drawable.top_album);
			rightPart.addView(albumImage, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			albumImage.setPadding(0, 0, 30, 0);
			albumImage.setOnClickListener(new AlbumClickListener(this));
			topBarContainer.setVisibility(View.VISIBLE);
			leftPart.setVisibility(View.VISIBLE);
			rightPart.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.GONE);
			if (Util.hasGingerbreadMr1()) {
				cosmeticPart.setVisibility(View.VISIBLE);
			} else {
				cosmeticPart.setVisibility(View.GONE);
			}
			updateRestoreButton();

			if (backButton != null) {
				backButton.setVisibility(View.GONE);
			}
			shareButton.setVisibility(View.GONE);
			cateHidePart.setVisibility(WatermarkManager
					.getInstance().isAdActive() ? View.GONE : View.VISIBLE);
		} else {
			// A supported device hides the right part and hint in edit mode.
			hideTipsAndRightPart();
		}

		TimeCostLogger.getInstance().endTiming("switch_view_time");
	}

	/**
	 * Turns the edit controls back into capture controls, clears the shown picture and shows the
	 * back button under a proxy launch. The category area shows unless an ad is active, and the
	 * daily recommendation returns when the ad state is not 1 and it is hidden.
	 */
	private void showPreviewState2() {
		if (shutterButton != null) {
			shutterButton.setVisibility(View.VISIBLE);
		}
		if (albumButton != null) {
			albumButton.setVisibility(View.VISIBLE);
		}
		if (secondaryButton != null) {
			secondaryButton.setVisibility(View.VISIBLE);
		}
		if (doneButton != null) {
			doneButton.setVisibility(View.INVISIBLE);
		}
		if (cancelEditButton != null) {
			cancelEditButton.setVisibility(View.INVISIBLE);
		}
		previewImage.setImageDrawable(null);
		if (previewBg != null) {
			previewBg.setVisibility(View.INVISIBLE);
		}
		rightPart.setVisibility(View.VISIBLE);
		cosmeticPart.setVisibility(View.GONE);
		restoreButton.setVisibility(View.GONE);
		if (backButton != null && galleryApp.isProxyLaunch()) {
			backButton.setVisibility(View.VISIBLE);
		}
		cateHidePart.setVisibility(WatermarkManager.getInstance()
				.isAdActive() ? View.GONE : View.VISIBLE);
		shareButton.setVisibility(View.GONE);
		hintText.setVisibility(View.VISIBLE);
		requestDefaultStatus();
		if (WatermarkManager.getInstance().getAdState() != 1
				&& todayRecommendView.getVisibility() == View.GONE) {
			todayRecommendView.setVisibility(View.VISIBLE);
		}
	}

	// ///////////////////////////////////////////////////////////////////
	// Activity Result / Intent Handler //
	// ///////////////////////////////////////////////////////////////////

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches each result by request code; codes not listed go to the base class and then
		// to the photo module.
		BufferedInputStream bis = null;
		ByteArrayOutputStream baos = null;
		switch (requestCode) {
		case 1001: // save and share page
			// An OK from the save and share page returns to live preview; other results leave the
			// edit view as it was.
			switch (resultCode) {
			case RESULT_OK:
				returnToPreview();
				break;
			default:
				break;
			}
			break;

		case 1002: // picture taken by an external camera app
			// An OK result reads the whole file in 1 KB chunks and processes it as a new picture;
			// a read error is logged and the content shown again. Any result other than OK
			// finishes the activity.
			if (resultCode == RESULT_OK) {
				try {
					bis = new BufferedInputStream(new FileInputStream(
							testImagePath));
					baos = new ByteArrayOutputStream(1024);
					byte[] buff = new byte[1024];
					int readCount;
					while ((readCount = bis.read(buff)) != -1) {
						baos.write(buff, 0, readCount);
					}
					baos.flush();
					byte[] data1 = baos.toByteArray();
					contentLayout.setVisibility(View.VISIBLE);
					isLaunchingCamera = false;
					processCapturedPhoto(data1, true);
				} catch (Exception e) {
					e.printStackTrace();
					contentLayout.setVisibility(View.VISIBLE);
					isLaunchingCamera = false;
				} finally {
					try {
						if (bis != null) {
							bis.close();
						}
						if (baos != null) {
							baos.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			finish();
			break;

		case 1003: // watermark library
			System.currentTimeMillis();
			// The thumb bar closes in any case. A watermark is loaded only when both ids come
			// back, and job 50 is queued either way.
			hideThumbBar();
			if (data != null) {
				try {
					String targetTid = data.getStringExtra("key_input_tid");
					String targetSid = data.getStringExtra("key_input_sid");
					if (!TextUtils.isEmpty(targetTid)
							&& !TextUtils.isEmpty(targetSid)) {
						com.tencent.zebra.watermark.WatermarkManager.getInstance().loadCategory(
								targetTid, targetSid);
						if (watermarkSwitch != null) {
							watermarkSwitch.setSelection(targetTid);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			sendMessageDelayedNow(50);
			break;

		case 1004: // Picture picker activity result handler
			// A null result goes back to capture mode. A path is kept only when its size can be
			// read and its extension is png, jpg, jpeg, bmp or gif in all lower or all upper case,
			// so Jpg is refused. The album button becomes clickable again in every case.
			if (data != null) {
				if (resultCode == RESULT_OK) {
					try {
						Uri uri = data.getData();
						if (uri != null) {
							String path = FileUtil.IsPhotoGetPath(this, uri);
							if (path != null
									&& BitmapUtils.getBmpSizeFromPath(path) != null) {
								String ppExtension = FileUtil
										.getExtensionName(path);
								if (!ppExtension.equals("png")
										&& !ppExtension.equals("PNG")
										&& !ppExtension.equals("jpg")
										&& !ppExtension.equals("JPG")
										&& !ppExtension.equals("bmp")
										&& !ppExtension.equals("BMP")
										&& !ppExtension.equals("jpeg")
										&& !ppExtension.equals("JPEG")
										&& !ppExtension.equals("gif")
										&& !ppExtension.equals("GIF")) {
									Toast.makeText(this,
											resources.getString(R.string.not_find_picture),
											Toast.LENGTH_LONG).show();
								} else {
									BitmapUtils.getBmpSizeFromPath(path);
									// Decoding at most 800x600 only checks the file is readable;
									// the bitmap is recycled, the path is stored for location,
									// EXIF and watermark use, and the crop screen opens with
									// request 1005.
									Bitmap imageBitmap = BitmapUtils
											.decodeSampledBitmapFromFile(path,
													800, 600, null);
									if (imageBitmap == null
											|| imageBitmap.getHeight() <= 0
											|| imageBitmap.getWidth() <= 0) {
										handler.sendEmptyMessage(80000);
									} else {
										BitmapUtils.tryRecycle(imageBitmap);
										SosoMapLocation.getInstance().picPath = path;
										ExifUtil.picPath = path;
										WatermarkManager
												.getInstance().pickedImagePath = path;
										Intent intent = new Intent(this,
												PictureCropActivity.class);
										intent.putExtra("image_path", path);
										startActivityForResult(intent, 1005);
									}
								}
							} else {
								Toast.makeText(
										this,
										resources.getString(R.string.not_find_picture),
										Toast.LENGTH_LONG).show();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				setLaunchMode2(CAPTURE_MODE);
			}
			if (albumButton != null) {
				albumButton.setClickable(true);
			}
			break;

		case 1005: // cropped picture
			// Only a null data or a non-OK result reaches the switch back to capture mode below; a
			// missing path or file, or a decode failure, leaves the mode as it was.
			if (data != null && resultCode == RESULT_OK) {
				String path;
				File tempFile;
				try {
					path = data.getStringExtra("key_output_crop_photo_path");
					if (path == null) {
						break;
					}
					tempFile = new File(path);
					if (!tempFile.exists()) {
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
				try {
					Bitmap tempBmp = BitmapFactory.decodeFile(path);
					if (tempBmp != null) {
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						// The cropped bitmap is re-encoded as JPEG at quality 100 and the
						// temporary file deleted; fromCrop is set before processing so the picture
						// gets no rotation compensation.
						tempBmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
						byte[] data1 = bos.toByteArray();
						// Delete temporary file
						if (tempFile != null && tempFile.exists()) {
							tempFile.delete();
						}

						fromCrop = true;
						SosoMapLocation.getInstance().setFixedLoc();
						ExifUtil.setSpecifiedExifInfo(appContext, true);

						AppServices.getInstance().onCropImage();
						processCapturedPhoto(data1, true);
					}
				} catch (Exception e) {
				}
				break;
			}
			setLaunchMode2(CAPTURE_MODE);
			break;
		case 1006: // Location address modifying
			switch (resultCode) {
			case RESULT_OK:
				// Save result to memory
				ConfigCache.getInstance().putAttr("placeOrCity",
						LocationInfoManager.getInstance()
								.getLocationFromStore().name);
				WatermarkManager.getInstance().notifyDataChanged();
				break;
			default:
				break;
			}
			// The flag is cleared for every result, which lets onPause stop the location listener
			// again.
			isLocationRequested = false;
			break;

		case 1007:
			switch (resultCode) {
			case RESULT_OK:
				WatermarkManager.getInstance().notifyDataChanged();
				break;
			default:
				break;
			}
			break;
		case 1008: // Return from TTPic photo filter
		case 1009: // Return from TTPic face beauty
			switch (resultCode) {
			// Each returned URI becomes job 46. multiSelected is set when an effect was already
			// applied before this one, and the current effect id is added to filterList once. The
			// launch guard is released whatever the result code.
			case RESULT_OK:
				if (data != null) {
					try {
						ArrayList parcelableList = data
								.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
						if (parcelableList != null && parcelableList.size() > 0) {
							for (Uri srcuri : (ArrayList<Uri>) parcelableList) {
								sendJob(46, srcuri);
							}
						}
						if (filterList.size() > 0) {
							multiSelected = true;
						}
						if (!filterList.contains(currentFilterId)) {
							filterList.add(currentFilterId);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
			isHandlingResult = false;
			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
			if (photoModule != null) {
				photoModule.onActivityResult(requestCode, resultCode, data);
			}
			break;
		}
	}

	public void onShareCompleted(boolean succeeded) {

	}

	// /////////////////////////////////////////////
	// Methods for saving and filter post processing
	// /////////////////////////////////////////////

	private void saveAndShare() {
		// Saves the edited picture, or reuses a save for the same track. A watermark whose mask
		// has bit 2 set needs VIP: mask 3 gives 3 & 2 = 2 and opens the VIP screen for a non-VIP
		// user, mask 1 gives 0. An already finished track sends message 80013 with the saved path
		// under a proxy launch, or messages 80008 and 80009 otherwise. A new save checks storage,
		// sets the guard, shows progress and posts job 12.
		System.currentTimeMillis();
		String sid = com.tencent.zebra.watermark.WatermarkManager.getInstance()
				.getCurrentTrack();
		if (!TextUtils.isEmpty(sid)) {
			// Bit 2 of the mask marks VIP-only watermarks
			if ((WatermarkManager.getInstance().getWatermark(sid).getMask() & 2) == 2
					&& !AccountManager.getInstance().getUserInfo().isVip()) {
				Intent intent = new Intent(appContext, QZoneOpenVIPActivity.class);
				appContext.startActivity(intent);
				return;
			}
			if (SaveShareActivity.finishedPaths.contains(sid)) {
				if (galleryApp.isProxyLaunch()) {
					// Any queued 80013 is removed first, so only the newest saved path is sent.
					handler.removeMessages(80013);
					Message message = handler.obtainMessage(80013);
					message.obj = CameraJobModule.getInstance().savedPath;
					message.sendToTarget();
					return;
				}
				sendMessageNow(80008);
				sendMessageNow(80009);
				return;
			}
		}
		TimeCostLogger.getInstance().startTiming("mark_data_time");
		TimeCostLogger.getInstance().startTiming("total_save_time");
		TimeCostLogger.getInstance().startTiming("finish_switch_time");
		if (!isSaving) {
			if (!StorageUtil.isSdcardCanTakePhoto(appContext)) {
				sendMessageNow(80007);
				return;
			}
			isSaving = true;
			
			AppServices.getInstance().onSave();

			if (progressDialog == null) {
				progressDialog = ProgressDialog.show(this, null, "正在保存", true,
						false);
			} else {
				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}
			}
			// With no preview bitmap the save fails with message 80007 and the guard is released;
			// the progress dialog is left for that message's handling.
			if (CameraJobModule.getInstance().previewBitmap == null) {
				sendMessageNow(80007);
				isSaving = false;
			} else {
				sendJob(12, (Object) null);
				ReportInfo info = ReportInfo.createWithCurrentWatermarkInfo(3, 5);
				DataReport.getInstance().reportDelay(info, 500);
			}
		}
	}

	/**
	 * Save the picture again for changing the share target
	 */
	final void onShareChangeRequested() {
		// Same guard, storage and VIP checks as saveAndShare, without the finished-track reuse,
		// and posts job 13 with its own wait text. Storage is checked before the VIP mask here.
		System.currentTimeMillis();
		String sid = com.tencent.zebra.watermark.WatermarkManager.getInstance().getCurrentTrack();
		if (!isSaving) {
			if (!StorageUtil.isSdcardCanTakePhoto(appContext)) {
				sendMessageNow(80007);
				return;
			}
			WatermarkItem wmItem = WatermarkManager
					.getInstance().getWatermark(sid);
			if (wmItem != null
					&& (wmItem.getMask() & 2) == 2
					&& !AccountManager.getInstance().getUserInfo().isVip()) {
				Intent intent = new Intent(appContext, QZoneOpenVIPActivity.class);
				appContext.startActivity(intent);
				return;
			}
			isSaving = true;
			
			AppServices.getInstance().onSave();
			if (progressDialog == null) {
				progressDialog = ProgressDialog.show(this, null,
						getResources().getString(R.string.share_change_wait),
						true, false);
			} else {
				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}
			}
			if (CameraJobModule.getInstance().previewBitmap == null) {
				sendMessageNow(80007);
				isSaving = false;
			} else {
				sendJob(13, (Object) null);
			}
		}
	}

	/**
	 * Call image picker of Android OS
	 * 
	 * @param requestCode
	 *            Activity request code
	 */
	void openImagePicker(int requestCode) {
		// Opens the system chooser for any image; the caller's request code decides which result
		// branch handles it, 1004 being the picker branch above.
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(
				Intent.createChooser(intent,
						resources.getString(R.string.choose_picture)),
				requestCode);
	}

	/**
	 * An editor dialog is not opened while the screen is in the background or a save runs.
	 */
	final boolean shouldSkipDialog(Message message) {
		// The message argument is not used; only the resumed and saving state decide.
		return !isResumed || isSaving;
	}

	/** A captured or pending picture is being turned into the edit view. */
	final boolean isCapturing() {
		return isTakingPhoto;
	}

	/** Another app launched this screen to get a picture back. */
	final boolean isCaptureIntent() {
		return galleryApp.isProxyLaunch();
	}

	/** The shutter fired: the screen turns to the edit controls, and the time to the shown picture starts now. */
	final void onPictureTaken() {
		TimeCostLogger.getInstance().startTiming("total_photo_time");
		showPreviewState();
	}

	/**
	 * True only while resumed in live preview mode.
	 */
	public boolean isResumedCameraMode() {
		return isResumed && launchMode == CAPTURE_MODE;
	}

	public boolean isPickMode() {
		return launchMode == PICK_MODE;
	}

	public static boolean isCaptureModeStatic() {
		return launchMode == CAPTURE_MODE;
	}

	protected void reportLocation() {
		// A fixed location reports the stored altitude; otherwise a fresh altitude is requested.
		if (AppServices.getInstance().isLocationFixed()) {
			DataPrefs.setLastShutButtonPressAltitude(LocationInfoManager.getInstance()
					.getAltitude2().doubleValue());
		} else {
			DataPrefs.setLastShutButtonPressAltitude(LocationInfoManager.getInstance()
					.updateAltitude().doubleValue());
		}
	}

	/**
	 * A null intent means the current intent is returned. Code 101 sends a report; 102 sends the
	 * same report with ret 5 and shows the camera unavailable toast.
	 */
	public void finishWithCode(int resultCode, Intent intent) {
		if (intent == null) {
			intent = getIntent();
		}
		switch (resultCode) {
		case 101:
			DataReport.getInstance().report(ReportInfo.create(10, 43));
			break;
		case 102:
			ReportInfo info = ReportInfo.create(10, 43);
			info.setRet(5);
			DataReport.getInstance().report(info);
			Toast.makeText(appContext, R.string.error_camera_unavailable,
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		setResult(resultCode, intent);
		finish();
	}

	/**
	 * The tip shows the refreshed text with the current time on a second line and clears after 3
	 * s; the failure tip clears after 2 s.
	 */
	final void showRefreshedTip() {
		Date date = new Date();
		String timeStr = DateUtils.DATE_YY_MM_DD_HHMMSS_FORMAT.format(date);
		showTipText(refreshedText + "\n" + timeStr, false, false, View.VISIBLE);
		if (hintText != null) {
			hintText.postDelayed(new HintClearTask(this), 3000L);
		}
	}

	void showRefreshFailedTip(String text) {
		showTipText(text, false, true, View.VISIBLE);
		if (hintText != null) {
			hintText.postDelayed(new HintClearTask(this), 2000L);
		}
	}

	final void showFirstTip() {
		// The first tip draws the refresh icon and makes the hint clickable to start a refresh.
		showTipText(refreshText, true, true, View.VISIBLE);
		if (hintText != null) {
			hintText.setOnClickListener(new LyricsTextWatcher(this));
		}
	}

	final void showLoadingTip() {
		showTipText(refreshingText, false, true, View.VISIBLE);
	}

	final void hideLoadingTip() {
		// Ending a refresh brings back the first tip with its click action.
		showFirstTip();
	}

	private void showTipText(String text, boolean needsNotice,
			boolean forceUpdate, int visible) {
		// Draws the text into a bitmap shown by the hint view. Texts with the notice flag carry
		// the refresh icon; others get a background image only when the display has no top bar.
		if (hintText != null) {
			int textSize = (int) resources
					.getDimension(R.dimen.top_bar_tip_size);
			Bitmap textBitmap;
			if (needsNotice) {
				Bitmap refreshIcon = BitmapFactory.decodeResource(resources,
						R.drawable.refresh);
				textBitmap = BitmapUtils.makeTextBitmap(text, refreshIcon,
						false, textSize);

			} else {
				Bitmap bg = null;
				if (DisplayConfig.getInstance().getTopBarHeight() <= 0) {
					bg = BitmapFactory.decodeResource(resources,
							R.drawable.refresh_tips_bg);
				}
				textBitmap = BitmapUtils
						.makeTextBitmap(text, bg, true, textSize);
			}
			hintText.setImageBitmap(textBitmap);
			hintText.requestLayout();
			hintText.setVisibility(visible);
		}
	}

	/**
	 * true refreshes at once. false refreshes only when the data was never loaded (-1) or is at
	 * least 30 minutes (1,800,000 ms) old; an update 20 minutes ago is kept.
	 */
	final void refreshWeatherIfNeeded(boolean refreshNow) {
		if (refreshNow) {
			showLoadingTip();
			LocationInfoManager.getInstance().refreshLocation();
			LocationInfoManager.getInstance().requestNearbyPois();
		} else {
			long lastUpdateTime = LocationInfoManager
					.getInstance().getLastUpdateTime();
			// Refresh when never updated or older than 30 minutes
			if ((lastUpdateTime == -1)
					|| (lastUpdateTime <= (System.currentTimeMillis() - 30 * 60 * 1000))) {
				showLoadingTip();
				LocationInfoManager.getInstance().refreshLocation();
				LocationInfoManager.getInstance().requestNearbyPois();
			}
		}
	}

	/**
	 * Set visibility of top bar
	 * 
	 * @param visible
	 *            Whether visible
	 */
	final void setTopBarVisible(boolean visible) {
		if (topBarContainer != null) {
			topBarContainer.setVisibility(visible ? View.VISIBLE
					: View.INVISIBLE);
		}
	}

	/**
	 * Set launch mode
	 * 
	 * @param newMode
	 *            Camera launch mode.
	 */
	static void setLaunchMode2(int newMode) {
		// Static, so it changes the mode seen by every instance and by isCaptureModeStatic.
		launchMode = newMode;
	}

	private void enterSilentMode() {
		// Silencing happens only when the stored preference is 1.
		if (GlobalConfigPrefs.getSilentMode() == 1) {
			setSilentMode((AudioManager) getSystemService(Context.AUDIO_SERVICE));
		}
	}

	private void restoreAudioMode() {
		restoreRingerMode((AudioManager) getSystemService(Context.AUDIO_SERVICE));
	}

	/**
	 * Restore ringer mode of audio manager.
	 * 
	 * @param audioManager
	 */
	protected void restoreRingerMode(AudioManager audioManager) {
		// Restoring keeps the saved mode, so the calls from both onPause and onStop put the same
		// mode back; with nothing saved (-1) the ringer is left alone.
		if (savedRingerMode != -1) {
			audioManager.setRingerMode(savedRingerMode);
		}
	}

	/**
	 * Set silent mode flag of audio manager.
	 * 
	 * @param audioManager
	 */
	protected void setSilentMode(AudioManager audioManager) {
		// 0 silent, 1 vibrate, 2 normal
		int currentRingerMode = audioManager.getRingerMode();
		// A ringer that is already silent is not saved, so a later restore does not undo someone
		// else's silence.
		if (currentRingerMode != AudioManager.RINGER_MODE_SILENT) {
			savedRingerMode = currentRingerMode;
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		}
	}

	/**
	 * Only a proxy launch finds and wires the back button. A normal launch hides it only if an
	 * earlier initViews had set it, which happens when onNewIntent switches the launch source.
	 */
	private void initBackButton() {
		try {
			if (!galleryApp.isProxyLaunch()) {
				if (backButton != null) {
					backButton.setVisibility(View.GONE);
				}
				return;
			}
			backButton = (RotateImageView) findViewById(R.id.back_button);
			if (DisplayConfig.getInstance().getTopBarHeight() > 0) {
				backButton.setBackgroundDrawable(null);
			}
			backButton.setOnClickListener(new CancelDismissListener(this));
			backButton.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showGuideTouch() {
		// Guide positions scale from a 320-pixel-wide layout: at content width 640 the ratio is 2,
		// so the touch guide sits at 90, 650. A preference records that it was shown.
		if (!GuideOverlay.clickGuideShown) {
			float ratio = DisplayConfig.getInstance()
					.getContentWidth() / 320f;
			GuideOverlay.showClickGuide(guideContainer, this,
					(int) (45 * ratio), (int) (325 * ratio), ratio);
			PreferenceUtil.setDefaultPrefernceBoolean(appContext,
					"tag_pref_touch_guide", true);
		}
	}

	public void showGuideMove() {
		// Same scaling as the touch guide, with the move guide at 160, 330 before scaling.
		if (!GuideOverlay.moveGuideShown) {
			float ratio = DisplayConfig.getInstance()
					.getContentWidth() / 320f;
			GuideOverlay.showMoveGuide(guideContainer, this,
					(int) (160 * ratio), (int) (330 * ratio), ratio);
			PreferenceUtil.setDefaultPrefernceBoolean(appContext,
					"tag_pref_move_guide", true);
		}
	}

	final void reportCameraType() {
		try {
			// A hidden switch button reports 1, a missing module -1, the front lens 0 and the back
			// lens 1; any exception reports -1.
			if (switchCameraButton.getVisibility() == View.GONE
					|| switchCameraButton.getVisibility() == View.INVISIBLE) {
				DataReport.getInstance().setCamera("1");
			} else {
				if (photoModule == null) {
					DataReport.getInstance().setCamera("-1");
				} else {
					if (photoModule.isFrontCamera()) {
						DataReport.getInstance().setCamera("0");
					} else {
						DataReport.getInstance().setCamera("1");
					}
				}
			}
		} catch (Exception e) {
			DataReport.getInstance().setCamera("-1");
			e.printStackTrace();
		}
	}

	private void resetLaunchMode() {
		// Clears the proxy-launch flag and sets launch mode 1, first putting back this app context
		// if it was cleared.
		if (AppContextHolder.getAppContext() == null) {
			AppContextHolder.setAppContext(this);
		}
		galleryApp.setProxyLaunch(false);
		DataReport.getInstance().setLaunchMode("1");
	}

	private void dismissThumbOverlay() {
		// Closing the first-run overlay shows an upgrade dialog held back while it was up, ends
		// the first run, checks for updates and offers the network dialog.
		overlayLayout.setVisibility(View.GONE);
		if (pendingUpgrade) {
			showUpgradeDialog();
		}
		GlobalConfigPrefs.setFirstRun(false);
		checkUpdateNow();
		showNetworkDialog();
	}

	/**
	 * Checks the app upgrade state immediately.
	 */
	final void checkUpdateNow() {
		System.currentTimeMillis();
		System.currentTimeMillis();
		checkAppUpdate();
	}

	/**
	 * Reset the launch source when started as a normal camera.
	 */
	private void handleLaunchIntent(Intent intent) {
		// The MAIN and two still-image camera actions mean a normal launch: the proxy flag is
		// cleared and launch mode 1 set. Other actions keep the flag, and a null intent is caught
		// and logged.
		try {
			String action = intent.getAction();
			if ("android.intent.action.MAIN".equals(action)
					|| "android.media.action.STILL_IMAGE_CAMERA".equals(action)
					|| "android.media.action.STILL_IMAGE_CAMERA_SECURE"
							.equals(action)) {
				if (galleryApp != null) {
					galleryApp.setProxyLaunch(false);
				}
				DataReport.getInstance().setLaunchMode("1");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void handleUriParams(Uri data, boolean shouldCacheSelection,
			boolean useInputTitle) {
		// Applies a watermark from a URI whose ret parameter parses as 0; a missing or non-numeric
		// ret throws NumberFormatException, which is caught. Both categoryId and wmId must be
		// present.
		if (data != null) {
			data.getScheme();
			data.getHost();
			try {
				for (String key : UriUtils.getQueryParameterNames(data)) {
				}
				if (Integer.parseInt(data.getQueryParameter("ret")) == 0) {
					categoryId = data.getQueryParameter("categoryId");
					watermarkId = data.getQueryParameter("wmId");
					if ((!TextUtils.isEmpty(watermarkId))
							&& (!TextUtils.isEmpty(categoryId))) {
						applyWatermark(categoryId, watermarkId,
								shouldCacheSelection, useInputTitle);
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (NumberFormatException e2) {
				e2.printStackTrace();
			}
		}

	}

	void handleIntentExtras(Intent intent, boolean shouldCacheSelection) {
		// The launch source is settled first. A proxy launch restores the pending picture path and
		// sends message 20008 when there is one; a normal launch stores it instead. URI parameters
		// and then the extras of getIntent are applied.
		handleLaunchIntent(intent);
		if (galleryApp.isProxyLaunch()) {
			ProxyDataManager.getInstance().isEnabled = true;
			ProxyDataManager.getInstance().restorePendingPath();
			if (!TextUtils.isEmpty(ProxyDataManager.getInstance().pendingPicPath)) {
				handler.sendEmptyMessage(20008);
			}
		} else {
			ProxyDataManager.getInstance().savePendingPath();
		}

		try {
			Uri data = intent.getData();
			if (data != null) {
				handleUriParams(data, shouldCacheSelection, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Bundle bundle;
		try {
			bundle = getIntent().getExtras();
		} catch (Exception e) {
			e.printStackTrace();
			bundle = null;
		}
		if (bundle != null) {
			hasExtras = true;
			// Notification extras: type 1 with mode 0 applies the watermark directly using the
			// category looked up from its id, mode 1 goes through the scene path, and type 2 loads
			// the fixed time category and clears the anniversary check. All set launch mode 2 and
			// send a delayed report.
			if (bundle.containsKey("notification_request")) {
				int type = bundle.getInt("notification_request", 0);
				int mode = bundle.getInt("mode", -1);
				String sid = bundle.getString("wmId");
				String tid = WatermarkManager.getInstance()
						.getWatermarkPath(sid);
				String scene = bundle.getString("sceneId");
				String keyname = bundle.getString("keyname");
				switch (type) {
				case 1:
					switch (mode) {
					case 0: // Direct download
						categoryId = tid;
						watermarkId = sid;
						if ((!TextUtils.isEmpty(watermarkId))
								&& (!TextUtils.isEmpty(categoryId))) {
							applyWatermark(categoryId, watermarkId,
									shouldCacheSelection, false);
						}
						break;
					case 1:
						applyWatermarkFromScene(sid, keyname, scene);

						break;
					default:
						break;
					}
					break;

				case 2:
					com.tencent.zebra.watermark.WatermarkManager.getInstance().loadCategory("time",
							"memorialDay");
					DataPrefs.setCheckAnniversary(false);
					break;

				default:
					break;

				}
				DataReport.getInstance().setLaunchMode("2");
				ReportInfo info = ReportInfo.create(5, 70);
				DataReport.getInstance().reportDelay(info, 500);

			} else {
				// Other extras take the watermark id from sid, or from WM_ID when sid is empty. A
				// pending picture path starts the loader task; without one, message 20009 is sent.
				String pathSid = bundle.getString("sid");
				if (TextUtils.isEmpty(pathSid)) {
					if (bundle.containsKey("WM_ID")) {
						pathSid = bundle.getString("WM_ID");
					}
				}
				if (!TextUtils.isEmpty(pathSid)) {
					watermarkId = pathSid;
					categoryId = WatermarkManager.getInstance()
							.getWatermarkPath(watermarkId);
					applyWatermark(categoryId, watermarkId,
							shouldCacheSelection, false);
				}

				String picPath = ProxyDataManager.getInstance().pendingPicPath;

				if (!TextUtils.isEmpty(picPath)) {
					new NameTextWatcher(this, picPath).execute(new Void[0]);
				} else {
					handler.sendEmptyMessage(20009);
				}
			}
		}
	}

	/**
	 * A watermark not stored locally opens the library to download and enable it, and both id
	 * fields are cleared; a local one is loaded only when shouldCacheSelection is true. The bundle
	 * takes the watermarkId field, which every caller here has just set to wmId.
	 */
	private void applyWatermark(String preDownPath, String wmId,
			boolean shouldCacheSelection, boolean useInputTitle) {
		if (!WatermarkManager.getInstance().hasWatermark(wmId)) {
			// Not available locally: let the library download and enable it
			Bundle bundle = new Bundle();
			bundle.putString("key_wm_enable_sid", watermarkId);
			bundle.putBoolean("key_wm_direct_download_item", useInputTitle);
			openLibrary(bundle);
			categoryId = null;
			watermarkId = null;
		} else if (shouldCacheSelection) {
			com.tencent.zebra.watermark.WatermarkManager.getInstance().loadCategory(preDownPath, wmId);
		}
	}

	private void applyWatermarkFromScene(String sid, String keyname,
			String scene) {
		// A local watermark is applied on a new background thread; a missing one goes to the
		// library like applyWatermark.
		if (!WatermarkManager.getInstance().hasWatermark(sid)) {
			Bundle bundle = new Bundle();
			bundle.putString("key_wm_enable_sid", sid);
			openLibrary(bundle);
		} else {
			new Thread(new LyricsFocusListener(this, sid, keyname)).start();
		}
	}

	private void openLibrary(Bundle bundle) {
		System.currentTimeMillis();
		if (Util.LOG_DEBUG_MODE
				&& !TextUtils.isEmpty(com.tencent.zebra.watermark.WatermarkManager.getInstance()
						.getCurrentTrack())
				&& !TextUtils.isEmpty(com.tencent.zebra.watermark.WatermarkManager.getInstance()
						.getCurrentAlbum())) {
		}
		// The library result comes back as request 1003; the transition arguments are replaced by
		// overridePendingTransition below.
		Intent intent = new Intent(appContext, LibraryActivity.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, 1003);
		overridePendingTransition(R.anim.bottom_in, R.anim.up_out);
	}

	/**
	 * Check if application need upgrade.
	 */
	public void checkAppUpdate() {
		try {
			// The update check gets request parameters built from this activity; a JSON build
			// failure is logged and no check is made.
			WatermarkManager.getInstance().checkUpdate(
					Util.generateUpdateAppParams(this),
					new ClearNameClickListener(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Check if need device notice according to current phone.
	 */
	public boolean needsDeviceNotice() {
		// Status 0 and unknown values need no notice. 1 and 2 send report 42 and 3 sends report
		// 41, and those three need a notice.
		boolean needsNotice = true;
		switch (getDeviceStatus(this)) {
		case 0:
			needsNotice = false;
			break;
		case 1:
			DataReport.getInstance().report(ReportInfo.create(10, 42));
			break;
		case 2:
			DataReport.getInstance().report(ReportInfo.create(10, 42));
			break;
		case 3:
			DataReport.getInstance().report(ReportInfo.create(10, 41));
			break;
		default:
			needsNotice = false;
			break;
		}
		return needsNotice;
	}

	/**
	 * Whether current phone needs device notice.
	 * 
	 * @return 1 for an old system, 3 for a black-listed device, else 0
	 */
	public int getDeviceStatus(Context context) {
		// A platform version below 8 gives 1 before the blacklist is read; a blacklist error is
		// logged and treated as 0.
		if (PlatformUtil.version() < 8) {
			return 1;
		}
		try {
			BlackList blacklist = new BlackList(context);
			if (blacklist.isInBlackList()) {
				return 3;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Show a dialog to upgrade a new version of the APK.
	 */
	void showUpdateDialog(FaceRecord task) {
		// Both cases use the save-update label; the second button is a plain cancel when the check
		// returns 0 and the common update otherwise. Looper.prepare throws on a thread that
		// already has a looper, so the caller must be a thread without one, and loop then blocks
		// it while the dialog is shown.
		int ret = TMSelfUpdateSDK.getInstance().checkYYBInstalled();
		String updateText;
		String cancelText;
		if (ret == 0) {
			updateText = resources.getString(R.string.sdk_update_save);
			cancelText = resources.getString(R.string.com_cancel);
		} else {
			updateText = resources.getString(R.string.sdk_update_save);
			cancelText = resources.getString(R.string.sdk_update_common);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
		builder.setTitle(task.getTag());
		builder.setMessage(task.getText());
		builder.setPositiveButton(updateText, new ChooserAdapter(this));
		builder.setNegativeButton(cancelText, new ClearTextClickListener(
				this, ret));
		if (isResumed) {
			Looper.prepare();
			Dialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			Looper.loop();
		}
	}

	public void onCancel(DialogInterface dialogInterface) {
		// Only the private dialog field is dismissed and cleared, whatever dialog was cancelled.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public boolean isActivityActive() {
		return isResumed;
	}

	/**
	 * Whether a touch on the watermark holds its refresh (WatermarkRenderer.ready): only while this
	 * screen is in front.
	 */
	public boolean isPlusOneTouching() {
		return isResumed;
	}

	public static void vibrate(int ms) {
		// The pattern waits 10 ms, vibrates for ms and does not repeat (-1).
		vibrator.vibrate(new long[] { 10, ms }, -1);
	}

	final void showUpgradeDialog() {
		// The dialog is built once. While the first-run overlay is visible it is only marked
		// pending; otherwise it shows if not showing and the screen is active.
		if (upgradeDialog == null) {
			upgradeDialog = new ProgressDialog(appContext);
			upgradeDialog
					.setMessage(appContext
							.getString(R.string.upgrade_progress_msg));
			upgradeDialog.setCanceledOnTouchOutside(false);
		}
		// Delay the dialog while the overlay is shown
		if (isViewVisible(overlayLayout)) {
			pendingUpgrade = true;
		} else {
			if (!upgradeDialog.isShowing() && isActivityActive()) {
				upgradeDialog.show();
			}
		}
	}

	final void dismissUpgradeDialog() {
		// Clears the pending mark too, so a later overlay close does not show it again.
		pendingUpgrade = false;
		if (upgradeDialog != null && upgradeDialog.isShowing()) {
			upgradeDialog.dismiss();
			upgradeDialog = null;
		}
	}

	final void showLoadingPhotoDialog() {
		// Built once and not cancelable, so it stays until dismissLoadingPhotoDialog.
		if (photoLoadingDialog == null) {
			photoLoadingDialog = new ProgressDialog(appContext);
			photoLoadingDialog.setMessage(appContext
					.getString(R.string.loading_photo_progress_msg));
			photoLoadingDialog.setCanceledOnTouchOutside(false);
			photoLoadingDialog.setCancelable(false);
		}
		if (!photoLoadingDialog.isShowing() && isActivityActive()) {
			photoLoadingDialog.show();
		}
	}

	final void dismissLoadingPhotoDialog() {
		if (photoLoadingDialog != null && photoLoadingDialog.isShowing()) {
			photoLoadingDialog.dismiss();
			photoLoadingDialog = null;
		}
	}

	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		// The arguments are ignored: every transition from this activity, including the calls in
		// onClick and openLibrary, uses the same slide-in and fade-out pair.
		super.overridePendingTransition(R.anim.right_in_without_alpha,
				R.anim.fade_out);
	}

	public void setBeautyEnabled(boolean enabled) {
		// Disabling cancels job 21; enabling replays a face message held by the job module. The
		// job module's flag and the beauty controller change only when the module has a
		// controller.
		beautyEnabled = enabled;
		if (!enabled) {
			CameraJobModule.getInstance().cancelJob(21);
		} else {
			if (CameraJobModule.getInstance().pendingFaceMessage != null) {
				handleFaceMessage(CameraJobModule.getInstance().pendingFaceMessage);
			}
		}
		if (photoModule.beautyController != null) {
			CameraJobModule.getInstance().beautyEnabled = enabled;
			photoModule.beautyController.setBeautyEnabled(enabled);
		}
	}

	void handleFaceMessage(Message message) {
		// Always clears busy. In capture mode the face data is dropped and scanning hidden; in
		// edit mode the held message is delivered and forgotten while the scan guide shows.
		isBusy = false;
		if (isCaptureModeStatic()) {
			FaceManager.getInstance().setFaceInfo((QQFaceInfo) null);
			FaceManager.getInstance().setFaceNodes((QQFaceNode[]) null);
			hideScanning();
			AppServices.getInstance().updateFaceState(false, null);
		} else {
			showScanning();
			message.sendToTarget();
			CameraJobModule.getInstance().pendingFaceMessage = null;
		}
	}

	/**
	 * Ask the job thread for the default camera status.
	 */
	final void requestDefaultStatus() {
		// Job 40 is requested only until the job module reports its status as ready.
		if (!CameraJobModule.getInstance().statusReady) {
			sendJob(40, (Object) null);
		}
	}

	/**
	 * These three send main-thread handler messages: a delay of 0 or less sends at once, and
	 * nothing is sent while the handler is null.
	 */
	public void sendMessageNow(int msgId) {
		sendHandlerMessage(msgId, 0, 0, Integer.valueOf(0));
	}

	public void sendHandlerMessage(int msgId, int arg1, int arg2, Object obj) {
		sendDelayedMessage(msgId, arg1, arg2, obj, 0);
	}

	public void sendDelayedMessage(int msgId, int arg1, int arg2, Object obj,
								   int delay) {
		if (handler != null) {
			Message msg = handler.obtainMessage(msgId, arg1, arg2, obj);
			if (delay > 0) {
				handler.sendMessageDelayed(msg, delay);
			} else {
				handler.sendMessage(msg);
			}
		}

	}

	public void sendMessageDelayedNow(int msgId) {
		// Despite the name it posts a job with no delay; this, sendJob and postToJob all end in
		// enqueueJob.
		postToJob(msgId, 0, 0, Integer.valueOf(0));
	}

	public void sendJob(int msgId, Object obj) {
		postToJob(msgId, 0, 0, obj);
	}

	public void postToJob(int msgId, int arg1, int arg2, Object obj) {
		enqueueJob(msgId, arg1, arg2, obj, null, 0);
	}

	public void enqueueJob(int msgId, int arg1, int arg2, Object obj,
			Bundle data, int delay) {
		// Every job goes to the job module with its message id, arguments, payload, optional
		// bundle and delay.
		CameraJobModule.getInstance().postJob(msgId, arg1, arg2, obj, data,
				delay);
	}

	public void cancelLocalPush() {
		// The intent and request code 1 must match those used when the alarm was set, or nothing
		// is cancelled.
		Intent intent = new Intent(this, LocalPush.class);
		PendingIntent sender = PendingIntent.getBroadcast(this, 1, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs before onCreate, once the base context exists, so the loaded code is ready before
		// the screen is built.
		ProxyDispatcher.loadDex(this.getApplicationContext());
	}

}
