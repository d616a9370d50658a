package com.tencent.zebra.util.mail;

/**
 * The main recipient's settings plus recipients sent alongside it.
 */
public class LogPackage extends MailConfig
{
    /** Recipients added after the main one */
    private String[] extraRecipients;
    
    public String[] getExtraRecipients()
    {
        return extraRecipients;
    }
    
    /**
     * The sender when none is given: the account that signs in to the server.
     */
    public String getDefaultFrom()
    {
        return getUsername();
    }
    
}
