/*
 * Looks up random impression texts for a face node by zero-padded numeric ids. A lazily created
 * singleton holds a map from id to RandomTextPool. fillImpression derives the ids with assignIds,
 * then copies picks from the matching pools into a FaceImpressionInfo. fillHorseLuckyImpression
 * uses only the first two digits of the impression id.
 */
package com.tencent.zebra.logic.impression;

import com.tencent.zebra.util.qqface.QQFaceNode;
import com.tencent.zebra.watermark.FaceImpressionInfo;
import com.tencent.zebra.watermark.RandomTextPool;

import java.util.HashMap;

public class ImpressionManager
{
  /**
   * Public and mutable; the methods here only read it, so it must be filled before any fill call
   * can succeed.
   */
  public final HashMap<String, RandomTextPool> impressions = new HashMap();
  private static ImpressionManager instance;
  
  private ImpressionManager() {}
  
  public static ImpressionManager getInstance()
  {
    if (instance == null)
    {
      synchronized (ImpressionManager.class)
      {
        if (instance == null) {
          synchronized (ImpressionManager.class)
          {
            instance = new ImpressionManager();
          }
        }
      }
    }
    return instance;
  }
  
  public String getHappyText(String key)
  {
    RandomTextPool pool = this.impressions.get(key);
    return pool != null ? pool.pick("happy") : "";
  }
  
  public boolean fillImpression(QQFaceNode node, FaceImpressionInfo info)
  {
    if ((info == null) || (node == null)) {
      return false;
    }
    assignIds(node);
    // assignIds has just set the id, so impression 42 becomes 10042 and then "0042"; with no pool
    // for that id the method returns false and leaves info untouched.
    RandomTextPool pool = this.impressions.get(node.impressionId);
    if (pool == null) {
      return false;
    }
    info.mainImpression = pool.pick("mainImpression");
    info.character = pool.pick("character");
    info.looks = pool.pick("looks");
    // fiveLinesId is empty when fiveLines is null, so a node without lines adds no features.
    int j = node.fiveLinesId.length;
    int i = 0;
    while (i < j)
    {
      // A missing pool for a line other than the last is skipped silently, and features already
      // added stay in info even if the last line then returns false.
      RandomTextPool featurePool = this.impressions.get(node.fiveLinesId[i]);
      if (featurePool != null) {
        info.addFeature(featurePool.pick("features"));
      } else if (i == j - 1) {
        // the last feature line has no entry
        return false;
      }
      i += 1;
    }
    return true;
  }
  
  public void assignIds(QQFaceNode node)
  {
    // zero-padded ids: four digits for the impression, three for each line
    node.impressionId = String.valueOf(node.impression + 10000).substring(1);
    if (node.fiveLines == null) {
      node.fiveLinesId = new String[0];
      return;
    }
    int j = node.fiveLines.length;
    node.fiveLinesId = new String[j];
    int i = 0;
    while (i < j)
    {
      // For example, line value 7 becomes 1007 and then "007".
      node.fiveLinesId[i] = String.valueOf(node.fiveLines[i] + 1000).substring(1);
      i += 1;
    }
  }
  
  public boolean fillHorseLuckyImpression(QQFaceNode node, FaceImpressionInfo info)
  {
    if ((info == null) || (node == null)) {
      return false;
    }
    // Takes the first two characters of the four-digit id, so impression 1234 gives "12".
    node.impressionHorseLuckyId = String.valueOf(node.impression + 10000).substring(1).substring(0, 2);
    RandomTextPool pool = this.impressions.get(node.impressionHorseLuckyId);
    if (pool == null) {
      return false;
    }
    info.mainImpression = pool.pick("mainImpression");
    return true;
  }
}
