/*
 * Bundles the shared request header, two int fields and five version, device and user strings, and
 * serialises them as a Jce struct under tags 0 to 6 in field order. readFrom requires only the two
 * ints and reads every string as optional. writeTo skips each null string, so a header read from a
 * stream that lacked a text can be written again without it. equals and hashCode cover all seven
 * fields alike.
 */
package QualaLio;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * Common request fields: the app, platform (E_PLATFORM_ID), versions, device and user. The texts
 * are optional.
 */
public final class stReqComm extends JceStruct implements Cloneable
{

    public int iAppId = 0;
    public int iPlat = 0;
    public String sAppVersion = "";
    public String sDeviceName = "";
    public String sOSVersion = "";
    public String sDeviceID = "";
    public String sUid = "";

    public String className()
    {
        return "QualaLio.stReqComm";
    }

    public String fullClassName()
    {
        return "QualaLio.stReqComm";
    }

    public stReqComm()
    {
    }

    @Override
    public boolean equals(Object o)
    {
        // The class is final, so instanceof admits only this exact type and equals stays
        // symmetric.
        if (!(o instanceof stReqComm))
        {
            return false;
        }
        stReqComm t = (stReqComm) o;
        return JceUtil.equals(this.iAppId, t.iAppId)
                && JceUtil.equals(this.iPlat, t.iPlat)
                && JceUtil.equals(this.sAppVersion, t.sAppVersion)
                && JceUtil.equals(this.sDeviceName, t.sDeviceName)
                && JceUtil.equals(this.sOSVersion, t.sOSVersion)
                && JceUtil.equals(this.sDeviceID, t.sDeviceID)
                && JceUtil.equals(this.sUid, t.sUid);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(iAppId, iPlat, sAppVersion, sDeviceName, sOSVersion, sDeviceID, sUid);
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            // Cannot fail because the class is Cloneable. The ints are copied and the Strings
            // shared, which is enough since neither can be changed in place.
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Tags follow declaration order, and readFrom must use the same number for each field; for
        // example, sDeviceID is tag 5 on both sides.
        _os.write(this.iAppId, 0);
        _os.write(this.iPlat, 1);
        // Each string is written only when non-null, which matches the optional reads in readFrom.
        if (null != this.sAppVersion) _os.write(this.sAppVersion, 2);
        if (null != this.sDeviceName) _os.write(this.sDeviceName, 3);
        if (null != this.sOSVersion) _os.write(this.sOSVersion, 4);
        if (null != this.sDeviceID) _os.write(this.sDeviceID, 5);
        if (null != this.sUid) _os.write(this.sUid, 6);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // The current value is passed so the read knows the int type. Both int tags are read as
        // required.
        this.iAppId = _is.read(this.iAppId, 0, true);
        this.iPlat = _is.read(this.iPlat, 1, true);
        this.sAppVersion = _is.readString(2, false);
        this.sDeviceName = _is.readString(3, false);
        this.sOSVersion = _is.readString(4, false);
        this.sDeviceID = _is.readString(5, false);
        this.sUid = _is.readString(6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iAppId, "iAppId");
        _ds.display(this.iPlat, "iPlat");
        _ds.display(this.sAppVersion, "sAppVersion");
        _ds.display(this.sDeviceName, "sDeviceName");
        _ds.display(this.sOSVersion, "sOSVersion");
        _ds.display(this.sDeviceID, "sDeviceID");
        _ds.display(this.sUid, "sUid");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every field but the last passes true, so separators fall only between values.
        _ds.displaySimple(this.iAppId, true);
        _ds.displaySimple(this.iPlat, true);
        _ds.displaySimple(this.sAppVersion, true);
        _ds.displaySimple(this.sDeviceName, true);
        _ds.displaySimple(this.sOSVersion, true);
        _ds.displaySimple(this.sDeviceID, true);
        _ds.displaySimple(this.sUid, false);
    }
}
