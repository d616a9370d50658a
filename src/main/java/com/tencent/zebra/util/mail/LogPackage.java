package com.tencent.zebra.util.mail;

/**
 * The main recipient's settings plus recipients sent alongside it.
 */
public class LogPackage extends MailConfig
{
    /** Recipients added after the main one */
    private String[] extraRecipients;
    
    /** Whether the connection is SSL from the start, as MailConfig sets it up */
    private boolean ssl = true;
    
    public String[] getExtraRecipients()
    {
        return extraRecipients;
    }
    
    public void setSsl(boolean ssl)
    {
        this.ssl = ssl;
    }
    
    /**
     * The sender when none is given: the account that signs in to the server.
     */
    public String getDefaultFrom()
    {
        return getUsername();
    }
    
}
