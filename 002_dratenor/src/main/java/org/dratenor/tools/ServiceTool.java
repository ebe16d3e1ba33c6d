/*
 * Collects contact email addresses from free-form email fields, trying the resource's field first,
 * then the service's, then the field of the service's provider, which is looked up through a
 * DataBeanFactory obtained once from the current Configuration. processEmail tokenises a field and
 * rebuilds addresses written with a separate @ or "at". Once an administrative: label appears, it
 * keeps only addresses from administrative sections.
 */
package org.dratenor.tools;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;
import org.dratenor.config.Configuration;
import org.dratenor.db.DataBeanFactory;
import org.dratenor.db.ResourceDataBean;
import org.dratenor.db.ServiceDataBean;

/**
 * ServiceTool is a set of general-purpose-operation on ServiceDataBean.
 */
public class ServiceTool
{
    static Logger logger = Logger.getLogger(ServiceTool.class);

    /**
     * Stays null if the Configuration lookup fails; the provider fallback then throws, and that
     * exception is caught and logged in getEmailAddresses.
     */
    private static DataBeanFactory factory;

    /**
     * initialize resources which can be shared by a set of tools.
     */
    static
    {
        factory = null;
        try
        {
            factory = Configuration.currentConfiguration().getDataBeanFactory();
        }
        catch (Exception x)
        {
            logger.error("ServiceTool::static: Exception: ", x);
        }
    }

    private ServiceTool()
    {
    }

    /**
     * returns a list of administrative email addresses.
     * 
     * @param serviceDataBean
     *            containing email information.
     * @param resourceDataBean
     *            containing email information.
     */
    public static ArrayList getEmailAddresses(ServiceDataBean serviceDataBean, ResourceDataBean resourceDataBean)
    {
        ArrayList emails = new ArrayList();

        if (resourceDataBean != null)
        {
            processEmail(emails, resourceDataBean.getEmail());
        }
        // Each later source is consulted only when the earlier ones yielded no address, so the
        // resource field takes precedence over the service and provider fields.
        if (emails.size() == 0 && serviceDataBean != null)
        {
            processEmail(emails, serviceDataBean.getEmail());
            if (emails.size() == 0)
            {
                try
                {
                    // fall back to the provider's email
                    processEmail(emails, factory.getProviderDataBean(serviceDataBean.getProviderKey()).getEmail());
                }
                catch (Exception e)
                {
                    logger.error("getEmailAddresses: Exception", e);
                }
            }
        }

        return emails;
    }

    /**
     * Appends to emails in order without removing duplicates; a null field adds nothing.
     */
    private static void processEmail(ArrayList emails, String email_complex)
    {
        if (email_complex != null)
        {
            // Brackets are delimiters, so written-out forms such as (at) or [at] arrive as the
            // bare token "at".
            String delimiters = " \t\n\r\f(){}[]";
            StringTokenizer emailTokenizer = new StringTokenizer(email_complex, delimiters);
            String token = null;
            String priorToken = null;
            String pushedBackToken = null;
            boolean withinAdministrators = false;
            boolean withinAdministrative = false;

            while (pushedBackToken != null || emailTokenizer.hasMoreTokens())
            {
                priorToken = token;
                if (pushedBackToken != null)
                {
                    token = pushedBackToken;
                    pushedBackToken = null;
                }
                else
                {
                    token = emailTokenizer.nextToken();
                }

                if (token.equals("administrative:"))
                {
                    withinAdministrative = true;
                }
                else if (token.equals("technical:") || token.equals("other:"))
                {
                    withinAdministrative = false;
                }
                // The first administrative: label discards the addresses gathered before it, and
                // because withinAdministrators is never reset, tokens outside administrative
                // sections are ignored from then on.
                if (withinAdministrative && !withinAdministrators)
                {
                    emails.clear();
                    withinAdministrators = true;
                }
                if (!withinAdministrators || withinAdministrative)
                {
                    // Non-letters are stripped before the comparison, so "AT" or "-at-" also
                    // become @.
                    if (token.toLowerCase().replaceAll("[^a-z]", "").equals("at"))
                    {
                        token = "@";
                    }
                    int offset = token.indexOf("@");
                    if (offset >= 0)
                    {
                        String email = token;
                        boolean completed = true;
                        if (offset == email.length() - 1)
                        {
                            if (emailTokenizer.hasMoreTokens())
                            {
                                pushedBackToken = emailTokenizer.nextToken();
                                email += pushedBackToken;
                            }
                            else
                            {
                                completed = false;
                            }
                        }
                        if (completed && offset == 0)
                        {
                            if (priorToken != null)
                            {
                                email = priorToken + email;
                            }
                            else
                            {
                                completed = false;
                            }
                        }
                        if (completed)
                        {
                            // A completed address has used up the pushed-back token, so that token
                            // must not be processed again.
                            pushedBackToken = null;

                            emails.add(email);
                            logger.info("processEmail: " + email);
                        }
                    }
                }
            }
        }
    }
}
