/*
 * Carries a publish response as a Jce struct made of a sub-code, a message, a tid and a
 * repeat_publish value. writeTo and readFrom exchange them under tags 0 to 3. Tags 0 and 1 are
 * read as required and tags 2 and 3 as optional, and writeTo skips tag 2 when tid is null.
 */
package milavio;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PublishRsp extends JceStruct implements Cloneable {

    /**
     * Field initializers run first, so this re-stores the defaults: iSubCode and repeat_publish 0,
     * strMsg and tid empty.
     */
    public PublishRsp() {
        setISubCode(this.iSubCode);
        setStrMsg(this.strMsg);
        setTid(this.tid);
        setRepeat_publish(this.repeat_publish);
    }

    public PublishRsp(int iSubCode, String strMsg, String tid,
                      int repeat_publish) {
        setISubCode(iSubCode);
        setStrMsg(strMsg);
        setTid(tid);
        setRepeat_publish(repeat_publish);
    }

    /**
     * 类名美化为 milavio.PublishRsp.
     * @return String
     */
    public String className() {
        return "milavio.PublishRsp";
    }

    public String fullClassName() {
        return "milavio.PublishRsp";
    }

    public int getISubCode() {
        return iSubCode;
    }

    public void setISubCode(int iSubCode) {
        this.iSubCode = iSubCode;
    }

    public String getStrMsg() {
        return strMsg;
    }

    public void setStrMsg(String strMsg) {
        this.strMsg = strMsg;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getRepeat_publish() {
        return repeat_publish;
    }

    public void setRepeat_publish(int repeat_publish) {
        this.repeat_publish = repeat_publish;
    }

    /**
     * 判断是否相同
     * @param o Object
     * @return boolean
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        PublishRsp t = (PublishRsp) o;
        // Compares the four fields pairwise with JceUtil.equals and stops at the first mismatch.
        return (JceUtil.equals(this.iSubCode, t.iSubCode) &&
                JceUtil.equals(this.strMsg, t.strMsg) &&
                JceUtil.equals(this.tid, t.tid) &&
                JceUtil.equals(this.repeat_publish, t.repeat_publish));
    }

    /**
     * 未定义key, 打印异常并返回0
     * @return int
     */
    public int hashCode() {
        // Prints a stack trace on every call and returns 0, so all instances share one hash.
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * clone方法
     * @return Object
     */
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy; the only reference fields are Strings, which are
            // immutable, so a change made through one copy's setters does not show in the other.
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * 将本结构体序列化到流中
     * @param _os JceOutputStream
     * @see com.qq.taf.jce.JceStruct#writeTo(JceOutputStream)
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(iSubCode, 0);
        _os.write(strMsg, 1);
        // A null tid is left out of the stream rather than written, and readFrom reads tag 2 as
        // optional.
        if (tid != null) {
            _os.write(tid, 2);
        }
        _os.write(repeat_publish, 3);
    }

    /**
     * 从流中反序列化对象
     * @param _is JceInputStream
     * @see com.qq.taf.jce.JceStruct#readFrom(JceInputStream)
     */
    public void readFrom(JceInputStream _is) {
        this.setISubCode(_is.read(this.iSubCode, 0, true));
        this.setStrMsg(_is.readString(1, true));
        // Tags 2 and 3 are read with the required flag false, so a stream lacking them can still
        // decode; repeat_publish passes its current value as the read's default.
        this.setTid(_is.readString(2, false));
        this.setRepeat_publish(_is.read(this.repeat_publish, 3, false));
    }

    /**
     * 显示
     * @param _os StringBuilder
     * @param _level int
     * @see com.qq.taf.jce.JceStruct#display(StringBuilder, int)
     */
    public void display(StringBuilder _os, int _level) {
        // Appends the four fields by name to _os at nesting level _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iSubCode, "iSubCode");
        _ds.display(strMsg, "strMsg");
        _ds.display(tid, "tid");
        _ds.display(repeat_publish, "repeat_publish");
    }

    public int iSubCode = 0;
    public String strMsg = "";
    public String tid = "";
    public int repeat_publish = 0;
}
