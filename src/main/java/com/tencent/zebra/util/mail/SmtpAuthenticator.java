/*
 * Hands JavaMail a fixed username and password whenever the server asks for authentication; the
 * no-argument constructor leaves both null.
 */
package com.tencent.zebra.util.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class SmtpAuthenticator extends Authenticator
{
    
    String username = null;
    
    String password = null;
    
    public SmtpAuthenticator()
    {
        
    }
    
    public SmtpAuthenticator(String username, String password)
    {
        this.username = username;
        this.password = password;
    }
    
    @Override
    protected PasswordAuthentication getPasswordAuthentication()
    {
        // Builds a new object on each call from the two stored fields.
        return new PasswordAuthentication(username, password);
    }
    
}
