/*
 * Wraps one stAddAlbumReq in a public mutable field; the empty constructor leaves it null.
 */
package fenvonia;

/**
 * 创建专辑
 */
public final class stAddAlbumReqHolder
{

    public stAddAlbumReq value;

    public stAddAlbumReqHolder()
    {
    }

    public stAddAlbumReqHolder(stAddAlbumReq value)
    {
        this.value = value;
    }

}
