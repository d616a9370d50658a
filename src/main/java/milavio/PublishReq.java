/*
 * Carries a publish request as a Jce struct, with a nested stReqComm header ahead of the request's
 * own number and text fields. writeTo and readFrom move the nine fields through a Jce stream under
 * tags 0 to 8 in one fixed order, and display renders them as text. The constructors and readFrom
 * store values through the setters, and readFrom reuses one static stReqComm shared by every
 * instance.
 */
package milavio;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PublishReq extends JceStruct implements Cloneable {

    /**
     * Field initializers run before this body, so each setter just stores the declared default
     * again: reqComm stays null, the strings stay empty, source, ttype and termtype stay -1 and
     * the rest stay 0.
     */
    public PublishReq() {
        setReqComm(this.reqComm);
        setPlattype(this.plattype);
        setContent(this.content);
        setSource(this.source);
        setTtype(this.ttype);
        setTermtype(this.termtype);
        setVerify(this.verify);
        setRich_val(this.rich_val);
        setRich_type(this.rich_type);
    }

    /**
     * Stores each argument through its setter without checks, so a null reqComm or null strings
     * are kept as given.
     */
    public PublishReq(stReqComm reqComm, int plattype, String content,
                      int source, short ttype, short termtype, String verify,
                      String rich_val, int rich_type) {
        setReqComm(reqComm);
        setPlattype(plattype);
        setContent(content);
        setSource(source);
        setTtype(ttype);
        setTermtype(termtype);
        setVerify(verify);
        setRich_val(rich_val);
        setRich_type(rich_type);
    }

    /**
     * 类名美化为 milavio.PublishReq.
     * @return String
     */
    public String className() {
        return "milavio.PublishReq";
    }

    /**
     * Returns the same qualified name as className.
     */
    public String fullClassName() {
        return "milavio.PublishReq";
    }

    public stReqComm getReqComm() {
        return reqComm;
    }

    public void setReqComm(stReqComm reqComm) {
        this.reqComm = reqComm;
    }

    public int getPlattype() {
        return plattype;
    }

    public void setPlattype(int plattype) {
        this.plattype = plattype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public short getTtype() {
        return ttype;
    }

    public void setTtype(short ttype) {
        this.ttype = ttype;
    }

    public short getTermtype() {
        return termtype;
    }

    public void setTermtype(short termtype) {
        this.termtype = termtype;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getRich_val() {
        return rich_val;
    }

    public void setRich_val(String rich_val) {
        this.rich_val = rich_val;
    }

    public int getRich_type() {
        return rich_type;
    }

    public void setRich_type(int rich_type) {
        this.rich_type = rich_type;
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
        PublishReq t = (PublishReq) o;
        // Compares the nine fields pairwise through JceUtil.equals in declared order and returns
        // false at the first mismatch.
        return (JceUtil.equals(this.reqComm, t.reqComm) &&
                JceUtil.equals(this.plattype, t.plattype) &&
                JceUtil.equals(this.content, t.content) &&
                JceUtil.equals(this.source, t.source) &&
                JceUtil.equals(this.ttype, t.ttype) &&
                JceUtil.equals(this.termtype, t.termtype) &&
                JceUtil.equals(this.verify, t.verify) &&
                JceUtil.equals(this.rich_val, t.rich_val) &&
                JceUtil.equals(this.rich_type, t.rich_type));
    }

    /**
     * 未定义key, 打印异常并返回0
     * @return int
     */
    public int hashCode() {
        // The exception is built only so its stack trace gets printed; each call prints one and
        // returns 0, so every instance gets the same hash.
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
            // Object.clone copies fields shallowly, so the clone shares the same reqComm object
            // with the original.
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not expected; if it runs with
            // assertions off, o stays null and null is returned.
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
        // Tag numbers here must match those in readFrom; a written struct reads back field for
        // field only while both keep tags 0 to 8 paired with the same fields.
        _os.write(reqComm, 0);
        _os.write(plattype, 1);
        _os.write(content, 2);
        _os.write(source, 3);
        _os.write(ttype, 4);
        _os.write(termtype, 5);
        _os.write(verify, 6);
        _os.write(rich_val, 7);
        _os.write(rich_type, 8);
    }

    /**
     * 从流中反序列化对象
     * @param _is JceInputStream
     * @see com.qq.taf.jce.JceStruct#readFrom(JceInputStream)
     */
    public void readFrom(JceInputStream _is) {
        // The static instance is created on the first read and then reused by every later readFrom
        // of any PublishReq; it is handed to the stream to name the struct type expected at tag 0.
        if (cache_reqComm == null) {
            cache_reqComm = new stReqComm();
        }
        this.setReqComm( (stReqComm) _is.read(cache_reqComm, 0, true));
        // For primitive fields the current value is passed as the read's default argument; every
        // tag is read with the required flag set to true.
        this.setPlattype(_is.read(this.plattype, 1, true));
        this.setContent(_is.readString(2, true));
        this.setSource(_is.read(this.source, 3, true));
        this.setTtype(_is.read(this.ttype, 4, true));
        this.setTermtype(_is.read(this.termtype, 5, true));
        this.setVerify(_is.readString(6, true));
        this.setRich_val(_is.readString(7, true));
        this.setRich_type(_is.read(this.rich_type, 8, true));
    }

    /**
     * 显示
     * @param _os StringBuilder
     * @param _level int
     * @see com.qq.taf.jce.JceStruct#display(StringBuilder, int)
     */
    public void display(StringBuilder _os, int _level) {
        // Appends each field, labelled with its name, to _os at nesting level _level, in tag
        // order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(reqComm, "reqComm");
        _ds.display(plattype, "plattype");
        _ds.display(content, "content");
        _ds.display(source, "source");
        _ds.display(ttype, "ttype");
        _ds.display(termtype, "termtype");
        _ds.display(verify, "verify");
        _ds.display(rich_val, "rich_val");
        _ds.display(rich_type, "rich_type");
    }

    /**
     * The fields are public, so callers can change them without the setters; these initial values
     * are the defaults the no-argument constructor keeps.
     */
    public stReqComm reqComm = null;
    public int plattype = 0;
    public String content = "";
    public int source = -1;
    public short ttype = -1;
    public short termtype = -1;
    public String verify = "";
    public String rich_val = "";
    public int rich_type = 0;
    // reader
    static stReqComm cache_reqComm;
}
