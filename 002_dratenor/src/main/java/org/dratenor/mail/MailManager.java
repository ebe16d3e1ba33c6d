package org.dratenor.mail;

import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.log4j.Logger;

/**
 * Sends plain text mails through an SMTP server, from a default sender unless another is
 * given. Failures are logged and reported as false.
 */
public class MailManager
{
  private static Logger logger = Logger.getLogger(MailManager.class);

  private Properties properties = new Properties();
  private String defaultSender;

  public MailManager(String host, String port, String defaultSender)
  {
    properties.put("mail.smtp.host", host);
    if (port != null)
    {
      properties.put("mail.smtp.port", port);
    }
    this.defaultSender = defaultSender;
  }

  public boolean sendMessage(String to, String subject, String content)
  {
    ArrayList toList = new ArrayList();
    toList.add(to);
    return sendMessage(null, toList, null, subject, content);
  }

  public boolean sendMessage(String from, ArrayList to, String subject, String content)
  {
    return sendMessage(from, to, null, subject, content);
  }

  /**
   * from may be null for the default sender, cc may be null, and to may be empty when cc is not.
   */
  public boolean sendMessage(String from, ArrayList to, ArrayList cc, String subject, String content)
  {
    try
    {
      MimeMessage message = new MimeMessage(Session.getInstance(properties));
      message.setFrom(new InternetAddress(from == null ? defaultSender : from));
      for (int i = 0; i < to.size(); i++)
      {
        message.addRecipient(Message.RecipientType.TO, new InternetAddress((String) to.get(i)));
      }
      for (int i = 0; cc != null && i < cc.size(); i++)
      {
        message.addRecipient(Message.RecipientType.CC, new InternetAddress((String) cc.get(i)));
      }
      message.setSubject(subject);
      message.setSentDate(new Date());
      message.setText(content, "UTF-8");
      Transport.send(message);
      return true;
    }
    catch (Exception e)
    {
      logger.error("sendMessage: Exception: " + e);
      return false;
    }
  }
}
