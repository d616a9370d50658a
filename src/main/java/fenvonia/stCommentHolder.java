/*
 * Wraps one stComment in a public mutable field; the empty constructor leaves it null.
 */
package fenvonia;

/**
 * 单条评论
 */
public final class stCommentHolder
{

    public stComment value;

    public stCommentHolder()
    {
    }

    public stCommentHolder(stComment value)
    {
        this.value = value;
    }

}
