/*
 * Keeps a flash-mode picker of three image views in a row: the first shows the current mode, and
 * the other two open to offer the remaining modes. intial filters the requested modes by what the
 * camera parameters support and picks the current one, then updateCameraFlashIcon shows or hides
 * the button. The first view has its own click listener, and changedCameraFlashMod opens or closes
 * the choices. A tap on a choice reaches onClick, which applies, stores and announces the mode.
 * items, current and expanded are shared by all of these, and the items are rebuilt whenever the
 * mode list or the orientation changes.
 */
package com.tencent.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.android.camera.CameraPreference;
import com.android.camera.ComboPreferences;
import com.android.camera.ui.RotateImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The flash button of the camera's top bar. It shows the current flash mode; a tap opens the
 * other supported modes beside it (mid and right), and a tap on one of those picks it, stores it
 * in the camera preferences and tells the camera module, then closes the choice again.
 */
public class CameraFlashModeSelectionView extends LinearLayout implements View.OnClickListener {

	/** Preference key under which the chosen flash mode is stored. */
	public static final String KEY_FLASH_MODE = "pref_camera_flashmode_key";

	/** False when the camera has no switch button beside this one (one camera only). */
	public static boolean mHasSwitchBtn = true;
	/** 0 in a horizontal bar, otherwise vertical; picks the item backgrounds. */
	public static int morient = 0;

	/**
	 * Each of these is created anew on every open and close as a 200 ms alpha fade, and the same
	 * instance runs on both choice views.
	 */
	Animation mFlashAnimationIn;
	Animation mFlashAnimationOut;

	private RotateImageView currentFlash;
	private RotateImageView midFlash;
	private RotateImageView rightFlash;

	/**
	 * Holds the offered modes in the order intial received them; current normally points at one of
	 * them and is null when the list is empty.
	 */
	private final List<FlashModeItem> items = new ArrayList<FlashModeItem>();
	private FlashModeItem current;
	/**
	 * True while the choices are open; changedCameraFlashMod reads it to decide whether to open or
	 * to close.
	 */
	private boolean expanded;

	private Camera.Parameters parameters;
	private CameraPreference.OnPreferenceChangedListener listener;
	private ComboPreferences preferences;

	public CameraFlashModeSelectionView(Context context) {
		this(context, null);
	}

