/*
 * Mutable box holding one stUppPhoto reference in a public field.
 */
package zentelix;

public final class stUppPhotoHolder
{

    public stUppPhotoHolder()
    {
    }

    public stUppPhotoHolder(stUppPhoto value)
    {
        this.value = value;
    }

    public stUppPhoto value;
}
