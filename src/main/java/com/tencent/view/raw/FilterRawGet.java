/*
 * Opens a named classpath resource as a stream, giving null when it is missing or the lookup
 * throws.
 */
package com.tencent.view.raw;

import java.io.InputStream;

public class FilterRawGet 
{
	public InputStream getInpuStream(String res)
	{
		InputStream in = null;
		try
		{
			in = getClass().getResourceAsStream(res);
		}
		catch(Exception e)
		{
			in = null;
		}
		return in;
	}
}
