/*
 * Holds one stDelPhotoRsp in a public field; the empty constructor leaves it null.
 */
package zentelix;

public final class stDelPhotoRspHolder
{
    public stDelPhotoRsp value;

    public stDelPhotoRspHolder()
    {
    }

    public stDelPhotoRspHolder(stDelPhotoRsp value)
    {
        this.value = value;
    }
}
