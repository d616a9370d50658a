package com.tencent.zebra.util.mail;

import java.util.Properties;

/**
 * Settings for one outgoing mail. Every field stays null until set, except port, auth and ssl.
 */
public class MailConfig
{
    private String  host;
    
    /**
     * Defaults to 465, the port used for SMTP over SSL.
     */
    private String  port = "465";
    
    private String  from;
    
    private String  to;
    
    private String  subject;
    
    private String  body;
    
    private String  username;
    
    private String  password;
    
    /** Whether the SMTP server requires authentication */
    private boolean auth = false;
    
    /** Whether the connection is SSL from the start */
    private boolean ssl = true;
    
    /** Paths of the files to attach */
    private String[] attachments;
    
    /**
     * Builds the JavaMail session properties for SMTP, over SSL unless ssl is off.
     * 
     * @return Properties for the mail session
     */
    
    public Properties toProperties()
    {
        Properties p = new Properties();
        
        // Set host before calling this. Properties rejects null values, so a null host throws
        // NullPointerException here.
        p.put("mail.smtp.host", host);
        p.put("mail.smtp.port", port);
        p.put("mail.smtp.auth", auth ? "true" : "false");
        
        p.setProperty("mail.transport.protocol", "smtp");
        p.setProperty("mail.host", host);
        
        // With ssl, these entries open the connection over SSL from the start. Fallback false
        // stops it from retrying with a plain socket.
        if (ssl) {
            p.put("mail.smtp.socketFactory.port", "465");
            p.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
            p.put("mail.smtp.socketFactory.fallback", "false");
        }
        // Closing the transport returns without waiting for the server's reply to QUIT.
        p.setProperty("mail.smtp.quitwait", "false");
        return p;
    }
    
    public void setHost(String host)
    {
        this.host = host;
    }
    
    public void setPort(String port)
    {
        this.port = port;
    }
    
    public void setSsl(boolean ssl)
    {
        this.ssl = ssl;
    }
    
    public boolean isAuth()
    {
        return auth;
    }
    
    public void setAuth(boolean auth)
    {
        this.auth = auth;
    }
    
    public String[] getAttachments()
    {
        return attachments;
    }
    
    public void setAttachments(String[] attachments)
    {
        this.attachments = attachments;
    }
    
    public String getFrom()
    {
        return from;
    }
    
    public void setFrom(String from)
    {
        this.from = from;
    }
    
    public String getPassword()
    {
        return password;
    }
    
    public void setPassword(String password)
    {
        this.password = password;
    }
    
    public String getTo()
    {
        return to;
    }
    
    public void setTo(String to)
    {
        this.to = to;
    }
    
    public String getUsername()
    {
        return username;
    }
    
    public void setUsername(String username)
    {
        this.username = username;
    }
    
    public String getSubject()
    {
        return subject;
    }
    
    public void setSubject(String subject)
    {
        this.subject = subject;
    }
    
    public String getBody()
    {
        return body;
    }
    
    public void setBody(String body)
    {
        this.body = body;
    }
}
