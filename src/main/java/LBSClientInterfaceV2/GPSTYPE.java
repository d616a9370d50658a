package LBSClientInterfaceV2;

import java.io.Serializable;

/**
 * Coordinate system of an stGPS position: WGS-84 as a GPS receiver gives it, or the offset
 * ("Mars") system that Chinese maps use.
 */
public final class GPSTYPE implements Serializable
{
    /**
     * These ints are what stGPS.eType holds; stGPS stores the int, not a GPSTYPE object.
     */
    public static final int _GPS_WGS84 = 0;
    public static final int _GPS_MARS = 1;

    public static final GPSTYPE GPS_WGS84 = new GPSTYPE(_GPS_WGS84, "GPS_WGS84");
    public static final GPSTYPE GPS_MARS = new GPSTYPE(_GPS_MARS, "GPS_MARS");

    public int value()
    {
        return _value;
    }

    @Override
    public String toString()
    {
        return _name;
    }

    /**
     * Private, so the two constants are the only instances this class itself creates.
     */
    private GPSTYPE(int value, String name)
    {
        _name = name;
        _value = value;
    }

    private String _name;
    private int _value;
}
