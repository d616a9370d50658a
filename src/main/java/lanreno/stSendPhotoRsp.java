/*
 * Returns the outcome of a photo send: a map from Long keys to stRes results plus one stWechatRes.
 * writeTo puts the map under tag 0 and the nested struct under tag 1, and readFrom reads both back
 * as required under the same tags. Decoding relies on static samples built once on first use: a
 * one-entry map for the key and value types, and a default stWechatRes for the nested struct.
 */
package lanreno;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class stSendPhotoRsp extends JceStruct implements Cloneable {

    //receiver:errmsg
    public Map<Long, stRes> mapRes = null;

    /**
     * Null until set; the default constructor leaves both fields null.
     */
    public stWechatRes wechatRes = null;

    public String className() {
        return "lanreno.stSendPhotoRsp";
    }

    public String fullClassName() {
        return "lanreno.stSendPhotoRsp";
    }

    public stSendPhotoRsp() {
        setMapRes(mapRes);
        setWechatRes(wechatRes);
    }

    /**
     * The map is stored by reference, not copied, so the caller's later edits are visible here.
     */
    public stSendPhotoRsp(Map<Long, stRes> mapRes, stWechatRes wechatRes) {
        setMapRes(mapRes);
        setWechatRes(wechatRes);
    }

    public Map<Long, stRes> getMapRes() {
        return mapRes;
    }

    public void setMapRes(Map<Long, stRes> mapRes) {
        this.mapRes = mapRes;
    }

    public stWechatRes getWechatRes() {
        return wechatRes;
    }

    public void setWechatRes(stWechatRes wechatRes) {
        this.wechatRes = wechatRes;
    }

    public boolean equals(Object o) {
        if (o == null) return false;
        stSendPhotoRsp t = (stSendPhotoRsp) o;
        return (JceUtil.equals(mapRes, t.mapRes) && JceUtil.equals(wechatRes, t.wechatRes));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy: the clone shares the same result map and stWechatRes object.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Map under tag 0, nested struct under tag 1; these must match readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(mapRes, 0);
        _os.write(wechatRes, 1);
    }

    /**
     * The sample map has a single 0L key mapped to a default stRes; only its types guide the
     * decoder.
     */
    static Map<Long, stRes> cache_mapRes;

    static stWechatRes cache_wechatRes;

    public void readFrom(JceInputStream _is) {
        // Built on the first decode only; later calls reuse the same static sample.
        if (cache_mapRes == null) {
            cache_mapRes = new HashMap<Long, stRes>();
            Long _key_0 = Long.valueOf(0L);
            stRes _val_0;
            _val_0 = new stRes();
            cache_mapRes.put(_key_0, _val_0);
        }
        setMapRes((Map<Long, stRes>) _is.read(cache_mapRes, 0, true));
        if (cache_wechatRes == null) {
            cache_wechatRes = new stWechatRes();
        }
        setWechatRes((stWechatRes) _is.read(cache_wechatRes, 1, true));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(mapRes, "mapRes");
        _ds.display(wechatRes, "wechatRes");
    }

}
