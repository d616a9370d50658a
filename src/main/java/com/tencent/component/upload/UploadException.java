/*
 * Unchecked exception that carries a numeric code telling which failure ended a connection,
 * wrapping either a cause or a message.
 */
package com.tencent.component.upload;

public class UploadException extends RuntimeException
{

    private static final long serialVersionUID = 5549200219467961243L;

    public UploadException(int code, Exception e)
    {
        super(e);
        retCode = code;
    }

    public UploadException(int retCode, String errorMessage)
    {
        super(errorMessage);
        this.retCode = retCode;
    }

    public int getRetCode()
    {
        return retCode;
    }

    private int retCode;
}
