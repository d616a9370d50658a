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
    
}
