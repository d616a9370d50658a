/*
 * Collects impression strings for one face and serves them by key, returning the text "null" for
 * an empty key, an unknown key or an exhausted feature list. Lookups for "features" walk the list
 * with a per-object cursor.
 */
package com.tencent.zebra.watermark;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FaceImpressionInfo {
	public String mainImpression;
	public String character;
	public String looks;
	public List<String> features;
	/**
	 * Per instance, so each face info object has its own cursor; each "features" lookup
	 * consumes one entry.
	 */
	private int featureIndex = 0;  //用来获取标签
	
	public FaceImpressionInfo(){
		super();
		features = new ArrayList<String>();
	}
	
	/**
	 * Null or empty features are skipped; inserting at index size is a plain append.
	 */
	public void addFeature(final String feature){
		if (!(TextUtils.isEmpty(feature))) {
			int index = features.size();
			features.add(index, feature);
		}
	}
	
	/**
	 * Random access that leaves the cursor alone; an index of -1 or of size returns "null".
	 */
	public String getFeature(int featureindex){		
		int size = features.size();
        if (featureindex < size && featureindex >= 0) {
        	 return features.get(featureindex);
		}
        return "null";
		
	}
	
	/**
	 * 按key获取印象信息
	 * @param key 信息的key
	 * @return 对应的信息，没有时为"null"
	 */
	public String getImpression(final String key) {
		
		if (TextUtils.isEmpty(key)) {
			return "null";
		}

		String strImpressionText = "null";
		// The three field keys return the field itself, which can be a real null if it was never
		// set, unlike the "null" text for unknown keys.
		if (key.equals("mainImpression")) {
			strImpressionText = mainImpression;
		} else if (key.equals("character")) {
			strImpressionText = character;
		} else if (key.equals("looks")) {
			strImpressionText = looks;
		} else if (key.equals("features")) {
			String feature ="null";
			int size = features.size();
			if (featureIndex < size && featureIndex >= 0) {
      	 	  	feature = features.get(featureIndex);
				featureIndex++;
			}
			return feature;
		}
		return strImpressionText;
	}
	
	@Override
	public String toString() {
		// Reuses QQFaceNode's labels: the "fiveLines" part lists the features, and looks is left
		// out.
		String strFiveLine = "";
		if (features != null) {
			for (String line : features) {
				strFiveLine += (line + " ");
			}
		}
		
		return "QQFaceNode{" +
				"impression=" + mainImpression + ", " +
				"character=" + character + ", " +
				"fiveLines=" + strFiveLine + "}";
	}
	
}
