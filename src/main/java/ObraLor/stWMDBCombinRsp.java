/*
 * Reply to the combined watermark-database download. It carries the current versions at tag 0,
 * per-part sent flags at tag 1, and up to eight content fields at tags 2 to 9: categories, three
 * watermark lists, a flash screen, resources, ads and operation data. readFrom decodes every tag
 * as optional, so any field can be absent and left as the stream's result for a missing tag.
 * Decoding relies on static prototype fields, one per tag, that name the type, or the list element
 * type, to read. writeTo emits the same ten tags in ascending order, and equals and hashCode cover
 * all ten fields.
 */
package ObraLor;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Objects;

/**
 * WatermarkDB WMDBCombinCompress reply: current versions, which parts are sent, and the parts.
 */
public final class stWMDBCombinRsp extends JceStruct implements Cloneable {

    /**
     * Every field starts null and is filled only by the caller or by readFrom.
     */
    public stVersions curVersions = null;
    /**
     * Flags naming which parts this reply carries. A 0 flag means the matching content field is
     * not meant to be read as data.
     */
    public stRetures retures = null;
    public ArrayList<stCategory> categories = null;
    public ArrayList<stWatermark> watermarks = null;
    public stFlashScreen flashScreen = null;
    public ArrayList<stWMResource> wmResources = null;
    public ArrayList<stAD> ads = null;
    public ArrayList<stOpDataItem> opData = null;
    /**
     * Three separate stWatermark lists travel at tags 3, 8 and 9. They share an element type but
     * not a tag.
     */
    public ArrayList<stWatermark> watermarksInt = null;
    public ArrayList<stWatermark> watermarksAdv = null;

    public String className() {
        return "ObraLor.stWMDBCombinRsp";
    }

    public String fullClassName() {
        return "ObraLor.stWMDBCombinRsp";
    }

