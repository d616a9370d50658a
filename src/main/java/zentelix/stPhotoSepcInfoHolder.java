/*
 * Holds one stPhotoSepcInfo from package fenvonia in a public field; the empty constructor leaves
 * it null.
 */
package zentelix;

import fenvonia.stPhotoSepcInfo;

public final class stPhotoSepcInfoHolder
{
    public stPhotoSepcInfo value;

    public stPhotoSepcInfoHolder()
    {
    }

    public stPhotoSepcInfoHolder(stPhotoSepcInfo value)
    {
        this.value = value;
    }
}
