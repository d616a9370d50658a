/*
 * Holds a record of nineteen fields and converts it to and from the com.qq.taf.jce tagged format.
 * The fields are nine strings, five longs, one int, two doubles, a map from Long keys to
 * stPhotoSepcInfo values, and a byte array. writeTo emits them under tags 0 to 18, and readFrom
 * reads the same tags back in the same order through the setters. Two static cache fields, filled
 * lazily on the first readFrom, give the stream sample map and array values to decode against.
 * display prints every field, and equals compares them one by one.
 */
package zentelix;

import fenvonia.stPhotoSepcInfo;

import java.util.HashMap;
import java.util.Map;

public final class stUppPhoto extends com.qq.taf.jce.JceStruct implements Cloneable
{

    /**
     * Sample map used only as the prototype argument when readFrom decodes tag 4. It holds one
     * entry, key 0 mapped to a default stPhotoSepcInfo, because generic type arguments are erased
     * at run time. The stream therefore needs real key and value objects of the right types to
     * decode against.
     */
    static Map<Long, stPhotoSepcInfo> cache_mapPhotoSpecInfo;

    /**
     * A default-built record has empty strings, zero numbers, and null for both the map and vecMD5
     * until the setters or readFrom fill them.
     */
    public stUppPhoto()
    {
        sPhotoId = "";
        iUploadUin = 0L;
        iUploadTime = 0L;
        iUpdateTime = 0L;
        mapPhotoSpecInfo = null;
        sTitle = "";
        sDesc = "";
        iType = 0;
        sUrl = "";
        lFilesize = 0L;
        sLocate = "";
        sFace = "";
        iPicTime = 0L;
        sFirm = "";
        dLongitude = 0.0D;
        dLatitude = 0.0D;
        sPOIName = "";
        sPOIType = "";
        vecMD5 = null;
    }

    /**
     * Every default set in the body is replaced straight away by an argument, so nulls passed in
     * stay null. The map and the array are stored by reference, so later changes made by the
     * caller show through in this object.
     */
    public stUppPhoto(String sPhotoId, long iUploadUin, long iUploadTime, long iUpdateTime, Map<Long, stPhotoSepcInfo> mapPhotoSpecInfo,
            String sTitle, String sDesc, int iType, String sUrl, long lFilesize, String sLocate,
            String sFace, long iPicTime, String sFirm, double dLongitude, double dLatitude, String sPOIName,
            String sPOIType, byte vecMD5[])
    {
        this.sPhotoId = "";
        this.iUploadUin = 0L;
        this.iUploadTime = 0L;
        this.iUpdateTime = 0L;
        this.mapPhotoSpecInfo = null;
        this.sTitle = "";
        this.sDesc = "";
        this.iType = 0;
        this.sUrl = "";
        this.lFilesize = 0L;
        this.sLocate = "";
        this.sFace = "";
        this.iPicTime = 0L;
        this.sFirm = "";
        this.dLongitude = 0.0D;
        this.dLatitude = 0.0D;
        this.sPOIName = "";
        this.sPOIType = "";
        this.vecMD5 = null;
        this.sPhotoId = sPhotoId;
        this.iUploadUin = iUploadUin;
        this.iUploadTime = iUploadTime;
        this.iUpdateTime = iUpdateTime;
        this.mapPhotoSpecInfo = mapPhotoSpecInfo;
        this.sTitle = sTitle;
        this.sDesc = sDesc;
        this.iType = iType;
        this.sUrl = sUrl;
        this.lFilesize = lFilesize;
        this.sLocate = sLocate;
        this.sFace = sFace;
        this.iPicTime = iPicTime;
        this.sFirm = sFirm;
        this.dLongitude = dLongitude;
        this.dLatitude = dLatitude;
        this.sPOIName = sPOIName;
        this.sPOIType = sPOIType;
        this.vecMD5 = vecMD5;
    }

    public String className()
    {
        return "zentelix.stUppPhoto";
    }

    public String fullClassName()
    {
        return "zentelix.stUppPhoto";
    }

    public String getSPhotoId()
    {
        return sPhotoId;
    }

    public void setSPhotoId(String sPhotoId)
    {
        this.sPhotoId = sPhotoId;
    }

    public long getIUploadUin()
    {
        return iUploadUin;
    }

    public void setIUploadUin(long iUploadUin)
    {
        this.iUploadUin = iUploadUin;
    }

    public long getIUploadTime()
    {
        return iUploadTime;
    }

    public void setIUploadTime(long iUploadTime)
    {
        this.iUploadTime = iUploadTime;
    }

    public long getIUpdateTime()
    {
        return iUpdateTime;
    }

    public void setIUpdateTime(long iUpdateTime)
    {
        this.iUpdateTime = iUpdateTime;
    }

    public Map<Long, stPhotoSepcInfo> getMapPhotoSpecInfo()
    {
        return mapPhotoSpecInfo;
    }

