/*
 * Holds one stGetPhotoReq in a public field; the empty constructor leaves it null.
 */
package zentelix;

public final class stGetPhotoReqHolder
{
    public stGetPhotoReq value;

    public stGetPhotoReqHolder()
    {
    }

    public stGetPhotoReqHolder(stGetPhotoReq value)
    {
        this.value = value;
    }
}
