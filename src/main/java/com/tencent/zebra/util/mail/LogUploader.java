/*
 * Sends one SMTP mail with JavaMail, built from a LogPackage: sender, recipients, subject, a text
 * body and any listed attachment files. The package's properties configure the session, and when
 * auth is on an SmtpAuthenticator supplies the username and password. Messaging failures show up
 * only as a false return value.
 */
package com.tencent.zebra.util.mail;

import android.os.Environment;

import java.io.File;
import java.util.Date;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class LogUploader
{
    /** Tencent folder on external storage */
    public final static String TENCENT_DIR = Environment.getExternalStorageDirectory()
                                                   + "/tencent/";
    
    /**
     * Sends the mail described by the package, with its attachments.
     * 
     * @return true if the mail was sent, false otherwise
     */
    public boolean sendMail(LogPackage logPackage)
    {
        // Session.getDefaultInstance creates the shared session once; later calls in the same
        // process get that same session back instead of one built from this package.
        Session session = Session.getDefaultInstance(logPackage.toProperties(),
                logPackage.isAuth() ? new SmtpAuthenticator(logPackage.getUsername(),
                        logPackage.getPassword()) : null);
        
        boolean bSendResult = false;
        try
        {
            Message msg = new MimeMessage(session);
            // An address that cannot be parsed throws AddressException, which is a
            // MessagingException, so it also ends in false.
            msg.setFrom(new InternetAddress(logPackage.getFrom()));
            // main recipient first, then the extra ones
            String[] extraRecipients = logPackage.getExtraRecipients();
            InternetAddress[] sendTo;
            if (extraRecipients != null)
            {
                // Holds one slot more than the extras. For example, 2 extras give 3 addresses,
                // with getTo at index 0.
                sendTo = new InternetAddress[extraRecipients.length + 1];
                sendTo[0] = new InternetAddress(logPackage.getTo());
                for (int i = 0; i < extraRecipients.length; i++)
                {
                    sendTo[i + 1] = new InternetAddress(extraRecipients[i]);
                }
            }
            else
            {
                sendTo = new InternetAddress[] { new InternetAddress(logPackage.getTo()) };
            }
            msg.setRecipients(Message.RecipientType.TO, sendTo);
            
            msg.setSubject(logPackage.getSubject());
            msg.setSentDate(new Date());
            
            // text body
            String msgText1 = logPackage.getBody();
            Multipart mp = new MimeMultipart();
            BodyPart mbp1 = new MimeBodyPart();
            mbp1.setText(msgText1);
            mp.addBodyPart(mbp1);
            String[] fileNames = logPackage.getAttachments();
            if (fileNames != null)
            {
                for (int i = 0; i < fileNames.length; i++)
                {
                    BodyPart mbp2 = new MimeBodyPart();
                    String fileName = logPackage.getAttachments()[i];
                    // Only the last path part is used as the attachment name, so
                    // /sdcard/tencent/log.zip appears as log.zip.
                    String filen = new File(fileName).getName();
                    FileDataSource fds = new FileDataSource(fileName);
                    mbp2.setDataHandler(new DataHandler(fds));
                    mbp2.setFileName(filen);
                    mp.addBodyPart(mbp2);
                }
            }
            
            msg.setContent(mp);
            
            // Connects, authenticates if needed and sends in one call.
            Transport.send(msg);
            bSendResult = true;
        }
        catch (MessagingException mex)
        {}
        // Stays false if any MessagingException was caught; runtime exceptions are not caught and
        // propagate to the caller.
        return bSendResult;
    }
}
