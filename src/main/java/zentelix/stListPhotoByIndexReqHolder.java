/*
 * Holds one stListPhotoByIndexReq in a public field; the empty constructor leaves it null.
 */
package zentelix;

public final class stListPhotoByIndexReqHolder
{
    public stListPhotoByIndexReq value;

    public stListPhotoByIndexReqHolder()
    {
    }

    public stListPhotoByIndexReqHolder(stListPhotoByIndexReq value)
    {
        this.value = value;
    }
}
