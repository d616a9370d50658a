/*
 * Wraps one stDelAlbumReq in a public mutable field; the empty constructor leaves it null.
 */
package fenvonia;

/**
 * 删除专辑
 */
public final class stDelAlbumReqHolder
{

    public stDelAlbumReq value;

    public stDelAlbumReqHolder()
    {
    }

    public stDelAlbumReqHolder(stDelAlbumReq value)
    {
        this.value = value;
    }

}
