/*
 * Builds and mails plain-text notices that a provider, service or binding has gone from the UDDI
 * registry, each with a link to an admin page where the removal can be confirmed. The three public
 * notify methods share one pattern: assemble a body using a private link formatter, take the
 * sender as the first configured portal address or a fixed default, take the single recipient as
 * the configured registry notification address or a fixed default, and hand everything to the
 * configured mail manager. Failures are printed to standard error and logged but not rethrown, so
 * a caller looping over removals goes on to the next one.
 */
package org.dratenor.registry;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.config.Configuration;
import org.dratenor.db.BindingDataBean;
import org.dratenor.db.ProviderDataBean;
import org.dratenor.db.ServiceDataBean;
import org.dratenor.util.StringTool;

/**
 * Class dispatches e-mail notifications on GBIF portal Registry events.
 */
public class RegistryNotificationAgent {

	// Setup Log4j:
	static Logger logger = Logger.getLogger(RegistryNotificationAgent.class);

	// Get system newline string:
	private static final String NL = StringTool.NEWLINE;

	// Base URL for GBIF Admin pages:
	private static final String adminBaseURL = "http://127.0.0.1:8080/gbifAdmin/";

	// Notify contacts when a Provider is removed from the registry:
	public static void notifyRemovedProvider(ProviderDataBean providerDataBean) {

		// Construct a message and e-mail to the system administrators:
		try {
			// The body is a fixed three-line notice, the provider name, then the confirmation
			// link; NL is the shared newline string from StringTool.
			StringBuffer messageBuffer = new StringBuffer();
			messageBuffer.append("This e-mail is to notify you that a GBIF Data Provider" + NL);
			messageBuffer.append("has been removed from the UDDI registry." + NL + NL);
			messageBuffer.append("Please visit the link below to confirm the removal." + NL + NL);
			messageBuffer.append("Provider: " + providerDataBean.getName() + NL);
			// The link formatter catches its own exceptions and returns "Invalid Link" instead, so
			// the mail is still built and sent.
			messageBuffer.append("Link: " + formatRemoveProviderLink(providerDataBean));
			ArrayList portalEmailAddresses = Configuration.currentConfiguration().getPortalEmailAddresses();
			String fromAddress = "portal@mail.example";
			// Only the first portal address is used as sender; an empty list keeps the default,
			// while a null list throws and no mail is sent.
			if (portalEmailAddresses.size() > 0) {
				fromAddress = (String) portalEmailAddresses.get(0);
			}
			ArrayList toAddresses = new ArrayList();
			String sysAdminAddress = Configuration.currentConfiguration().getRegistryNotificationAddress();
			// The loader job calls these methods only when this address is set; the fallback
			// covers any call made without it.
			if (sysAdminAddress == null) {
				sysAdminAddress = "portal@mail.example";
			}
			toAddresses.add(sysAdminAddress);
			String subject = "GBIF Provider removed from UDDI Registry: " + providerDataBean.getName();
			String messageContent = messageBuffer.toString();
			// Ignore return value of the send function:
			Configuration.currentConfiguration().getMailManager().sendMessage(fromAddress, toAddresses, subject,
					messageContent);
		} catch (Exception e) {
			// Catching here keeps one failed mail from stopping the loader job's loops; the error
			// goes both to standard error and to the log.
			String message = "RegistryNotificationAgent::notifyRemovedProvider(): Exception: " + e;
			System.err.println(message);
			logger.error(message);
		}
	}

	// Construct a link to the removeprovider.jsp page for current Provider:
	private static String formatRemoveProviderLink(ProviderDataBean providerDataBean) {
		try {
			// Provider key 12 with UUID abc gives adminBaseURL +
			// "registry/removeprovider.jsp?providerKey=12&providerUuid=abc"; a null UUID is
			// concatenated as the text null.
			String key = String.valueOf(providerDataBean.getKey());
			String uuid = providerDataBean.getUuid();
			return adminBaseURL + "registry/removeprovider.jsp?providerKey=" + key + "&providerUuid=" + uuid;
		} catch (Exception e) {
			String message = "RegistryNotificationAgent::formatRemoveProviderLink(): Exception: " + e;
			System.err.println(message);
			logger.error(message);
			// A null bean makes the getter throw, and this placeholder text takes the link's place
			// in the mail.
			return "Invalid Link";
		}
	}

