/*
 * Carries a numeric result code and a message, encoded under tags 0 and 1; stSendPhotoRsp maps
 * keys to these and stWechatRes wraps one.
 */
package lanreno;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

//发送结果
public final class stRes extends JceStruct implements Cloneable {

    /**
     * Result code, 0 until set or decoded.
     */
    public int ret = 0;

    /**
     * Text paired with ret, empty by default.
     */
    public String msg = "";

    public String className() {
        return "lanreno.stRes";
    }

    public String fullClassName() {
        return "lanreno.stRes";
    }

    public stRes() {
        setRet(ret);
        setMsg(msg);
    }

    public stRes(int ret, String msg) {
        setRet(ret);
        setMsg(msg);
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean equals(Object o) {
        if (o == null) return false;
        stRes t = (stRes) o;
        return (JceUtil.equals(ret, t.ret) && JceUtil.equals(msg, t.msg));
    }

    /**
     * Prints a stack trace and returns 0 on every call, whatever the field values.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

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
     * ret goes under tag 0 and msg under tag 1; readFrom reads both back as required under the
     * same tags, so a change here needs a matching change there.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(ret, 0);
        _os.write(msg, 1);
    }

    public void readFrom(JceInputStream _is) {
        setRet(_is.read(ret, 0, true));
        setMsg(_is.readString(1, true));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ret, "ret");
        _ds.display(msg, "msg");
    }

}
