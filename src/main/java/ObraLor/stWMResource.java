/*
 * A record of four fields, an identifier string, an encryption flag, an integer version starting
 * at 1 and a remote XML address, that can travel as a JCE struct. writeTo and readFrom use the
 * same tags 0 to 3 in the same order, so both sides must keep them in step. equals compares the
 * four fields, clone makes a field-for-field copy, and display and displaySimple render the same
 * fields as text for logging.
 */
package ObraLor;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 资源定义
 */
public final class stWMResource extends JceStruct implements Cloneable {

    /**
     * 标识资源水印ID
     */
    public String wmId = "";

    /**
     * 标识样式信息是否需要加密。
     */
    public boolean isEncrypted = true;

    /**
     * 资源版本号
     */
    public int version = 1;

    /**
     * 远程xml资源地址
     */
    public String xmlResUrl = "";

    public String className() {
        return "ObraLor.stWMResource";
    }

    public String fullClassName() {
        return "ObraLor.stWMResource";
    }

    public stWMResource() {
    }

    public stWMResource(String wmId, boolean isEncrypted, int version, String xmlResUrl) {
        this.wmId = wmId;
        this.isEncrypted = isEncrypted;
        this.version = version;
        this.xmlResUrl = xmlResUrl;
    }

    public String getWmId() {
        return wmId;
    }

    public void setWmId(String wmId) {
        this.wmId = wmId;
    }

    public boolean getIsEncrypted() {
        return isEncrypted;
    }

    public void setIsEncrypted(boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getXmlResUrl() {
        return xmlResUrl;
    }

    public void setXmlResUrl(String xmlResUrl) {
        this.xmlResUrl = xmlResUrl;
    }

    @Override
    public boolean equals(Object o) {
        // All four fields must match through JceUtil.equals; a null argument gives false.
        boolean ret = false;
        if (o != null) {
            stWMResource t = (stWMResource) o;
            ret = (JceUtil.equals(this.wmId, t.wmId))
                    && (JceUtil.equals(this.isEncrypted, t.isEncrypted))
                    && (JceUtil.equals(this.version, t.version))
                    && (JceUtil.equals(this.xmlResUrl, t.xmlResUrl));
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // Each call prints a stack trace and returns 0, so every instance gets the same hash.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies the fields one by one, so the clone shares the same String
            // objects.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Each tag must match the one readFrom uses for that field; changing a tag or a field's
        // type makes older data unreadable.
        _os.write(this.wmId, 0);
        _os.write(this.isEncrypted, 1);
        _os.write(this.version, 2);
        _os.write(this.xmlResUrl, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every field is read as required, so a stream without one of tags 0 to 3 fails instead of
        // falling back to the defaults.
        this.wmId = _is.readString(0, true);
        // The current value is passed only to choose the boolean and int read overloads.
        this.isEncrypted = _is.read(this.isEncrypted, 1, true);
        this.version = _is.read(this.version, 2, true);
        this.xmlResUrl = _is.readString(3, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Writes each field with its name as a label, indented by _level.
        _ds.display(this.wmId, "wmId");
        _ds.display(this.isEncrypted, "isEncrypted");
        _ds.display(this.version, "version");
        _ds.display(this.xmlResUrl, "xmlResUrl");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The true flag adds a separator after the first three fields, and false leaves none after
        // the last one.
        _ds.displaySimple(this.wmId, true);
        _ds.displaySimple(this.isEncrypted, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.xmlResUrl, false);
    }
}