	public CameraFlashModeSelectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		currentFlash = new RotateImageView(context, null);
		midFlash = new RotateImageView(context, null);
		rightFlash = new RotateImageView(context, null);
		addView(currentFlash);
		addView(midFlash);
		addView(rightFlash);
		// The current-mode view gets its own listener, built with this view; the two choice views
		// report to onClick here.
		currentFlash.setOnClickListener(new FlashModeClickListener(this));
		midFlash.setOnClickListener(this);
		rightFlash.setOnClickListener(this);
		// All three stay hidden until intial supplies a list that keeps at least two modes.
		currentFlash.setVisibility(View.GONE);
		midFlash.setVisibility(View.GONE);
		rightFlash.setVisibility(View.GONE);
	}

	/**
	 * Sets the modes to offer: those of modes that the camera supports, with currentMode shown.
	 * With fewer than two the button stays hidden.
	 */
	public void intial(String currentMode, String[] modes, Camera.Parameters params,
			CameraPreference.OnPreferenceChangedListener listener, ComboPreferences preferences) {
		this.parameters = params;
		this.listener = listener;
		this.preferences = preferences;
		// Without parameters every requested mode is kept; with parameters that report no flash
		// modes (null), no mode is kept.
		List<String> supported = params == null ? null : params.getSupportedFlashModes();
		items.clear();
		current = null;
		if (modes != null) {
			for (String mode : modes) {
				// Example: modes {off, on, auto, torch} on a camera that supports off, on and auto
				// give three items, and torch is dropped.
				if (params == null || (supported != null && supported.contains(mode))) {
					FlashModeItem item = new FlashModeItem(mode);
					items.add(item);
					if (mode.equals(currentMode)) {
						current = item;
					}
				}
			}
		}
		// A currentMode that is not among the kept modes falls back to the first kept one.
		if (current == null && !items.isEmpty()) {
			current = items.get(0);
		}
		// Closes any open choices, because their tags point at items that were just replaced.
		collapse(false);
		updateCameraFlashIcon();
	}

	public RotateImageView getCurrentFlash() {
		return currentFlash;
	}

	public RotateImageView getMidFlash() {
		return midFlash;
	}

	public RotateImageView getRightFlash() {
		return rightFlash;
	}

	/** Re-reads the item backgrounds for the given bar orientation (0: horizontal). */
	public void updateFlashBg(int orient) {
		morient = orient;
		// morient is set first so the rebuilt items take the new orientation. The current item is
		// matched by identity and swapped for its new copy, so the chosen mode survives the
		// rebuild.
		List<FlashModeItem> old = new ArrayList<FlashModeItem>(items);
		items.clear();
		FlashModeItem newCurrent = null;
		for (FlashModeItem item : old) {
			FlashModeItem fresh = new FlashModeItem(item.mode);
			items.add(fresh);
			if (item == current) {
				newCurrent = fresh;
			}
		}
		current = newCurrent;
		updateCameraFlashIcon();
	}

	/**
	 * Shows the current mode, or hides the button when the camera offers no choice (for example
	 * a front camera without flash).
	 */
	public void updateCameraFlashIcon() {
		// One mode or none leaves nothing to choose, so the button hides; a camera that supports
		// only off is an example.
		if (current == null || items.size() < 2) {
			currentFlash.setVisibility(View.GONE);
			collapse(false);
			return;
		}
		currentFlash.setImageResource(current.iconRes);
		currentFlash.setBackgroundResource(current.backgroundRes);
		currentFlash.setVisibility(View.VISIBLE);
	}

	/** Opens the other modes beside the current one, or closes them when open. */
	void changedCameraFlashMod() {
		if (expanded) {
			collapse(true);
			return;
		}
		// The choices are the items other than current, in list order. With three modes, mid and
		// right show the other two; with two modes, right stays hidden; beyond three modes, only
		// the first two others are offered.
		List<FlashModeItem> others = new ArrayList<FlashModeItem>(items);
		others.remove(current);
		if (others.isEmpty()) {
			return;
		}
		expanded = true;
		mFlashAnimationIn = new AlphaAnimation(0f, 1f);
		mFlashAnimationIn.setDuration(200);
		bindChoice(midFlash, others.get(0));
		bindChoice(rightFlash, others.size() > 1 ? others.get(1) : null);
	}

	private void bindChoice(RotateImageView view, FlashModeItem item) {
		// The tag carries the item to onClick; a null tag means a tap on that view only closes the
		// choices.
		view.setTag(item);
		if (item == null) {
			view.setVisibility(View.GONE);
			return;
		}
		view.setImageResource(item.iconRes);
		view.setBackgroundResource(item.backgroundRes);
		view.setVisibility(View.VISIBLE);
		view.startAnimation(mFlashAnimationIn);
	}

	private void collapse(boolean animate) {
		// Marks the choices closed first. With animate, a 200 ms fade-out is started on whichever
		// choice views are visible, and then both views are hidden.
		expanded = false;
		if (animate) {
			mFlashAnimationOut = new AlphaAnimation(1f, 0f);
			mFlashAnimationOut.setDuration(200);
			if (midFlash.getVisibility() == View.VISIBLE) {
				midFlash.startAnimation(mFlashAnimationOut);
			}
			if (rightFlash.getVisibility() == View.VISIBLE) {
				rightFlash.startAnimation(mFlashAnimationOut);
			}
		}
		midFlash.setVisibility(View.GONE);
		rightFlash.setVisibility(View.GONE);
	}

	/** A tap on one of the opened modes picks it. */
	@Override
	public void onClick(View view) {
		Object tag = view.getTag();
		if (tag instanceof FlashModeItem) {
			// The tapped item becomes current. Its mode is set on the parameters object, then
			// stored, and only then is the listener called, so a listener that re-reads the
			// preferences sees the new mode.
			current = (FlashModeItem) tag;
			if (parameters != null) {
				parameters.setFlashMode(current.mode);
			}
			if (preferences != null) {
				preferences.edit().putString(KEY_FLASH_MODE, current.mode).apply();
			}
			if (listener != null) {
				listener.onSharedPreferenceChanged();
			}
		}
		// Every tap closes the choices and refreshes the main icon, even one on a view without an
		// item tag.
		collapse(true);
		updateCameraFlashIcon();
	}
}
