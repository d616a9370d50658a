/*
 * Stores texts by category id and hands them out at random. add appends to one full list per id.
 * For mainImpression, character, looks and features, pick draws from a working pool and removes
 * each drawn text, so no text repeats until the pool empties; copyPool then refills it from the
 * full list. The happy list has no pool, so its texts can repeat on any call. add ignores unknown
 * or empty ids, and pick returns null for them.
 */
package com.tencent.zebra.watermark;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class RandomTextPool {

    private ArrayList<String> impressions;
    private ArrayList<String> characters;
    private ArrayList<String> looks;
    private ArrayList<String> features;
    private ArrayList<String> happyTexts;
    private Random random = new Random();
    private ArrayList<String> impressionPool;
    private ArrayList<String> characterPool;
    private ArrayList<String> looksPool;
    private ArrayList<String> featuresPool;

    /**
     * Returns null when id is empty or unknown, or when the category has never been given a text.
     * Example: impressions holding a, b, c give three distinct texts over three calls, and the
     * fourth call refills the pool with all three.
     */
    public String pick(String id) {
        String result = null;
        if (!TextUtils.isEmpty(id)) {
            if (id.equals("mainImpression")) {
                // Refills only when the pool is missing or drained and the full list has content,
                // so a drained pool with no source yields null.
                if ((impressionPool == null || impressionPool.size() == 0) && impressions != null && impressions.size() > 0) {
                    impressionPool = copyPool(impressions, impressionPool);
                }
                if (impressionPool != null && impressionPool.size() > 0) {
                    int size = impressionPool.size();
                    result = impressionPool.get(random.nextInt(size));
                    // remove(Object) drops the first equal entry, so a text added twice can still
                    // be drawn twice per round.
                    impressionPool.remove(result);
                }
            } else if (id.equals("character")) {
                if ((characterPool == null || characterPool.size() == 0) && characters != null && characters.size() > 0) {
                    characterPool = copyPool(characters, characterPool);
                }
                if (characterPool != null && characterPool.size() > 0) {
                    int size = characterPool.size();
                    result = characterPool.get(random.nextInt(size));
                    characterPool.remove(result);
                }

            } else if (id.equals("looks")) {
                if ((looksPool == null || looksPool.size() == 0) && looks != null && looks.size() > 0) {
                    looksPool = copyPool(looks, looksPool);
                }
                if (looksPool != null && looksPool.size() > 0) {
                    int size = looksPool.size();
                    result = looksPool.get(random.nextInt(size));
                    looksPool.remove(result);
                }
            } else if (id.equals("features")) {
                if ((featuresPool == null || featuresPool.size() == 0) && features != null && features.size() > 0) {
                    featuresPool = copyPool(features, featuresPool);
                }
                if (featuresPool != null && featuresPool.size() > 0) {
                    int size = featuresPool.size();
                    result = featuresPool.get(random.nextInt(size));
                    featuresPool.remove(result);
                }
            } else if (id.equals("happy")) {
                // Draws with replacement; this list is never shrunk.
                if (happyTexts != null && happyTexts.size() > 0) {
                    result = happyTexts.get(random.nextInt(happyTexts.size()));
                }
            }
        }
        return result;
    }

    /**
     * Ignores calls with an empty id or text, so the lists never hold empty strings; each list is
     * created on its first add.
     */
    public void add(String id, String text) {
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(text)) {
            if (id.equals("mainImpression")) {
                if (impressions == null) {
                    impressions = new ArrayList<String>();
                }
                impressions.add(text);
            } else if (id.equals("character")) {
                if (characters == null) {
                    characters = new ArrayList<String>();
                }
                characters.add(text);
            } else if (id.equals("looks")) {
                if (looks == null) {
                    looks = new ArrayList<String>();
                }
                looks.add(text);
            } else if (id.equals("features")) {
                if (features == null) {
                    features = new ArrayList<String>();
                }
                features.add(text);
            } else if (id.equals("happy")) {
                if (happyTexts == null) {
                    happyTexts = new ArrayList<String>();
                }
                happyTexts.add(text);
            }
        }
    }

    /**
     * Returns a new list holding source's elements in order, or null when source is null or empty;
     * target is only cleared, and pick keeps the returned list.
     */
    public ArrayList<String> copyPool(ArrayList<String> source, ArrayList<String> target) {
        ArrayList<String> result = null;
        if (source != null && source.size() > 0) {
            if (target == null) {
                // Collections.copy needs a destination at least as long as the source, so a list
                // of source.size() nulls is built first and then overwritten.
                result = new ArrayList<String>(Arrays.asList(new String[source.size()]));
                Collections.copy(result, source);
            } else {
                target.clear();
                result = new ArrayList<String>(Arrays.asList(new String[source.size()]));
                Collections.copy(result, source);
            }
        }
        return result;
    }
}