    public stWMDBCombinRsp() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stWMDBCombinRsp)) {
            return false;
        }
        stWMDBCombinRsp t = (stWMDBCombinRsp) o;
        // List fields are compared through JceUtil.equals, which lets the lists decide equality by
        // their elements in order.
        return JceUtil.equals(this.curVersions, t.curVersions)
                && JceUtil.equals(this.retures, t.retures)
                && JceUtil.equals(this.categories, t.categories)
                && JceUtil.equals(this.watermarks, t.watermarks)
                && JceUtil.equals(this.flashScreen, t.flashScreen)
                && JceUtil.equals(this.wmResources, t.wmResources)
                && JceUtil.equals(this.ads, t.ads)
                && JceUtil.equals(this.opData, t.opData)
                && JceUtil.equals(this.watermarksInt, t.watermarksInt)
                && JceUtil.equals(this.watermarksAdv, t.watermarksAdv);
    }

    @Override
    public int hashCode() {
        return Objects.hash(curVersions, retures, categories, watermarks, flashScreen, wmResources, ads, opData, watermarksInt, watermarksAdv);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag numbers here must match readFrom pairwise. Moving watermarksInt from 8 to 9 would
        // make a peer read it as watermarksAdv.
        _os.write(this.curVersions, 0);
        _os.write(this.retures, 1);
        _os.write(this.categories, 2);
        _os.write(this.watermarks, 3);
        _os.write(this.flashScreen, 4);
        _os.write(this.wmResources, 5);
        _os.write(this.ads, 6);
        _os.write(this.opData, 7);
        _os.write(this.watermarksInt, 8);
        _os.write(this.watermarksAdv, 9);
    }

    /**
     * Static prototypes shared by every instance. Each is built once on the first readFrom and
     * only describes the type to decode at its tag.
     */
    static stVersions cache_curVersions;
    static stRetures cache_retures;
    static ArrayList<stCategory> cache_categories;
    static ArrayList<stWatermark> cache_watermarks;
    static stFlashScreen cache_flashScreen;
    static ArrayList<stWMResource> cache_wmResources;
    static ArrayList<stAD> cache_ads;
    static ArrayList<stOpDataItem> cache_opData;
    static ArrayList<stWatermark> cache_watermarksInt;
    static ArrayList<stWatermark> cache_watermarksAdv;

    /**
     * Needed because the stream returns Object and each list must be cast back to its generic
     * type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_curVersions == null) {
            cache_curVersions = new stVersions();
        }
        // All ten reads pass false, so each tag is optional. A reply carrying only versions and
        // flags still decodes.
        this.curVersions = (stVersions) _is.read(cache_curVersions, 0, false);
        if (cache_retures == null) {
            cache_retures = new stRetures();
        }
        this.retures = (stRetures) _is.read(cache_retures, 1, false);
        if (cache_categories == null) {
            // A list prototype holds exactly one element, and that element names the element type.
            // The stream needs it to decode list items.
            cache_categories = new ArrayList<stCategory>();
            cache_categories.add(new stCategory());
        }
        this.categories = (ArrayList<stCategory>) _is.read(cache_categories, 2, false);
        if (cache_watermarks == null) {
            cache_watermarks = new ArrayList<stWatermark>();
            cache_watermarks.add(new stWatermark());
        }
        this.watermarks = (ArrayList<stWatermark>) _is.read(cache_watermarks, 3, false);
        if (cache_flashScreen == null) {
            cache_flashScreen = new stFlashScreen();
        }
        this.flashScreen = (stFlashScreen) _is.read(cache_flashScreen, 4, false);
        if (cache_wmResources == null) {
            cache_wmResources = new ArrayList<stWMResource>();
            cache_wmResources.add(new stWMResource());
        }
        this.wmResources = (ArrayList<stWMResource>) _is.read(cache_wmResources, 5, false);
        if (cache_ads == null) {
            cache_ads = new ArrayList<stAD>();
            cache_ads.add(new stAD());
        }
        this.ads = (ArrayList<stAD>) _is.read(cache_ads, 6, false);
        if (cache_opData == null) {
            cache_opData = new ArrayList<stOpDataItem>();
            cache_opData.add(new stOpDataItem());
        }
        // Operation data at tag 7 uses stOpDataItem as its element prototype.
        this.opData = (ArrayList<stOpDataItem>) _is.read(cache_opData, 7, false);
        if (cache_watermarksInt == null) {
            cache_watermarksInt = new ArrayList<stWatermark>();
            cache_watermarksInt.add(new stWatermark());
        }
        this.watermarksInt = (ArrayList<stWatermark>) _is.read(cache_watermarksInt, 8, false);
        if (cache_watermarksAdv == null) {
            cache_watermarksAdv = new ArrayList<stWatermark>();
            cache_watermarksAdv.add(new stWatermark());
        }
        // The last of three watermark reads. Each reuses the element type stWatermark under its
        // own prototype and tag.
        this.watermarksAdv = (ArrayList<stWatermark>) _is.read(cache_watermarksAdv, 9, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.curVersions, "curVersions");
        _ds.display(this.retures, "retures");
        _ds.display(this.categories, "categories");
        _ds.display(this.watermarks, "watermarks");
        _ds.display(this.flashScreen, "flashScreen");
        _ds.display(this.wmResources, "wmResources");
        _ds.display(this.ads, "ads");
        _ds.display(this.opData, "opData");
        _ds.display(this.watermarksInt, "watermarksInt");
        _ds.display(this.watermarksAdv, "watermarksAdv");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.curVersions, true);
        _ds.displaySimple(this.retures, true);
        _ds.displaySimple(this.categories, true);
        _ds.displaySimple(this.watermarks, true);
        _ds.displaySimple(this.flashScreen, true);
        _ds.displaySimple(this.wmResources, true);
        _ds.displaySimple(this.ads, true);
        _ds.displaySimple(this.opData, true);
        _ds.displaySimple(this.watermarksInt, true);
        // Only the final field passes false, the flag that says no further field follows.
        _ds.displaySimple(this.watermarksAdv, false);
    }
}