    public void setMapPhotoSpecInfo(Map<Long, stPhotoSepcInfo> mapPhotoSpecInfo)
    {
        this.mapPhotoSpecInfo = mapPhotoSpecInfo;
    }

    public String getSTitle()
    {
        return sTitle;
    }

    public void setSTitle(String sTitle)
    {
        this.sTitle = sTitle;
    }

    public String getSDesc()
    {
        return sDesc;
    }

    public void setSDesc(String sDesc)
    {
        this.sDesc = sDesc;
    }

    public int getIType()
    {
        return iType;
    }

    public void setIType(int iType)
    {
        this.iType = iType;
    }

    public String getSUrl()
    {
        return sUrl;
    }

    public void setSUrl(String sUrl)
    {
        this.sUrl = sUrl;
    }

    public long getLFilesize()
    {
        return lFilesize;
    }

    public void setLFilesize(long lFilesize)
    {
        this.lFilesize = lFilesize;
    }

    public String getSLocate()
    {
        return sLocate;
    }

    public void setSLocate(String sLocate)
    {
        this.sLocate = sLocate;
    }

    public String getSFace()
    {
        return sFace;
    }

    public void setSFace(String sFace)
    {
        this.sFace = sFace;
    }

    public long getIPicTime()
    {
        return iPicTime;
    }

    public void setIPicTime(long iPicTime)
    {
        this.iPicTime = iPicTime;
    }

    public String getSFirm()
    {
        return sFirm;
    }

    public void setSFirm(String sFirm)
    {
        this.sFirm = sFirm;
    }

    public double getDLongitude()
    {
        return dLongitude;
    }

    public void setDLongitude(double dLongitude)
    {
        this.dLongitude = dLongitude;
    }

    public double getDLatitude()
    {
        return dLatitude;
    }

    public void setDLatitude(double dLatitude)
    {
        this.dLatitude = dLatitude;
    }

    public String getSPOIName()
    {
        return sPOIName;
    }

    public void setSPOIName(String sPOIName)
    {
        this.sPOIName = sPOIName;
    }

    public String getSPOIType()
    {
        return sPOIType;
    }

    public void setSPOIType(String sPOIType)
    {
        this.sPOIType = sPOIType;
    }

    public byte[] getVecMD5()
    {
        return vecMD5;
    }

    public void setVecMD5(byte vecMD5[])
    {
        this.vecMD5 = vecMD5;
    }

    /**
     * Compares all nineteen fields in tag order through JceUtil.equals, stopping at the first
     * mismatch. o must be an stUppPhoto, or the cast throws ClassCastException.
     */
    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        stUppPhoto t = (stUppPhoto)o;
        return com.qq.taf.jce.JceUtil.equals(sPhotoId, t.sPhotoId) && com.qq.taf.jce.JceUtil.equals(iUploadUin, t.iUploadUin) && com.qq.taf.jce.JceUtil.equals(iUploadTime, t.iUploadTime) && com.qq.taf.jce.JceUtil.equals(iUpdateTime, t.iUpdateTime) && com.qq.taf.jce.JceUtil.equals(mapPhotoSpecInfo, t.mapPhotoSpecInfo) && com.qq.taf.jce.JceUtil.equals(sTitle, t.sTitle) && com.qq.taf.jce.JceUtil.equals(sDesc, t.sDesc) && com.qq.taf.jce.JceUtil.equals(iType, t.iType) && com.qq.taf.jce.JceUtil.equals(sUrl, t.sUrl) && com.qq.taf.jce.JceUtil.equals(lFilesize, t.lFilesize) && com.qq.taf.jce.JceUtil.equals(sLocate, t.sLocate) && com.qq.taf.jce.JceUtil.equals(sFace, t.sFace) && com.qq.taf.jce.JceUtil.equals(iPicTime, t.iPicTime) && com.qq.taf.jce.JceUtil.equals(sFirm, t.sFirm) && com.qq.taf.jce.JceUtil.equals(dLongitude, t.dLongitude) && com.qq.taf.jce.JceUtil.equals(dLatitude, t.dLatitude) && com.qq.taf.jce.JceUtil.equals(sPOIName, t.sPOIName) && com.qq.taf.jce.JceUtil.equals(sPOIType, t.sPOIType) && com.qq.taf.jce.JceUtil.equals(vecMD5, t.vecMD5);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone makes a shallow copy. The clone shares the same mapPhotoSpecInfo map and vecMD5
     * array with the original, so a change made to either through one object shows in the other.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    /**
     * Writes the nineteen fields in ascending tag order from 0 to 18. readFrom depends on the same
     * numbering, so a tag changed here must change there as well.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        _os.write(sPhotoId, 0);
        _os.write(iUploadUin, 1);
        _os.write(iUploadTime, 2);
        _os.write(iUpdateTime, 3);
        _os.write(mapPhotoSpecInfo, 4);
        _os.write(sTitle, 5);
        _os.write(sDesc, 6);
        _os.write(iType, 7);
        _os.write(sUrl, 8);
        _os.write(lFilesize, 9);
        _os.write(sLocate, 10);
        _os.write(sFace, 11);
        _os.write(iPicTime, 12);
        _os.write(sFirm, 13);
        _os.write(dLongitude, 14);
        _os.write(dLatitude, 15);
        _os.write(sPOIName, 16);
        _os.write(sPOIType, 17);
        _os.write(vecMD5, 18);
    }

    /**
     * Static one-byte array shared by all instances and built on the first readFrom. It is passed
     * only as the byte[] prototype for tag 18, and vecMD5 is set to the array that read returns.
     */
    static byte cache_vecMD5[];

