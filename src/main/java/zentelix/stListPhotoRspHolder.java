/*
 * Holds one stListPhotoRsp in a public field; the empty constructor leaves it null.
 */
package zentelix;

public final class stListPhotoRspHolder
{
    public stListPhotoRsp value;

    public stListPhotoRspHolder()
    {
    }

    public stListPhotoRspHolder(stListPhotoRsp value)
    {
        this.value = value;
    }
}
