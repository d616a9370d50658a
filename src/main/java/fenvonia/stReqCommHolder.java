/*
 * Mutable holder whose public value field carries one stReqComm reference.
 */
package fenvonia;

/**
 * Holder类 : fenvonia.stReqComm
 */
public final class stReqCommHolder
{
	public stReqComm value;

	public stReqCommHolder()
	{
	}

	public stReqCommHolder(stReqComm value)
	{
		this.value = value;
	}
}
