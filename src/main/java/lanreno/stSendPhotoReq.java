/*
 * Describes a request to send photos: the common request header, the receivers to notify, media
 * file lists grouped under string keys, the sender's nickname and a source number. writeTo emits
 * the five fields under tags 0 to 4 and readFrom decodes them under the same tags in the same
 * order. For the nested header, the receiver list and the photo map, readFrom hands the stream
 * static sample objects, built on first use, that show which types it should decode.
 */
package lanreno;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//发送照片请求
public final class stSendPhotoReq extends JceStruct implements Cloneable {

    //请求消息
    public stReqComm reqComm = null;

    //待通知的用户列表
    public ArrayList<stReceiverInfo> vecReceiverInfo = null;

    //待推送的媒体文件列表
    public Map<String, ArrayList<stPhotoInfo>> mapPhotoInfo = null;

    //发送者昵称
    public String sender_nickname = "";

    //消息来源
    public int source = 0;

    public String className() {
        return "lanreno.stSendPhotoReq";
    }

    public String fullClassName() {
        return "lanreno.stSendPhotoReq";
    }

    /**
     * Routes the defaults through the setters, leaving the header, list and map null and the
     * nickname empty.
     */
    public stSendPhotoReq() {
        setReqComm(reqComm);
        setVecReceiverInfo(vecReceiverInfo);
        setMapPhotoInfo(mapPhotoInfo);
        setSender_nickname(sender_nickname);
        setSource(source);
    }

    /**
     * Stores the list and map by reference, so later changes the caller makes to them show through
     * this request.
     */
    public stSendPhotoReq(stReqComm reqComm, ArrayList<stReceiverInfo> vecReceiverInfo, Map<String, ArrayList<stPhotoInfo>> mapPhotoInfo, String sender_nickname, int source) {
        setReqComm(reqComm);
        setVecReceiverInfo(vecReceiverInfo);
        setMapPhotoInfo(mapPhotoInfo);
        setSender_nickname(sender_nickname);
        setSource(source);
    }

    public stReqComm getReqComm() {
        return reqComm;
    }

    public void setReqComm(stReqComm reqComm) {
        this.reqComm = reqComm;
    }

    public ArrayList<stReceiverInfo> getVecReceiverInfo() {
        return vecReceiverInfo;
    }

    public void setVecReceiverInfo(ArrayList<stReceiverInfo> vecReceiverInfo) {
        this.vecReceiverInfo = vecReceiverInfo;
    }

    public Map<String, ArrayList<stPhotoInfo>> getMapPhotoInfo() {
        return mapPhotoInfo;
    }

    public void setMapPhotoInfo(Map<String, ArrayList<stPhotoInfo>> mapPhotoInfo) {
        this.mapPhotoInfo = mapPhotoInfo;
    }

    public String getSender_nickname() {
        return sender_nickname;
    }

    public void setSender_nickname(String sender_nickname) {
        this.sender_nickname = sender_nickname;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Returns false for null; otherwise the header, list, map, nickname and source must all match
     * via JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (o == null) return false;
        stSendPhotoReq t = (stSendPhotoReq) o;
        return (JceUtil.equals(reqComm, t.reqComm) && JceUtil.equals(vecReceiverInfo, t.vecReceiverInfo) && JceUtil.equals(mapPhotoInfo, t.mapPhotoInfo) && JceUtil.equals(sender_nickname, t.sender_nickname) && JceUtil.equals(source, t.source));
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
     * Shallow copy: the clone shares the same header, receiver list and photo map objects.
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
     * Tags 0 to 4 must stay aligned with readFrom; renumbering one breaks decoding by any peer
     * that uses the old numbers.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(reqComm, 0);
        _os.write(vecReceiverInfo, 1);
        _os.write(mapPhotoInfo, 2);
        _os.write(sender_nickname, 3);
        _os.write(source, 4);
    }

    /**
     * These three samples are static, so one of each serves every instance; they exist only to
     * tell the stream the expected types.
     */
    static stReqComm cache_reqComm;

    static ArrayList<stReceiverInfo> cache_vecReceiverInfo;

    static Map<String, ArrayList<stPhotoInfo>> cache_mapPhotoInfo;

    /**
     * Each field is read as required; the casts restore the declared field types from the stream's
     * return value.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_reqComm == null) {
            cache_reqComm = new stReqComm();
        }
        setReqComm((stReqComm) _is.read(cache_reqComm, 0, true));
        // A list holding one default stReceiverInfo gives the stream the element type for each
        // decoded entry.
        if (cache_vecReceiverInfo == null) {
            cache_vecReceiverInfo = new ArrayList<stReceiverInfo>();
            stReceiverInfo tmpstReceiverInfo;
            tmpstReceiverInfo = new stReceiverInfo();
            cache_vecReceiverInfo.add(tmpstReceiverInfo);
        }
        setVecReceiverInfo((ArrayList<stReceiverInfo>) _is.read(cache_vecReceiverInfo, 1, true));
        // The map sample has one empty-string key mapped to a list with one default stPhotoInfo,
        // which conveys the key type, the list type and its element type.
        if (cache_mapPhotoInfo == null) {
            cache_mapPhotoInfo = new HashMap<String, ArrayList<stPhotoInfo>>();
            String _key_0 = "";
            ArrayList<stPhotoInfo> _val_0;
            _val_0 = new ArrayList<stPhotoInfo>();
            {
                stPhotoInfo tmpstPhotoInfo;
                tmpstPhotoInfo = new stPhotoInfo();
                _val_0.add(tmpstPhotoInfo);
            }
            cache_mapPhotoInfo.put(_key_0, _val_0);
        }
        setMapPhotoInfo((Map<String, ArrayList<stPhotoInfo>>) _is.read(cache_mapPhotoInfo, 2, true));
        setSender_nickname(_is.readString(3, true));
        setSource(_is.read(source, 4, true));
    }

    /**
     * Prints the fields in tag order, each labelled with its field name, at the given indent
     * level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(reqComm, "reqComm");
        _ds.display(vecReceiverInfo, "vecReceiverInfo");
        _ds.display(mapPhotoInfo, "mapPhotoInfo");
        _ds.display(sender_nickname, "sender_nickname");
        _ds.display(source, "source");
    }

}
