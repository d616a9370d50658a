/*
 * Holds one stGetPhotoRsp in a public field; the empty constructor leaves it null.
 */
package zentelix;

public final class stGetPhotoRspHolder
{
    public stGetPhotoRsp value;

    public stGetPhotoRspHolder()
    {
    }

    public stGetPhotoRspHolder(stGetPhotoRsp value)
    {
        this.value = value;
    }
}
