/*
 * Positions one full-size image view from the root overlay's extras and fills it with the
 * watermark image, the rotated image at 90 degrees, or a background color, then hands off to the
 * base element layout. On refresh it reads the current face nodes and, by dynamicType, rebuilds a
 * full-screen face effect child or appends one sticker child per face, built from cached sticker
 * entries. A three-level table of parameter maps (group, then key, then page) is filled through
 * getParams and putParams. refreshDynamicParams resolves that table into per-page property arrays
 * in keyValues, which applyParams then copies into an element's params.
 */
package com.tencent.zebra.watermark;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.zebra.data.database.ExtraConfig;
import com.tencent.zebra.data.database.ParamSet;
import com.tencent.zebra.foundation.widget.PowerImageView;
import com.tencent.zebra.logic.cache.ImageLoaderProvider;
import com.tencent.zebra.logic.mgr.FaceManager;
import com.tencent.zebra.opensource.ParamMap;
import com.tencent.zebra.opensource.loadimage.ReusableDrawable;
import com.tencent.zebra.util.qqface.QQFaceNode;
import com.tencent.zebra.watermark.data.WaterMarkDomData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WatermarkOverlay extends WatermarkElement
{
     public String imageDir;
     public String imageName;
     public String rotatedImageName;
     public String dataKey;
     public int backgroundColor;
     public String dynamicType = "";
     public String themeId;
     /**
      * Per-key index; getValueIndex reports -1 for a key that was never set.
      */
     private Map<String , Integer> valueIndexes = new HashMap<String , Integer>();
     /**
      * group -> key -> page key -> property map; keys are "a-b" numeric ranges, "DEFAULT" or other
      * plain strings matched directly.
      */
     private HashMap<String , HashMap<String , HashMap<String , ParamMap<Object>>>>  dataGroups = new HashMap<String , HashMap<String , HashMap<String , ParamMap<Object>>>>();
     /**
      * Key last chosen for each group, so a group's values are re-applied only when its selection
      * changes.
      */
     Map<String,String> selectedKeys = new HashMap<String,String>();
     /**
      * page key -> property id -> value; created lazily by refreshDynamicParams and merged into,
      * never cleared, so properties missing from a newly chosen group keep their earlier values.
      */
     Map<String,SparseArray<Object>> keyValues;
     public WatermarkOverlay()
     {
     }
     
     /**
      * Rebuilds the overlay's own view only while needsUpdate is set; otherwise only the base
      * layout runs.
      */
     @Override
    public void layout(ViewGroup parent, int degree, boolean hasAniStart, int aniStartDegree, Context context)
     {
        checkChanged(degree, hasAniStart);
          long start = System.currentTimeMillis();
          if(!needsUpdate)
          {
               super.layout(parent, degree, hasAniStart, aniStartDegree, context);
               return;
          }
          this.enabled = hasAniStart;
          
          RelativeLayout.LayoutParams rpMarkParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
               
          // The margin set is chosen from aniStartDegree when hasAniStart is false and from degree
          // otherwise; image choice and orientation below use degree.
          int realDegree = !hasAniStart?aniStartDegree:degree;
          
          state = degree;
          
          long t1 = System.currentTimeMillis();
               
          // Layout values always come from the root overlay's extras. Index 8/7/9/10 is read for
          // degree 0 and 4/3/5/6 for any other degree.
          rpMarkParam.topMargin = ElementProps.getInt(((WatermarkOverlay) getRoot()).extras, realDegree == 0?8:4);  
               
          rpMarkParam.leftMargin = ElementProps.getInt(((WatermarkOverlay) getRoot()).extras, realDegree == 0?7:3);
          rpMarkParam.width   = ElementProps.getInt(((WatermarkOverlay) getRoot()).extras, realDegree == 0?9:5);
          rpMarkParam.height   = ElementProps.getInt(((WatermarkOverlay) getRoot()).extras, realDegree == 0?10:6);
               
               
          long t2 = System.currentTimeMillis();
          // The image view is created and added to the parent once; later layouts only update its
          // params and content.
          if(mainImage == null) 
          {
               mainImage = new PowerImageView(context);
               parent.addView(mainImage);
          }  
               
          mainImage.setLayoutParams(rpMarkParam);
        
          mainImage.setScaleType(ImageView.ScaleType.FIT_XY);    
          
          
          long t3 = System.currentTimeMillis();
          
          ReusableDrawable mmd = null;
          
          // At 90 degrees rotatedImageName is preferred, falling back to imageName; at other
          // degrees a null imageName leaves no drawable.
          if(degree == 90)
          {
               if (rotatedImageName != null)
               {
                    mmd = WatermarkRenderer.getInstance().loadWatermarkImage(imageDir, rotatedImageName, dataKey , "");
               }
               else
               {
                    mmd = WatermarkRenderer.getInstance().loadWatermarkImage(imageDir, imageName, dataKey , "");
               }
          }
          else
          {
               if (imageName != null)
               {
                    mmd = WatermarkRenderer.getInstance().loadWatermarkImage(imageDir, imageName , dataKey , "");
               }
          }
          long t4 = System.currentTimeMillis();
          // Without a drawable the background color shows instead; 0 gives a transparent
          // background.
          if (mmd != null)
          {
               mainImage.setImageDrawable(mmd);
          }
          else
          {
               if(backgroundColor == 0)
                    mainImage.setBackgroundColor(0);
               else
                    mainImage.setBackgroundColor(backgroundColor);
          }
                     
          long t5 = System.currentTimeMillis();
          
          // Orientation is applied only at 90 degrees.
          if(degree == 90) 
          {
             applyOrientation(degree);
          }
          
          long t6 = System.currentTimeMillis();
          
          scaleIfChanged(mainImage, degree, hasAniStart, aniStartDegree);
          
          long t7 = System.currentTimeMillis();
          
          super.layout(parent, degree, hasAniStart, aniStartDegree, context);
          
          long t8 = System.currentTimeMillis();
          
          // Cleared last, so a later layout skips this rebuild until needsUpdate is set again.
          needsUpdate = false;
               
     }
     
     
     /**
      * Appends one sticker element per detected face without removing earlier ones;
      * removeFaceNodes is what drops them. Returns with nothing added when nodes is null or no
      * entries are cached for cacheKey.
      */
     public void drawFaceNodes(QQFaceNode[] nodes , String cacheKey)
     {
          if(nodes == null)
               return;          
          // The group stays empty unless dom data exists with a parameter entry for cacheKey; it
          // becomes part of each sticker's key name.
          WaterMarkDomData wmdDomData = ImageLoaderProvider.getInstance().getCache().getDomData(cacheKey);
          String group = "";
          if(wmdDomData != null && wmdDomData.dynamicImageParms != null && wmdDomData.dynamicImageParms.get(cacheKey) != null)
          {
               group = wmdDomData.dynamicImageParms.get(cacheKey).getGroup();
          }
          ArrayList<ExtraConfig> entries = WatermarkManager.getInstance().getCachedEntries(cacheKey);
          
          if(entries == null || entries.size() == 0)
               return;
          int i = 0;
          
          int count = nodes.length;
          
          // The random sticker choice per face is cached under cacheKey, so each face keeps the
          // same sticker across refreshes. The array grows when more faces appear, and new faces
          // get new choices.
          int[] sizeIndices = com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().sizeCache.get(cacheKey);
          if(sizeIndices == null || sizeIndices.length < count)
          {
               int kept = sizeIndices == null ? 0 : sizeIndices.length;
               sizeIndices = sizeIndices == null ? new int[count] : Arrays.copyOf(sizeIndices, count);
               
               // (int)(random * size) already lies in 0..size-1, so the modulo leaves it
               // unchanged; with 3 entries and random 0.7 the index is 2.
               for(i = kept ; i < count ; i ++)
                    sizeIndices[i] = (int)(Math.random() * entries.size()) % entries.size();
               com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().sizeCache.put(cacheKey, sizeIndices);
          }
          
          // Limits stickers to the face count recorded for dataKey, capped at the number of nodes;
          // with a recorded 2 and 5 nodes only faces 0 and 1 get stickers, and a null record
          // covers every node.
          Integer faceCount = FaceManager.getInstance().getEntryCount(dataKey);
          if(faceCount == null || faceCount > count) 
               faceCount = count;
          for(i = 0 ; i < faceCount ; i ++)
          {
            QQFaceNode node = nodes[i];
            // Angle in degrees converted to radians and made non-negative; the sign is used again
            // below to pick the corner layout.
            double d = 3.141592653589793D * (node.angle / 180.0D);
       
            if (d <= 0.0D)
              d = -d;
            // Inset of the tilted square's corners along the face box edges: w 100 at 45 degrees
            // gives tan 1, so inset = 100 * 1 / 2 = 50; at 0 degrees it is 0 and the corners are
            // the box corners.
            int inset = (int)(node.w * Math.tan(d) / (1.0D + Math.tan(d)));
            // A 3x3 grid: 0, 2, 6 and 8 are the tilted corners, 1, 3, 5 and 7 the midpoints
            // between corners, and 4 the midpoint of 0 and 8, the centre.
            Point[] points = new Point[9];
            // Positive angle: corner 0 moves right along the top edge; the other corners move
            // around the box the same way.
            if (node.angle > 0.0D)
            {
                points[0] = new Point(node.x + inset, node.y);
                points[2] = new Point(node.x + node.w, node.y + inset);
                points[6] = new Point(node.x, node.y + node.h - inset);
                points[8] = new Point(node.x + node.w - inset, node.y + node.h);
                points[1] = new Point((points[0].x + points[2].x) / 2, (points[0].y + points[2].y) / 2);
                points[3] = new Point((points[0].x + points[6].x) / 2, (points[0].y + points[6].y) / 2);
                points[4] = new Point((points[0].x + points[8].x) / 2, (points[0].y + points[8].y) / 2);
                points[5] = new Point((points[2].x + points[8].x) / 2, (points[2].y + points[8].y) / 2);
                points[7] = new Point((points[6].x + points[8].x) / 2, (points[6].y + points[8].y) / 2);
              }
              else {
                // Zero or negative angle: corner 0 moves down along the left edge instead.
                points[0] = new Point(node.x, node.y + inset);
                points[2] = new Point(node.x + node.w - inset, node.y);
                points[6] = new Point(node.x + inset, node.y + node.h);
                points[8] = new Point(node.x + node.w, node.y + node.h - inset);
                points[1] = new Point((points[0].x + points[2].x) / 2, (points[0].y + points[2].y) / 2);
                points[3] = new Point((points[0].x + points[6].x) / 2, (points[0].y + points[6].y) / 2);
                points[4] = new Point((points[0].x + points[8].x) / 2, (points[0].y + points[8].y) / 2);
                points[5] = new Point((points[2].x + points[8].x) / 2, (points[2].y + points[8].y) / 2);
                points[7] = new Point((points[6].x + points[8].x) / 2, (points[6].y + points[8].y) / 2);
              }
            
            double sin = Math.sin(d);
            // 1 / (cos + sin) is 1 at 0 degrees and about 0.707 at 45; it is then scaled by face
            // width over referenceSize, so w 200 with referenceSize 100 at 0 degrees gives 2.
            double scaleRate = 1 / (Math.cos(d) + sin);
            
            // The cached choice keeps face i on the same sticker entry across refreshes.
            ExtraConfig entry = entries.get(sizeIndices[i]);
            ParamSet ps = entry.getParams();
                   
            // weight scales only the sticker's width and height, not its anchor offset.
            double defScaleFactor = ps.weight;
            scaleRate = scaleRate * node.w / com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().referenceSize;
            Matrix matrix = new Matrix();
            matrix.setRotate(node.angle);
            // The entry's anchor (first, second) is rotated with the face; at 0 degrees shift and
            // edge cancel and the anchor is used unchanged.
            float[] values = new float[]{ps.first,ps.second};
            matrix.mapPoints(values);
            // shift the rotated anchor back by the face width and forward by the rotated face width
            float[] shift = new float[]{(float) (-1.33 * node.w), 0};
            float[] edge = new float[]{(float) (1.33 * node.w), 0};
            matrix.mapPoints(edge);
            values[0] += shift[0] + edge[0];
            values[1] += shift[1] + edge[1];
            // Offsets are added to corner 0 of the tilted square; truncation toward zero happens
            // after scaling.
            int offsetX = (int)(scaleRate * values[0]);
            int offsetY = (int)(scaleRate * (values[1]));
            int width = (int)(scaleRate * ps.third * defScaleFactor);
            int height = (int)(scaleRate * ps.fourth * defScaleFactor);
             
            DynamicImageElement dri = new DynamicImageElement(node.angle);
            // The same suffix-encoded name goes on the element and on its bundle tag, built from
            // cacheKey, group and the face index.
            dri.keyName = FaceManager.getInstance().encodeWithSuffix(cacheKey,group ,i);

            WatermarkBundle wmdm = new WatermarkBundle();
            wmdm.keyName = FaceManager.getInstance().encodeWithSuffix(cacheKey,group,  i);
            // Click type 10 marks the tag as a face sticker bundle; property 2 below carries the
            // same value.
            wmdm.clickType = 10;
            if(dri != null)
            {
               dri.tag = wmdm;
            }
            // Properties 7/8/9/10 and 3/4/5/6 are the slots layout reads for degree 0 and other
            // degrees; both get the same left, top, width and height, so a sticker is placed the
            // same at any degree.
            ParamMap<Object> vector = new ParamMap<Object>();
            vector.put(2, 10);

            // 100 and 101 both take the entry's image path; applyParams treats both keys as
            // needing a refresh.
            vector.put(100,entry.getImagePath());
            vector.put(101,entry.getImagePath());
            vector.put(7, points[0].x +  offsetX);
            vector.put(8, points[0].y + offsetY);
            vector.put(9, width);
            vector.put(10, height);
            
            vector.put(3, offsetX + points[0].x);
            vector.put(4, points[0].y + offsetY);
            vector.put(5, width);
            vector.put(6, height);
            dri.setProps(vector);
            // Parent is assigned after addChild, so the element is linked both ways.
            addChild(dri);
            dri.parent = this;
          }
     }
     /**
      * Drops every dynamic image and dynamic text child and keeps the rest, removing through the
      * iterator so the walk continues past removed children.
      */
     public void removeFaceNodes()
     {
          Iterator<WatermarkElement> it = getChildren().iterator();
          
          while(it.hasNext())
          {
               WatermarkElement el = it.next();
               if(el instanceof DynamicImageElement || el instanceof DynamicTextElement)
                    it.remove();
          }     
     }
     
     /**
      * Needs at least two face nodes; with one face nothing is added, so refresh then only removes
      * the old effect.
      */
     public void addFullScreenEffect(QQFaceNode[] nodes , String key)
     {
          if(nodes == null || nodes.length <= 1)
               return;
          FaceNodeElement fne = new FaceNodeElement(nodes, key );
          addChild(fne);
          fne.parent = this;
     }
     public void removeFullScreenEffects()
     {
          Iterator<WatermarkElement> it = getChildren().iterator();
          
          while(it.hasNext())
          {
               WatermarkElement el = it.next();
               if(el instanceof FaceNodeElement)
                    it.remove();
          }     
     }
     /**
      * Four full-screen types replace the old face effect with a new one; dynamicFaceExpression
      * appends stickers; other types add nothing, and the base refresh runs in every case.
      */
     @Override
    public void refresh()
     {
          QQFaceNode[] nodes = FaceManager.getInstance().getFaceNodes();
          if(nodes != null && nodes.length >= 1)
          {
               if("dynamicFullScreenHappy".equals(dynamicType))
               {
                     removeFullScreenEffects();
                 addFullScreenEffect( nodes, dataKey);
                 
               }
               else if("dynamicFullScreenCharm".equals(dynamicType))
               {
                   removeFullScreenEffects();
                   addFullScreenEffect( nodes , dataKey);
               }
               else if("dynamicFaceExpression".equals(dynamicType))
               {
                     drawFaceNodes(nodes , dataKey);
               }
               else if("dynamicFullScreenTag".equals(dynamicType) )
               {
                    removeFullScreenEffects();
                    addFullScreenEffect(nodes , dataKey);
               }
               else if("dynamicFullScreenHorseLucky".equals(dynamicType) )
               {
                    removeFullScreenEffects();
                    addFullScreenEffect(nodes, dataKey );
               }
          }
          super.refresh();
     }
     /**
      * Groups are walked in sorted key order, so when two groups write the same page and property
      * the later key's value wins.
      */
     public void refreshDynamicParams()
     {
          long start = System.currentTimeMillis();
               if (keyValues == null)
                    keyValues = new HashMap<String , SparseArray<Object>>();
               // Sorting a copy of the key set also leaves dataGroups unchanged while it is read.
               List<String> sorts = new ArrayList<String> (dataGroups.keySet());
               Collections.sort(sorts);
               for (String key : sorts)
               {
                    // The configured attribute for the group is the value matched against ranges;
                    // unmatched, the raw attribute itself is used as the key.
                    String callTime = ConfigCache.getInstance().getAttr(key);
                    String selectKey = callTime;
             
                    for (String prop : dataGroups.get(key).keySet())
                    {
                         // Only keys of the form "a-b" are ranges; "DEFAULT" and keys starting
                         // with "-" are skipped.
                         if((prop.startsWith("-") || !prop.contains("-")))
                              continue;
                         String[] strs = prop.split("-");
                         if(strs.length != 2)
                              continue;
                         // A non-numeric bound or attribute throws and only that key is skipped,
                         // so selectKey stays the raw attribute.
                         try
                         {
                              int max = Integer.valueOf(strs[0]);
                              int min = Integer.valueOf(strs[1]);
                              int value = Integer.valueOf(selectKey);
                              // The first number is inclusive and the second exclusive: attribute
                              // "15" selects "10-20", while "20" does not.
                              if(value >= max && value < min)
                              {
                                   selectKey = prop;
                                   break;
                              }
                         }
                         catch (NumberFormatException e)
                         {
                              continue;
                         }
                    }
          
                    String selectedKey = selectedKeys.get(key);
          
          
                    // Re-applies only on the first pass for a group or when its selection changed
                    // since the last call.
                    if (TextUtils.isEmpty(selectedKey) || !selectedKey.equals(selectKey))
                    {
                         selectedKeys.put(key, selectKey);
                         HashMap<String , ParamMap<Object>> groups = null;
                         
                         // An empty selection or a key with no group falls back to "DEFAULT"; with
                         // neither, nothing is written for this group.
                         if(!TextUtils.isEmpty(selectKey))
                              groups = dataGroups.get(key).get(selectKey);
                         
                         if(groups == null)
                              groups = dataGroups.get(key).get("DEFAULT");
                         if (groups != null)
                         {
                              for (String pageKey : groups.keySet())
                              {
                                   // Each page's array is created once and reused, so values
                                   // accumulate over calls.
                                   SparseArray<Object> hs = keyValues.get(pageKey);
                                   if (hs == null)
                                   {
                                        hs = new SparseArray<Object>();
                                        keyValues.put(pageKey, hs);
                                   }
              
                                   ParamMap<Object> vec = groups.get(pageKey);
                                   for (int i = 0; i < vec.size(); i++)
                                   {
                                        Object obj = vec.get(vec.keyAt(i));
                                        // String values beginning with "keyvalue" are replaced by
                                        // the selected key, e.g. the range "10-20" or the raw
                                        // attribute.
                                        if (obj instanceof String && ((String) obj).startsWith("keyvalue"))
                                             obj = selectKey;
              
                                        hs.put(vec.keyAt(i), obj);
                                   }
                              }
                         }
                    }
               }
          
          
          }
     /**
      * Returns {any value copied, refresh needed}. Keys 100, 101, 105 and 300 mark content that
      * needs a refresh. An element without a key, or a key with no values, gets nothing;
      * keyValues must already be built by refreshDynamicParams.
      */
     protected boolean[] applyParams(String key , ParamMap<Object> params)
     {
          long start = System.currentTimeMillis();
          
          // keyValues must be non-null here, or this throws before returning.
          if(TextUtils.isEmpty(key) || !keyValues.containsKey(key))
               return new boolean[]{false,false};
          SparseArray<Object> datas = keyValues.get(key);
          boolean putable = false;
          boolean needsRefresh = false;
          for(int i = 0;i < datas.size() ;i ++ )
          {
               int propKey = datas.keyAt(i);
               Object propValue = datas.get(propKey);
               // The refresh flag is set by key alone, even when that key's value is null and is
               // not copied.
               switch(propKey)
               {       
               case 100:
               case 101:
               case 105:
               case 300:
                    needsRefresh = true;
                    break;
               default:break;     
               }
               // Null values are skipped, so they never overwrite an existing param.
               if ( propValue != null)
               {
                    params.put(propKey, propValue);
                    putable = true;
               }
          }
          return new boolean[]{putable,needsRefresh};
     }
     
          /**
           * Stores an index per key, replacing any earlier one.
           */
          public void setValueIndex(String key , int index)
          {
               valueIndexes.put(key, index);
          }
          public int getValueIndex(String key)
          { 
               return valueIndexes.containsKey(key)?valueIndexes.get(key).intValue():-1;
          }
     public ParamMap<Object> getParams(String group , String key , String page)
     {
          // Locks the same map as putParams; missing group and key levels are created on read, so
          // a later putParams for them finds both.
          synchronized(dataGroups)
          {
               HashMap<String , HashMap<String , ParamMap<Object>>> obj1 = dataGroups.get(group);
               if(obj1 == null)
               {
                    obj1 = new HashMap<String , HashMap<String , ParamMap<Object>>>();
                    dataGroups.put(group, obj1);
               }
               
               HashMap<String , ParamMap<Object>> obj2 = obj1.get(key);
               if(obj2 == null)
               {
                    obj2 = new HashMap<String , ParamMap<Object>>();
                    obj1.put(key, obj2);
               }
               
               // Null when no params were stored for the page yet.
               return obj2.get(page);
          }
     }        
     
     public void putParams(String group ,String key , String page , ParamMap<Object> params)
     {
          synchronized(dataGroups)
          {
               // Requires getParams to have been called first for this group and key; otherwise
               // the lookup finds no map and throws.
               HashMap<String , ParamMap<Object>> obj = dataGroups.get(group).get(key);
               obj.put(page, params);
          }
     }
}