	// Notify contacts when a Service is removed from the registry:
	public static void notifyRemovedService(ServiceDataBean serviceDataBean) {

		// Construct a message and e-mail to the system administrators:
		try {
			// Same body layout as the provider notice, with the service name in place of the
			// provider name.
			StringBuffer messageBuffer = new StringBuffer();
			messageBuffer.append("This e-mail is to notify you that a GBIF Data Service" + NL);
			messageBuffer.append("has been removed from the UDDI registry." + NL + NL);
			messageBuffer.append("Please visit the link below to confirm the removal." + NL + NL);
			messageBuffer.append("Service: " + serviceDataBean.getName() + NL);
			messageBuffer.append("Link: " + formatRemoveServiceLink(serviceDataBean));
			ArrayList portalEmailAddresses = Configuration.currentConfiguration().getPortalEmailAddresses();
			// Same sender and recipient fallbacks as the provider notice.
			String fromAddress = "portal@mail.example";
			if (portalEmailAddresses.size() > 0) {
				fromAddress = (String) portalEmailAddresses.get(0);
			}
			ArrayList toAddresses = new ArrayList();
			String sysAdminAddress = Configuration.currentConfiguration().getRegistryNotificationAddress();
			if (sysAdminAddress == null) {
				sysAdminAddress = "portal@mail.example";
			}
			toAddresses.add(sysAdminAddress);
			String subject = "GBIF Service removed from UDDI Registry: " + serviceDataBean.getName();
			String messageContent = messageBuffer.toString();
			// Ignore return value of the send function:
			Configuration.currentConfiguration().getMailManager().sendMessage(fromAddress, toAddresses, subject,
					messageContent);
		} catch (Exception e) {
			String message = "RegistryNotificationAgent::notifyRemovedService(): Exception: " + e;
			System.err.println(message);
			logger.error(message);
		}
	}

	// Construct a link to the removeservice.jsp page for current Service:
	private static String formatRemoveServiceLink(ServiceDataBean serviceDataBean) {
		try {
			// Service key 5 of provider 2 gives
			// "...registry/removeservice.jsp?serviceKey=5&providerKey=2"; the provider is
			// identified by key only, with no UUID.
			String serviceKey = String.valueOf(serviceDataBean.getKey());
			String providerKey = String.valueOf(serviceDataBean.getProviderKey());
			return adminBaseURL + "registry/removeservice.jsp?serviceKey=" + serviceKey + "&providerKey=" + providerKey;
		} catch (Exception e) {
			String message = "RegistryNotificationAgent::formatRemoveServiceLink(): Exception: " + e;
			System.err.println(message);
			logger.error(message);
			return "Invalid Link";
		}
	}

	// Notify contacts when a Binding is removed from the registry:
	public static void notifyRemovedBinding(BindingDataBean bindingDataBean) {

		// Construct a message and e-mail to the system administrators:
		try {
			// The binding is identified by its description rather than a name, both in the body
			// and in the subject.
			StringBuffer messageBuffer = new StringBuffer();
			messageBuffer.append("This e-mail is to notify you that a Data Binding" + NL);
			messageBuffer.append("has been removed from the UDDI registry." + NL + NL);
			messageBuffer.append("Please visit the link below to confirm the removal." + NL + NL);
			messageBuffer.append("Binding: " + bindingDataBean.getDescription() + NL);
			messageBuffer.append("Link: " + formatRemoveBindingLink(bindingDataBean));
			ArrayList portalEmailAddresses = Configuration.currentConfiguration().getPortalEmailAddresses();
			// The binding notice uses its own fixed fallbacks for sender and recipient, which
			// differ from those of the provider and service notices.
			String fromAddress = "info@mail.example";
			if (portalEmailAddresses.size() > 0) {
				fromAddress = (String) portalEmailAddresses.get(0);
			}
			ArrayList toAddresses = new ArrayList();
			String sysAdminAddress = Configuration.currentConfiguration().getRegistryNotificationAddress();
			if (sysAdminAddress == null) {
				sysAdminAddress = "registrar@mail.example";
			}
			toAddresses.add(sysAdminAddress);
			String subject = "GBIF Data Binding removed from UDDI Registry: " + bindingDataBean.getDescription();
			String messageContent = messageBuffer.toString();
			// Ignore return value of the send function:
			Configuration.currentConfiguration().getMailManager().sendMessage(fromAddress, toAddresses, subject,
					messageContent);
		} catch (Exception e) {
			String message = "RegistryNotificationAgent::notifyRemovedBinding(): Exception: " + e;
			System.err.println(message);
			logger.error(message);
		}
	}

	// Construct a link to the removebinding.jsp page for current Binding:
	private static String formatRemoveBindingLink(BindingDataBean bindingDataBean) {
		try {
			// With binding key 7 and service key 3, the link reads
			// "...gbifAdmin/registry/removebinding.jsp?bindingKey=7&serviceKey=3".
			String bindingKey = String.valueOf(bindingDataBean.getKey());
			String serviceKey = String.valueOf(bindingDataBean.getServiceKey());
			return adminBaseURL + "registry/removebinding.jsp?bindingKey=" + bindingKey + "&serviceKey=" + serviceKey;
		} catch (Exception e) {
			String message = "RegistryNotificationAgent::formatRemoveBindingLink(): Exception: " + e;
			System.err.println(message);
			logger.error(message);
			return "Invalid Link";
		}
	}
}
