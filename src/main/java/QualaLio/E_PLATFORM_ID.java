/*
 * Emulates an enum of platform ids: each constant holds a wire integer and a name, and puts itself
 * in a static array at its constructor index. The two convert methods search that array to map an
 * integer or a name back to the constant. The array field must come before the constants, because
 * static fields are set up in source order.
 */
package QualaLio;

import java.io.Serializable;

/**
 * 平台id
 **/
public final class E_PLATFORM_ID implements Serializable
{
    public static final int _PLAT_ANDROID = 1; //Android
    public static final int _PLAT_IPHONE = 2;  //IPhone
    public static final int _PLAT_SYB = 3;  //塞班
    public static final int _PLAT_WINDOWSPHONE = 4;  //Windows Phone
    public static final int _PLAT_OTHER = 10;  //其他

    // Must be initialised before the constants below register themselves in it
    private static E_PLATFORM_ID[] _values = new E_PLATFORM_ID[5];

    public static final E_PLATFORM_ID PLAT_ANDROID = new E_PLATFORM_ID(0, _PLAT_ANDROID, "PLAT_ANDROID");
    public static final E_PLATFORM_ID PLAT_IPHONE = new E_PLATFORM_ID(1, _PLAT_IPHONE, "PLAT_IPHONE");
    public static final E_PLATFORM_ID PLAT_SYB = new E_PLATFORM_ID(2, _PLAT_SYB, "PLAT_SYB");
    public static final E_PLATFORM_ID PLAT_WINDOWSPHONE = new E_PLATFORM_ID(3, _PLAT_WINDOWSPHONE, "PLAT_WINDOWSPHONE");
    public static final E_PLATFORM_ID PLAT_OTHER = new E_PLATFORM_ID(4, _PLAT_OTHER, "PLAT_OTHER");

    /**
     * Scans the array for a matching wire integer. For example, convert(10) returns PLAT_OTHER
     * from slot 4. An unknown value such as 5 fails the assert only when assertions are enabled,
     * and otherwise returns null.
     */
    public static E_PLATFORM_ID convert(int value)
    {
        for(int i = 0; i < _values.length; ++i)
        {
            if(_values[i].value() == value)
            {
                return _values[i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Matches the exact, case-sensitive constant name, such as "PLAT_IPHONE"; a null or unknown
     * name returns null.
     */
    public static E_PLATFORM_ID convert(String name)
    {
        for(int i = 0; i < _values.length; ++i)
        {
            if(_values[i].toString().equals(name))
            {
                return _values[i];
            }
        }
        assert false;
        return null;
    }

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
     * The index is a slot in _values, not the wire value; reusing an index would overwrite an
     * earlier constant.
     */
    private E_PLATFORM_ID(int index, int value, String name)
    {
        _name = name;
        _value = value;
        _values[index] = this;
    }

    private String _name = new String();
    private int _value;
}
