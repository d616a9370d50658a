/*
 * Process-wide singleton that holds the latest face results: an array of face nodes with a
 * one-time deep copy, the face info, and a FaceInfoItem that collects attribute values. It also
 * keeps two lookup tables: raw text stored under its encoded form, used to turn a trailing letter
 * back into an index, and a DownloadState per key.
 */
package com.tencent.zebra.logic.mgr;

import android.text.TextUtils;

import com.tencent.zebra.data.database.FaceInfoItem;
import com.tencent.zebra.util.qqface.QQFaceInfo;
import com.tencent.zebra.util.qqface.QQFaceNode;

import java.util.HashMap;

public class FaceManager {

	private static final String TAG = FaceManager.class.getSimpleName();

	private static final FaceManager INSTANCE = new FaceManager();

	private QQFaceNode[] faceNodes;

	private QQFaceNode[] cachedFaceNodes = null;

	private QQFaceInfo faceInfo;

	private FaceInfoItem database;

	private HashMap<String, String> textCache = new HashMap<String, String>();

	private HashMap<String, DownloadState> entryCache = new HashMap<String, DownloadState>();

	public static FaceManager getInstance() {
		return INSTANCE;
	}

	private FaceManager() {

	}

	/**
	 * 获取faceNodes
	 *
	 * @return QQFaceNode[]
	 */
	public QQFaceNode[] getFaceNodes() {
		if (faceNodes != null) {
			return faceNodes;
		}
		return null;
	}

	/**
	 * 设置faceNodes
	 */
	public void setFaceNodes(QQFaceNode[] faceNodes) {
		// The old array is locked only while its reference is cleared; the new one is assigned
		// outside that block.
		if (this.faceNodes != null) {
			synchronized (this.faceNodes) {
				this.faceNodes = null;
			}
		}
		this.faceNodes = faceNodes;
	}

	public void cloneFaceNodes() {
		// A copy is made only when none exists; later calls keep the first copy even after
		// setFaceNodes replaces faceNodes, until clearFaceNodes resets it. Each element is built
		// with the QQFaceNode copy constructor.
		if (cachedFaceNodes == null && faceNodes != null) {
			int count = faceNodes.length;
			cachedFaceNodes = new QQFaceNode[count];
			for (int i = 0; i < count; i++) {
				QQFaceNode node = new QQFaceNode(faceNodes[i]);
				cachedFaceNodes[i] = node;
			}
		}
	}

	/**
	 * The copy cloneFaceNodes kept, or null.
	 */
	public QQFaceNode[] getCachedFaceNodes() {
		return cachedFaceNodes;
	}

	/**
	 * Watermarks labelled dynamicFaceExpression show the face's expression, so detection must
	 * read it.
	 */
	public boolean isExpressionWatermark(String sid) {
		return "dynamicFaceExpression".equals(com.tencent.zebra.watermark.WatermarkManager.getInstance().getLabel(sid));
	}

	/**
	 * Face watermarks (ids starting with "face") show the face's attributes: beauty, gender,
	 * poem and pair.
	 */
	public boolean isAttributeWatermark(String sid) {
		return sid != null && sid.startsWith("face");
	}

	public void clearFaceNodes() {
		faceNodes = null;
		cachedFaceNodes = null;
	}

	/**
	 * 设置faceInfo
	 */
	public void setFaceInfo(QQFaceInfo faceInfo) {
		if (this.faceInfo != null) {
			synchronized (this.faceInfo) {
				this.faceInfo = null;
			}
		}
		this.faceInfo = faceInfo;
	}

	public void clearFaceInfo() {
		faceInfo = null;
		database = null;
	}

	public void setDatabaseFields(String charmSex, String charmScore,
			String happyScore, String poemIndex, String poemType,
			String coupleSex, String coupleScore) {
		// The item is created lazily and kept across calls, so null or empty arguments leave
		// earlier values in place; clearFaceInfo discards it.
		if (database == null) {
			database = new FaceInfoItem();
		}
		if (!TextUtils.isEmpty(charmSex)) {
			database.setCharmSex(charmSex);
		}
		if (!TextUtils.isEmpty(charmScore)) {
			database.setCharmScore(charmScore);
		}
		if (!TextUtils.isEmpty(happyScore)) {
			database.setHappyScore(happyScore);
		}
		if (!TextUtils.isEmpty(poemIndex)) {
			database.setPoemIndex(poemIndex);
		}
		if (!TextUtils.isEmpty(poemType)) {
			database.setPoemType(poemType);
		}
		if (!TextUtils.isEmpty(coupleSex)) {
			database.setCoupleSex(coupleSex);
		}
		if (!TextUtils.isEmpty(coupleScore)) {
			database.setCoupleScore(coupleScore);
		}
	}

	public FaceInfoItem getDatabase() {
		return database;
	}

	/**
	 * Stores text under encoded and returns it with the letter 'A' plus index appended; index 2
	 * turns "hi" into "hiC".
	 */
	public String encodeWithSuffix(String encoded, String text, int index) {
		textCache.put(encoded, text);
		return text + (char) ("A".charAt(0) + index);
	}

	/**
	 * Reverses encodeWithSuffix: the letter just past the stored raw text gives the index, so raw
	 * "hi" and "hiC" give 2, and text no longer than the raw one gives 0. encoded must already be
	 * stored, as the lookup result is dereferenced.
	 */
	public int getSuffixIndex(String encoded, String utf8Text) {
		String rawText = textCache.get(encoded);
		int rawLength = rawText.length();
		int textLength = utf8Text.length();
		if (rawLength >= textLength) {
			return 0;
		}
		return utf8Text.charAt(rawLength) - "A".charAt(0);
	}

	public void putEntry(String key, DownloadState state) {
		// Empty keys and null states are ignored, keeping any earlier entry.
		if (TextUtils.isEmpty(key) || state == null) {
			return;
		}
		entryCache.put(key, state);
	}

	public Integer getEntryCount(String key) {
		DownloadState state = entryCache.get(key);
		// Only a positive errorCode is returned; an unknown key, a null code or zero and below
		// give null.
		if (state != null && state.errorCode != null && state.errorCode > 0) {
			return state.errorCode;
		}
		return null;
	}

	public boolean isEntryLoading(String key) {
		DownloadState state = entryCache.get(key);
		// Unknown keys count as false here and in the two checks below.
		return state != null ? state.isLoading : false;
	}

	public boolean isEntryFinished(String key) {
		DownloadState state = entryCache.get(key);
		return state != null ? state.isFinished : false;
	}

	public boolean isEntryReady(String key) {
		DownloadState state = entryCache.get(key);
		return state != null ? state.isReady : false;
	}
}
