/*
 * Enum-style error code type: each constant's constructor stores it in a static table at its
 * index, and convert finds a constant by int value or by name.
 */
package lanreno;

/**
 * <p>
 * lanreno 的错误码
 * </p>
 * 
 **/
public final class LANRENO_ERR
{
	/**
	 * Declared before the constants so the array exists when their constructors run; its length
	 * must equal the number of constants.
	 */
	private static LANRENO_ERR[] __values = new LANRENO_ERR[1];

	public static final int _LANRENO_ERR_SUCCESS = 0;

	public static final LANRENO_ERR LANRENO_ERR_SUCCESS = new LANRENO_ERR(0, _LANRENO_ERR_SUCCESS, "LANRENO_ERR_SUCCESS");

	public int value()
	{
		return __value;
	}

	public static LANRENO_ERR convert(int val)
	{
		for(int __i = 0; __i < __values.length; ++__i)
		{
			if(__values[__i].value() == val)
			{
				return __values[__i];
			}
		}
		// When nothing matches, this returns null, after an AssertionError if assertions are
		// enabled.
		assert false;
		return null;
	}

	public static LANRENO_ERR convert(String val)
	{
		for(int __i = 0; __i < __values.length; ++__i)
		{
			if(__values[__i].toString().equals(val))
			{
				return __values[__i];
			}
		}
		assert false;
		return null;
	}

	public String toString()
	{
		return __T;
	}

	private LANRENO_ERR(int index, int val, String s)
	{
		__T = s;
		__value = val;
		__values[index] = this;
	}

	private String __T = new String();
	private int __value;
}
