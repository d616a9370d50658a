/*
 * Wraps one stAddAlbumRsp in a public mutable field; the empty constructor leaves it null.
 */
package fenvonia;

/**
 * 创建专辑的返回
 */
public final class stAddAlbumRspHolder
{

    public stAddAlbumRsp value;

    public stAddAlbumRspHolder()
    {
    }

    public stAddAlbumRspHolder(stAddAlbumRsp value)
    {
        this.value = value;
    }

}
