/*
 * Records a visitor's feedback about a service or specimen record, mails it to the data's owners
 * and handles e-mail address confirmation. Request values reach the bean through its setters;
 * process then finds or creates the sender's user row, skips exact duplicate messages, stores new
 * ones and either mails the feedback right away or sends a confirmation link. A later request with
 * user and check set calls confirmEmail, which marks the address valid and sends every stored
 * message not yet mailed. Message process state ties the steps together: 1 when stored, 3 once the
 * feedback mail succeeds.
 */
package org.dratenor.ui;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.sql.Timestamp;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.config.Configuration;
import org.dratenor.db.BioRecordDataBean;
import org.dratenor.db.GbifUserDataBean;
import org.dratenor.db.MessageDataBean;
import org.dratenor.db.ResourceDataBean;
import org.dratenor.db.ServiceDataBean;
import org.dratenor.db.TaxonDataBean;
import org.dratenor.mail.MailManager;
import org.dratenor.session.LinguisticBundle;
import org.dratenor.tools.ServiceTool;
import org.dratenor.util.StringTool;

/**
 * Manages everything needed to respond to a user who has expressed
 * 'feedback' about a given species, and to facilitate resolution of that
 * feedback (if possible).
 */
public class FeedbackManager extends UIManager {

  static Logger logger = Logger.getLogger(FeedbackManager.class);

  /**
   * One shared generator serves every instance; it is used only to make the random check strings
   * that confirmation links carry.
   */
  private static final SecureRandom CHECK_RANDOM = new SecureRandom();

  // Basic internal processing information
  private int serviceKey, recordKey;
  private String fromName, fromEmail, text;
  private boolean send;
  /**
   * user holds the numeric user key as text and is parsed in confirmEmail; check must equal the
   * stored check string for confirmation to succeed.
   */
  private String user, check; // For processing check-email requests

  public FeedbackManager() {
    super();
    this.serviceKey = this.recordKey = 0;
    this.fromName = this.fromEmail = this.text = null;
    this.send = false;
    this.user = this.check = null;
  }

  @Override
  public void setServiceKey(int serviceKey) {
    this.serviceKey = serviceKey;
  }

  @Override
  public int getServiceKey() {
    return this.serviceKey;
  }

  public void setRecordKey(int recordKey) {
    this.recordKey = recordKey;
  }

  public int getRecordKey() {
    return this.recordKey;
  }

  public void setUser(String user) {
    this.user = user;
  }

  public String getUser() {
    return this.user;
  }

  public void setCheck(String check) {
    this.check = check;
  }

  public String getCheck() {
    return this.check;
  }

  // Gets any directly-specified service
  @Override
  public ServiceDataBean getService() {
    return getService(this.serviceKey);
  }

  // Gets given dataBean even if no direct service specified
  @Override
  public ServiceDataBean getService(int serviceKey) {
    // Returns null both for key 0 and when the lookup throws, so callers cannot tell a missing
    // service from no service.
    ServiceDataBean dataBean = null;
    if (serviceKey != 0) {
      try {
        dataBean = factory.getServiceDataBean(serviceKey);
      } catch (Exception e) {
        logger.error("No service matching serviceKey: " + serviceKey);
      }
    }
    return dataBean;
  }

  // Gets any directly-specified bioRecord
  public BioRecordDataBean getBioRecord() {
    return getBioRecord(this.recordKey);
  }

  public void setFromName(String fromName) {
    this.fromName = fromName;
  }

  public String getFromName() {
    return this.fromName;
  }

  public void setFromEmail(String fromEmail) {
    this.fromEmail = fromEmail;
  }

