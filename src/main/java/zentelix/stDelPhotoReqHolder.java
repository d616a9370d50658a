/*
 * Holds one stDelPhotoReq in a public field; the empty constructor leaves it null.
 */
package zentelix;

public final class stDelPhotoReqHolder
{
    public stDelPhotoReq value;

    public stDelPhotoReqHolder()
    {
    }

    public stDelPhotoReqHolder(stDelPhotoReq value)
    {
        this.value = value;
    }
}
