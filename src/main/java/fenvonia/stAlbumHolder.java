/*
 * Wraps one stAlbum in a public mutable field; the empty constructor leaves it null.
 */
package fenvonia;

/**
 * 专辑结构
 */
public final class stAlbumHolder
{

    public stAlbum value;

    public stAlbumHolder()
    {
    }

    public stAlbumHolder(stAlbum value)
    {
        this.value = value;
    }

}
