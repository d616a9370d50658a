/*
 * Mutable holder exposing one stReply reference through a public value field.
 */
package fenvonia;

/**
 * Holder类 : fenvonia.stReply
 */
public final class stReplyHolder
{
	public stReply value;

	public stReplyHolder()
	{
	}

	public stReplyHolder(stReply value)
	{
		this.value = value;
	}
}