  public String getFromEmail() {
    return this.fromEmail;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getText() {
    return this.text;
  }

  /**
   * The argument is ignored: any call arms the flag, so the mere presence of the request parameter
   * triggers sending.
   */
  public void setSend(String string) {
    this.send = true;
  }

  public String getSend() {
    // Reports "1" while armed and null otherwise, so the flag reads back like the request
    // parameter that set it.
    return this.send ? "1" : null;
  }

  /**
   * Processes request to send feedback (if 'send' is set to true).
   * Returns 1 if the message was stored (or already existed) but no
   * e-mail was sent, 2 if a confirmation e-mail was sent, 3 if the
   * feedback e-mail was sent immediately because the sender is already
   * confirmed, and -1 if nothing was processed or an error occurred.
   */
  public int process(LinguisticBundle linguisticBundle) {
    int result = -1;
    BioRecordDataBean bioRecordDataBean;
    if (this.send) {
      // The flag is cleared before any work, so a second call to process does nothing until
      // setSend is called again.
      this.send = false;
      try {
        Timestamp timestamp = this.factory.getTimestamp();
        MessageDataBean messageDataBean = null;
        String bioRecordId = null;
        int resourceKey = 0;
        int collectionKey = 0;
        // Without a matching record the message keeps a null record id and zero resource and
        // collection keys, which is also what duplicate matching compares against.
        if ((bioRecordDataBean = getBioRecord()) != null) {
          bioRecordId = bioRecordDataBean.getId();
          collectionKey = bioRecordDataBean.getCollectionKey();
          resourceKey = bioRecordDataBean.getResourceKey();
        }
        // Create user entry if necessary
        GbifUserDataBean gbifUserDataBean 
            = this.factory.getGbifUserDataBeanByEmail(this.fromEmail);
        // A brand-new user cannot have earlier messages, so the duplicate search runs only for an
        // existing user; the new user gets a fresh check string for the confirmation link.
        if (gbifUserDataBean == null) {
          gbifUserDataBean = this.factory.createGbifUserDataBean();
          gbifUserDataBean.setEmail(this.fromEmail);
          gbifUserDataBean.setName(this.fromName);
          gbifUserDataBean.setCheckString(createCheckString());
          gbifUserDataBean.write();
        }
        else {
          messageDataBean = getMatchingMessage(gbifUserDataBean.getKey(),
              this.serviceKey, resourceKey, bioRecordId, collectionKey, this.text);
        }
        setGbifUserKey(gbifUserDataBean.getKey());
        // If matching message does not already exist, create it
        if (messageDataBean == null) {
            messageDataBean = this.factory.createMessageDataBean();
            messageDataBean.setServiceKey(this.serviceKey);
            messageDataBean.setRecordId(bioRecordId);
            messageDataBean.setResourceKey(resourceKey);
            messageDataBean.setCollectionKey(collectionKey);
            messageDataBean.setUserKey(gbifUserDataBean.getKey());
            messageDataBean.setText(this.text);
            messageDataBean.setEnteredDate(timestamp);
            // State 1 marks a stored message whose feedback mail has not yet gone out;
            // confirmEmail resends every message below 3.
            messageDataBean.setProcessState(1);
            messageDataBean.setModifiedDate(timestamp);
            messageDataBean.write();

            logFeedback(bioRecordDataBean);

            // A result of 1 stays if neither mail could be sent, so 1 means stored but not mailed.
            result = 1;
            // Send feedback email (or confirmation email) as appropriate
            if (gbifUserDataBean.getEmailValid()) {
                if (sendFeedbackEmail(linguisticBundle,
                    gbifUserDataBean, messageDataBean)) {
                  result = 3;
                }
            }
            else if (sendConfirmationEmail(linguisticBundle, gbifUserDataBean)) {
                result = 2;
            }
        }
        else {
            // An identical earlier message is neither stored, logged nor mailed again, so
            // resubmitting the same form is harmless.
            result = 1;
        }
      } catch (Exception e) {
        // The result keeps whatever value it had reached, so a failure before the message is
        // written returns -1.
        String errorMessage = "process: Exception: " + e;
        logger.error(errorMessage);
      }
    }
    return result;
  }

  /**
   * Returns a random string used to confirm a user's e-mail address.
   */
  private static String createCheckString() {
    // Draws a random non-negative number below 2 to the 128 and writes it in base 32, giving at
    // most 26 characters; leading zero digits are not written, so it can be shorter.
    return new BigInteger(128, CHECK_RANDOM).toString(32);
  }

  /**
   * Returns any existing 'message' with the same user, service, resource,
   * collection, recordId, and text.
   */
  private MessageDataBean getMatchingMessage(int userKey,
      int serviceKey, int resourceKey, String recordId,
      int collectionKey, String text) {
    MessageDataBean messageDataBean = null;
    try {
      ArrayList messageDataBeans
          = this.factory.getMessageDataBeansByUserKey(userKey);
      if (messageDataBeans != null) {
        // Scans from the end of the list and stops at the first hit, so the last matching message
        // in list order is returned.
        for (int i = messageDataBeans.size() - 1;
            messageDataBean == null && i >= 0; i--) {
          MessageDataBean trialMessageDataBean
              = (MessageDataBean) messageDataBeans.get(i);
          if (trialMessageDataBean.getServiceKey() == serviceKey &&
              trialMessageDataBean.getResourceKey() == resourceKey &&
              trialMessageDataBean.getCollectionKey() == collectionKey &&
              StringTool.stringsMatch(trialMessageDataBean.getRecordId(), recordId) &&
              StringTool.stringsMatch(trialMessageDataBean.getText(), text)) {
            messageDataBean = trialMessageDataBean;
          }
        }
      }
    } catch (Exception e) {
      logger.error("getMatchingMessage: Exception", e);
    }
    return messageDataBean;
  }

  /**
   * Returns localized short name of given serviceClass.
   */
  public String getServiceClassName(LinguisticBundle linguisticBundle,
      int serviceClassKey, int variant) {
    String name = null;
    try {
      int linguisticElementKey
          = this.factory.getServiceClassDataBean(serviceClassKey).getLinguisticElementKey();
      // Any failure, such as an unknown service class key, is logged and leaves the name null.
      name = linguisticBundle.get(3,
          linguisticElementKey, variant);
    } catch (Exception e) {
      logger.error("No such ServiceClass: key: " + serviceClassKey);
    }
    return name;
  }

  /**
   * Returns localized short name of given serviceClass, assuming
   * default variant = 0.
   */
  public String getServiceClassName(LinguisticBundle linguisticBundle,
      int serviceClassKey) {
    return getServiceClassName(linguisticBundle, serviceClassKey, 0);
  }

  /**
   * Sends confirmation e-mail to the user's e-mail address, returns true
   * iff confirmation email was sent.
   */
  public boolean sendConfirmationEmail(LinguisticBundle linguisticBundle,
      GbifUserDataBean gbifUserDataBean) {
    boolean result = false;
    MailManager mailManager
        = Configuration.currentConfiguration().getMailManager();
    if (mailManager == null) {
      logger.error("sendConfirmationEmail: No MailManager");
    }
    else {
      String subject = getText(linguisticBundle,
          "Confirm e-mail address for GBIF Data Portal");
      String content = getText(linguisticBundle,
          "Please visit the following link to confirm your e-mail address")
          + ": " + StringTool.NEWLINE + StringTool.NEWLINE;
      // The link built from the user key and check string is what later fills user and check for
      // confirmEmail.
      content += invokeEmailCheck(gbifUserDataBean.getKey(),
          gbifUserDataBean.getCheckString());
      logger.info("ConfirmationEmail content: " + content);
      result = mailManager.sendMessage(
          gbifUserDataBean.getEmail(), subject, content);
    }
    return result;
  }

  /**
   * Sends feedback e-mail to "owner" of this resource, returns true
   * iff feedback e-mail was sent.
   */
  public boolean sendFeedbackEmail(LinguisticBundle linguisticBundle,
      GbifUserDataBean gbifUserDataBean, MessageDataBean messageDataBean) {
    boolean result = false;
    MailManager mailManager
        = Configuration.currentConfiguration().getMailManager();
    if (mailManager == null) {
      logger.error("sendFeedbackEmail: No MailManager");
    }
    else {
      try {
        TaxonDataBean taxonDataBean = null;
        BioRecordDataBean bioRecordDataBean = null;
        ServiceDataBean serviceDataBean = null;
        ResourceDataBean resourceDataBean = null;
        ArrayList toArrayList = null;
        ArrayList ccArrayList = null;
        // With a service key, the record is found by service and id when resource or collection is
        // unknown (0), otherwise by resource, collection and id.
        if (messageDataBean.getServiceKey() != 0) {
          if (messageDataBean.getResourceKey() == 0 ||
              messageDataBean.getCollectionKey() == 0) {
            bioRecordDataBean
              = this.factory.getBioRecordDataBeanByServiceAndId(
                messageDataBean.getServiceKey(), messageDataBean.getRecordId());
          }
          else {
            bioRecordDataBean
              = this.factory.getBioRecordDataBeanByResourceAndCollectionAndId(
                messageDataBean.getResourceKey(),
                messageDataBean.getCollectionKey(), messageDataBean.getRecordId());
          }
          if (bioRecordDataBean == null) {
            logger.error("sendFeedbackEmail: No BioRecord: "
                + messageDataBean.getServiceKey()
                + " " + messageDataBean.getRecordId());
          }
          else {
            taxonDataBean = this.factory.getTaxonDataBean(bioRecordDataBean.getTaxonKey());
            serviceDataBean = this.factory.getServiceDataBean(messageDataBean.getServiceKey());
            if (bioRecordDataBean.getResourceKey() != 0) {
              resourceDataBean = this.factory.getResourceDataBean(bioRecordDataBean.getResourceKey());
            }
            // Owner addresses come from the service and, when the record names one, its resource.
            toArrayList = ServiceTool.getEmailAddresses(serviceDataBean,
                resourceDataBean);
          }
          // The first owner address becomes the sole To recipient and the rest plus the portal
          // addresses become Cc; for owners [a, b] the mail goes To [a], Cc [b, portal addresses].
          // With no owners, To stays empty and only the portal addresses are copied.
          if (toArrayList.size() > 0) {
            ccArrayList = toArrayList;
            toArrayList = new ArrayList();
            toArrayList.add(ccArrayList.remove(0));
            ccArrayList.addAll(Configuration.currentConfiguration()
                .getPortalEmailAddresses());
          }
          else {
            ccArrayList = Configuration.currentConfiguration()
                .getPortalEmailAddresses();
          }
        }
        else {
          // Without a service the taxon comes from the manager itself and the mail goes straight
          // to the portal addresses with no Cc list.
          taxonDataBean = getTaxon();
          toArrayList = Configuration.currentConfiguration()
              .getPortalEmailAddresses();
        }
        // Nothing is sent when no taxon can be found, and the method then returns false.
        if (taxonDataBean != null) {
          String subject = getText(linguisticBundle,
              "Feedback provided by user of GBIF Data Portal");
          subject += ": " + taxonDataBean.getCanonical();
          StringBuffer contentBuffer = new StringBuffer();
          contentBuffer.append(getText(linguisticBundle,
              "The following message was submitted to the GBIF Data Portal (http://www.gbif.net/) and relates to your data"));
          contentBuffer.append(": ");
          contentBuffer.append(StringTool.NEWLINE);
          contentBuffer.append(StringTool.NEWLINE);
          contentBuffer.append(getText(linguisticBundle, "Submitted by"));
          contentBuffer.append(": ");
          contentBuffer.append(gbifUserDataBean.getName());
          contentBuffer.append(" (");
          contentBuffer.append(gbifUserDataBean.getEmail());
          contentBuffer.append(")");
          contentBuffer.append(StringTool.NEWLINE);
          contentBuffer.append(getText(linguisticBundle, "Submission date"));
          contentBuffer.append(": ");
          contentBuffer.append(messageDataBean.getEnteredDate());
          contentBuffer.append(StringTool.NEWLINE);
          contentBuffer.append(StringTool.NEWLINE);
          if (serviceDataBean != null) {
            contentBuffer.append(getText(linguisticBundle, "Service"));
            contentBuffer.append(": ");
            contentBuffer.append(serviceDataBean.getName());
            contentBuffer.append(StringTool.NEWLINE);
          }
          if (resourceDataBean != null) {
            contentBuffer.append(getText(linguisticBundle, "Resource"));
            contentBuffer.append(": ");
            contentBuffer.append(resourceDataBean.getName());
            contentBuffer.append(StringTool.NEWLINE);
          }
          contentBuffer.append(getText(linguisticBundle, "Taxon"));
          contentBuffer.append(": ");
          contentBuffer.append(taxonDataBean.getCanonical());
          contentBuffer.append(StringTool.NEWLINE);
          if (bioRecordDataBean != null) {
            contentBuffer.append(getText(linguisticBundle, "Record"));
            contentBuffer.append(": ");
            contentBuffer.append(bioRecordDataBean.getId());
            contentBuffer.append(StringTool.NEWLINE);
            // The record id is appended to the subject as well as the body, e.g. "...: Canonical
            // name (id)".
            subject += " (" + bioRecordDataBean.getId() + ")";
            String url = bioRecordDataBean.getUrl();
            // When the record has no URL of its own and the service class key is 2, a portal
            // detail link is built instead, queried by the record's raw name if it has one, else
            // by the taxon's canonical name.
            if (url == null && serviceDataBean != null &&
                serviceDataBean.getServiceClassKey() == 2) {
              int resourceKey = resourceDataBean == null ? 0
                  : resourceDataBean.getKey();
              int bioRecordKey = bioRecordDataBean == null ? 0
                  : bioRecordDataBean.getKey();
              int taxonKey = taxonDataBean.getKey();
              String queryString;
              if (bioRecordDataBean.getRawNameKey() == 0) {
                queryString = taxonDataBean.getCanonical();
              }
              else {
                queryString
                  = this.factory.getRawNameDataBean(bioRecordDataBean.getRawNameKey()).getName();
              }
              url = Configuration.currentConfiguration().getPortalUrlBase()
                  + invokeSODetail(queryString, taxonKey,
                  serviceDataBean.getKey(), resourceKey, bioRecordKey, null);
            }
            if (url != null) {
              contentBuffer.append(getText(linguisticBundle, "URL"));
              contentBuffer.append(": ");
              contentBuffer.append(url);
              contentBuffer.append(StringTool.NEWLINE);
            }
          }
          contentBuffer.append(StringTool.NEWLINE);
          contentBuffer.append(messageDataBean.getText());
          contentBuffer.append(StringTool.NEWLINE);
          String content = contentBuffer.toString();
          logger.info("FeedbackEmail content: " + content);
          result = mailManager.sendMessage(null, toArrayList,
              ccArrayList, subject, content);
          if (result) {
            // Only a successful send raises the state to 3, so failed messages stay eligible for
            // the resend in confirmEmail.
            messageDataBean.setProcessState(3);
            messageDataBean.setModifiedDate(this.factory.getTimestamp());
            messageDataBean.write();
          }
        }
      } catch (Exception e) {
        logger.error("sendFeedbackEmail: Exception: ", e);
      }
    }
    return result;
  }

  /**
   * Confirms e-mail address of earlier user, and updates any related
   * messages.
   */
  public int confirmEmail(LinguisticBundle linguisticBundle) {
    // Returns -1 when user or check is missing, the check string does not match, or any step
    // throws (for example a non-numeric user); otherwise the number of feedback mails sent during
    // this call.
    int result = -1;
    if (this.user != null && this.check != null) {
      try {
        GbifUserDataBean gbifUserDataBean
            = this.factory.getGbifUserDataBean(Integer.parseInt(this.user));
        if (this.check.equals(gbifUserDataBean.getCheckString())) {
          result = 0;
          // An already-confirmed user returns 0 and nothing is resent, so repeating the
          // confirmation link sends no duplicate mails.
          if (!gbifUserDataBean.getEmailValid()) {
            gbifUserDataBean.setEmailValid(true);
            gbifUserDataBean.write();
            ArrayList messageDataBeans
                = this.factory.getMessageDataBeansByUserKey(gbifUserDataBean.getKey());
            // Each unsent message is mailed separately; with three stored messages of which two
            // send successfully, the result is 2.
            for (int i = 0; i < messageDataBeans.size(); i++) {
              MessageDataBean messageDataBean
                  = (MessageDataBean) messageDataBeans.get(i);
              if (messageDataBean.getProcessState() < 3) {
                if (sendFeedbackEmail(linguisticBundle,
                    gbifUserDataBean, messageDataBean)) {
                  result++;
                }
              }
            }
          }
        }
      } catch (Exception e) {
        logger.error("confirmEmail: Exception", e);
      }
    }
    return result;
  }

  public void logFeedback(BioRecordDataBean bioRecordDataBean) {
    // Only logs when a service key was set; without a record only the service is logged.
    if (this.serviceKey != 0 && bioRecordDataBean == null) {
      log(this.serviceKey, 17, 0, 0, 0, 0, 0, 0);
    } else if (this.serviceKey != 0) {
      // With a record, its own service, taxon, resource and key are logged rather than the
      // manager's service key.
      log(bioRecordDataBean.getServiceKey(),
          17, 0,
          bioRecordDataBean.getTaxonKey(),
          bioRecordDataBean.getResourceKey(), 0,
          bioRecordDataBean.getKey(), 0
          );
    }
  }

  @Override
  public String getJavaScriptFunctions() {
    String newline = StringTool.NEWLINE;
    // Focus goes to the e-mail field when no user is known yet, and to the message text otherwise.
    String nameParameter
        = (getGbifUser() == null) ? "fromEmail" : "text";
    String jsString = "<script>" + newline
        + "<!-- " + newline
        + "function sf(){document.feedbackForm."
        + nameParameter + ".focus();} " + newline
        + "// -->" + newline
        + "</script>";
    return jsString;
  }

  @Override
  public String getOnLoadString() {
    // Calls the focus function written by getJavaScriptFunctions when the page loads.
    return "sf()";
  }

}
