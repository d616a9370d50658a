/*
 * Holds a list of stPoiInfo entries and maps it to JCE tag 0. readFrom treats the tag as optional,
 * so a reply with no list still decodes. vPoiList starts as null before any read.
 */
package LBSClientInterfaceV2;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A list of POIs; LBS GetPoiInfo reply.
 */
public final class stGetPoiInfoRsp extends JceStruct implements Cloneable {

    public ArrayList<stPoiInfo> vPoiList = null;

    public String className() {
        return "LBSClientInterfaceV2.stGetPoiInfoRsp";
    }

    public String fullClassName() {
        return "LBSClientInterfaceV2.stGetPoiInfoRsp";
    }

    public stGetPoiInfoRsp() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stGetPoiInfoRsp)) {
            return false;
        }
        stGetPoiInfoRsp t = (stGetPoiInfoRsp) o;
        // The lists are compared through JceUtil.equals, and hashCode hashes the same list.
        return JceUtil.equals(this.vPoiList, t.vPoiList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(vPoiList);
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
        _os.write(this.vPoiList, 0);
    }

    /**
     * This is a template list holding exactly one stPoiInfo, whose type tells read what each
     * decoded entry is. It lives in a static field and is shared by all instances.
     */
    static ArrayList<stPoiInfo> cache_vPoiList;

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream _is) {
        // Built on the first readFrom only; every later call reuses the same single-element
        // template.
        if (cache_vPoiList == null) {
            cache_vPoiList = new ArrayList<stPoiInfo>();
            cache_vPoiList.add(new stPoiInfo());
        }
        // The unchecked cast is why the method suppresses the warning. Generic types are erased at
        // run time, so the cast itself checks only that an ArrayList came back.
        this.vPoiList = (ArrayList<stPoiInfo>) _is.read(cache_vPoiList, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vPoiList, "vPoiList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.vPoiList, false);
    }
}