    /**
     * Reads the tags in the same ascending order in which writeTo emits them. Each primitive read
     * passes the current field value, so overload resolution picks the long, int or double reader.
     * The true argument marks every tag as required.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        setSPhotoId(_is.readString(0, true));
        setIUploadUin(_is.read(iUploadUin, 1, true));
        setIUploadTime(_is.read(iUploadTime, 2, true));
        setIUpdateTime(_is.read(iUpdateTime, 3, true));
        // Runs on the first decode by any instance only. For example, that first call builds a map
        // of size one, {0 -> new stPhotoSepcInfo()}, and every later call, on any instance, skips
        // this block and reuses the same static map.
        if(cache_mapPhotoSpecInfo == null)
        {
            cache_mapPhotoSpecInfo = new HashMap<Long, stPhotoSepcInfo>();
            Long cacheKey = Long.valueOf(0L);
            stPhotoSepcInfo cacheValue = new stPhotoSepcInfo();
            cache_mapPhotoSpecInfo.put(cacheKey, cacheValue);
        }
        // The cast narrows read's result to Map<Long, stPhotoSepcInfo>, matching the key and value
        // types of the sample map passed in.
        setMapPhotoSpecInfo((Map<Long, stPhotoSepcInfo>)_is.read(cache_mapPhotoSpecInfo, 4, true));
        setSTitle(_is.readString(5, true));
        setSDesc(_is.readString(6, true));
        setIType(_is.read(iType, 7, true));
        setSUrl(_is.readString(8, true));
        setLFilesize(_is.read(lFilesize, 9, true));
        setSLocate(_is.readString(10, true));
        setSFace(_is.readString(11, true));
        setIPicTime(_is.read(iPicTime, 12, true));
        setSFirm(_is.readString(13, true));
        setDLongitude(_is.read(dLongitude, 14, true));
        setDLatitude(_is.read(dLatitude, 15, true));
        setSPOIName(_is.readString(16, true));
        setSPOIType(_is.readString(17, true));
        // Same lazy pattern as the map cache: the one-byte array is created on the first decode
        // and reused afterwards.
        if(cache_vecMD5 == null)
        {
            cache_vecMD5 = (new byte[] {
                0
            });
        }
        setVecMD5(_is.read(cache_vecMD5, 18, true));
    }

    /**
     * Appends every field with its name to _os through a JceDisplayer at level _level, in tag
     * order. The map and the byte array go through the displayer's overloads for those types.
     */
    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(sPhotoId, "sPhotoId");
        _ds.display(iUploadUin, "iUploadUin");
        _ds.display(iUploadTime, "iUploadTime");
        _ds.display(iUpdateTime, "iUpdateTime");
        _ds.display(mapPhotoSpecInfo, "mapPhotoSpecInfo");
        _ds.display(sTitle, "sTitle");
        _ds.display(sDesc, "sDesc");
        _ds.display(iType, "iType");
        _ds.display(sUrl, "sUrl");
        _ds.display(lFilesize, "lFilesize");
        _ds.display(sLocate, "sLocate");
        _ds.display(sFace, "sFace");
        _ds.display(iPicTime, "iPicTime");
        _ds.display(sFirm, "sFirm");
        _ds.display(dLongitude, "dLongitude");
        _ds.display(dLatitude, "dLatitude");
        _ds.display(sPOIName, "sPOIName");
        _ds.display(sPOIType, "sPOIType");
        _ds.display(vecMD5, "vecMD5");
    }

    /**
     * The fields are public, so callers can read and set them directly without the setters that
     * readFrom uses.
     */
    public String sPhotoId;
    public long iUploadUin;
    public long iUploadTime;
    public long iUpdateTime;
    public Map<Long, stPhotoSepcInfo> mapPhotoSpecInfo;
    public String sTitle;
    public String sDesc;
    public int iType;
    public String sUrl;
    public long lFilesize;
    public String sLocate;
    public String sFace;
    public long iPicTime;
    public String sFirm;
    public double dLongitude;
    public double dLatitude;
    public String sPOIName;
    public String sPOIType;
    public byte vecMD5[];
}
