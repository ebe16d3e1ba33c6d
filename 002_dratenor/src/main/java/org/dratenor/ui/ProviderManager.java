/*
 * Builds the HTML for provider pages from records fetched through the inherited factory. It
 * renders a detail view of one provider with its services, each service's access points and each
 * service's resources, plus list views of providers and of service classes. A page sets the
 * current provider and service class as keys in fields before calling the no-argument getters and
 * formatProvider. A key of 0 stands for "none" and yields null without a lookup. Lookup failures
 * are logged and turned into null, and the format methods return an empty string when there is
 * nothing to show.
 */
package org.dratenor.ui;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.db.BindingDataBean;
import org.dratenor.db.GsdDataBean;
import org.dratenor.db.ProviderDataBean;
import org.dratenor.db.ResourceDataBean;
import org.dratenor.db.ServiceClassDataBean;
import org.dratenor.db.ServiceDataBean;
import org.dratenor.db.SpecialistDataBean;
import org.dratenor.db.TModelDataBean;
import org.dratenor.session.LinguisticBundle;
import org.dratenor.util.StringTool;

public class ProviderManager extends UIManager
{
    static Logger logger = Logger.getLogger(ProviderManager.class);

    /**
     * Current selection: 0 means no provider or service class has been chosen, and the getters
     * treat that as nothing to look up.
     */
    int providerKey = 0;
    /**
     * Only stored here; setProviderUuid resolves it into providerKey, which is what every provider
     * lookup uses.
     */
    String uuid = null;
    int serviceClassKey = 0;

    public void setProviderKey(int providerKey)
    {
	this.providerKey = providerKey;
    }

    public int getProviderKey()
    {
	return providerKey;
    }

    public void setProviderUuid(String uuid)
    {
	try
	    {
		// The uuid is stored before the lookup, so if the lookup throws, uuid holds the new value
		// while providerKey keeps its previous one; the exception is only logged.
		this.uuid = uuid;
		ProviderDataBean provider = factory.getProviderDataBeanByUuid(uuid);
		providerKey = provider.getKey();
	    }
	catch (Exception e)
	    {
		logger.error("setProviderUuid: Exception", e);
	    }
    }

    public String getProviderUuid()
    {
	return uuid;
    }

    public ProviderDataBean getProvider(int key)
    {
	ProviderDataBean provider = null;

	// Key 0 skips the database call and returns null, as does a failed lookup, so callers must
	// check for null.
	if (key != 0)
	    {
		try
		    {
			provider = factory.getProviderDataBean(key);
		    }
		catch (Exception e)
		    {
			logger.error("Exception finding ProviderDataBean: " + key + " - " + e);
		    }
	    }

	return provider;
    }

    public ProviderDataBean getProvider()
    {
	return getProvider(providerKey);
    }

    public void setServiceClassKey(int serviceClassKey)
    {
	this.serviceClassKey = serviceClassKey;
    }

    public int getServiceClassKey()
    {
	return serviceClassKey;
    }

    public ServiceClassDataBean getServiceClass(int key)
    {
	ServiceClassDataBean serviceClass = null;

	// Same contract as getProvider(int): 0 or a failed lookup gives null.
	if (key != 0)
	    {
		try
		    {
			serviceClass = factory.getServiceClassDataBean(key);
		    }
		catch (Exception e)
		    {
			logger.error("Exception finding ServiceClassDataBean: " + key + " - " + e);
		    }
	    }

	return serviceClass;
    }

    public ServiceClassDataBean getServiceClass()
    {
	return getServiceClass(serviceClassKey);
    }

    public ArrayList getProviders(int serviceClassKey)
    {
	ArrayList providers = null;

	// Returns null, not an empty list, when the factory call throws.
	try
	    {
		providers = factory.getAllProviderDataBeansForServiceClass(serviceClassKey);
	    }
	catch (Exception e)
	    {
		logger.error("getProviders: Exception", e);
	    }

	return providers;
    }

    public ArrayList getProviders()
    {
	ArrayList providers = null;

	// With no service class selected this returns null rather than listing every provider.
	if (serviceClassKey != 0)
	    {
		providers = getProviders(serviceClassKey);
	    }

	return providers;
    }

    public ArrayList getServiceClasses()
    {
	ArrayList serviceClasses = null;

	try
	    {
		// Returns null if the factory call throws; the failure is logged under the getProviders
		// label.
		serviceClasses = factory.getAllServiceClassDataBeansWithServices();
	    }
	catch (Exception e)
	    {
		logger.error("getProviders: Exception", e);
	    }

	return serviceClasses;
    }

    /**
     * Renders the selected provider as one table: a header with name and icon and the provider's
     * own fields. For each service it adds a separator, its fields and access points, and for each
     * of that service's resources a separator, its fields and its record and taxon counts. Returns
     * an empty string when no provider is selected or it cannot be loaded.
     */
    public String formatProvider(LinguisticBundle linguisticBundle)
    {
	StringBuffer sb = new StringBuffer();

	boolean found = false;

	ProviderDataBean provider = getProvider();

	if (provider != null)
	    {
		found = true;

		String name = provider.getName();
		String description = provider.getDescription();
		String address = provider.getAddress();
		String webSite = provider.getWebSite();
		String email = provider.getEmail();
		String ipr = provider.getIprStatement();

		webSite = normaliseWebSite(webSite);

		// Two-column layout: labels go in the left cell and values in the right, while header and
		// separator rows span both columns.
		sb.append("<table width=\"100%\">");
		sb.append(StringTool.NEWLINE);

		sb.append("<tr><td colspan=\"2\" valign=\"middle\"><table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\"><tr><td><h1>");
		sb.append(getText(linguisticBundle, "Data provider"));
		sb.append(": ");
		sb.append(escapeHtml(name));
		sb.append("</h1></td><td align=\"right\">");
		sb.append(formatProviderIcon(provider.getKey()));
		sb.append("</td></tr></table></td></tr>");
		sb.append(StringTool.NEWLINE);

		sb.append("<tr><td><b>");
		sb.append(getText(linguisticBundle, "Description"));
		sb.append("</b></td><td>");

		// The description row is printed even when the value is null, as an empty cell, and it
		// passes through expandURLs rather than escapeHtml; the optional fields below get a row
		// only when non-empty.
		sb.append((description == null) ? "" : expandURLs(description));
		sb.append("</td></tr>");
		sb.append(StringTool.NEWLINE);

		if ((address != null) &&
		    (address.length() > 0))
		    {
			sb.append("<tr><td><b>");
			sb.append(getText(linguisticBundle, "Address"));
			sb.append("</b></td><td>");
			sb.append(escapeHtml(address));
			sb.append("</td></tr>");
			sb.append(StringTool.NEWLINE);
		    }

		if ((email != null) &&
		    (email.length() > 0))
		    {
			sb.append("<tr><td><b>");
			sb.append(getText(linguisticBundle, "E-mail"));
			sb.append("</b></td><td>");
			sb.append(formatEmailAddress(email));
			sb.append("</td></tr>");
			sb.append(StringTool.NEWLINE);
		    }
		
		if ((webSite != null) &&
		    (webSite.length() > 0))
		    {
			sb.append("<tr><td><b>");
			sb.append(getText(linguisticBundle, "Web site"));
			sb.append("</b></td><td><a href=\"");
			sb.append(escapeHtml(webSite));
			sb.append("\">");
			sb.append(escapeHtml(webSite));
			sb.append("</a></td></tr>");
			sb.append(StringTool.NEWLINE);
		    }

		if ((ipr != null) &&
		    (ipr.length() > 0))
		    {
			sb.append("<tr><td><b>");
			sb.append(getText(linguisticBundle, "Use of data"));
			sb.append("</b></td><td>");
			sb.append(escapeHtml(ipr));
			sb.append("</td></tr>");
			sb.append(StringTool.NEWLINE);
		    }

		// One try covers every service and resource, so an exception here is logged and ends the
		// remaining services. A null list from the factory fails the same way. The closing table
		// tag after this block is still appended.
		try
		    {
			ArrayList services = factory.getServiceDataBeansByProviderKey(provider.getKey());
			for (int j = 0; j < services.size(); j++)
			    {
				ServiceDataBean service = (ServiceDataBean)services.get(j);

				// The provider's local variables are reused for each service and later for each
				// resource, so every value is re-read before it is printed.
				name = service.getName();
				description = service.getDescription();
				String contact = service.getContact();
				webSite = service.getWebSite();
				email = service.getEmail();

				String citation = service.getCitation();
				String usage = service.getUsage();

				// This local shadows the field, so the Type of data row shows the service's own
				// class, not the selected one.
				int serviceClassKey = service.getServiceClassKey();

				webSite = normaliseWebSite(webSite);

				// The stored contact is used as a code. When the service has a GSD record, the
				// first specialist matching that GSD key and code supplies the displayed name. If
				// none matches or the lookup throws, the raw contact text is shown.
				if (contact != null)
				    {
					GsdDataBean gsd = getGsd(service);
					if (gsd != null)
					    {
						try
						    {
							ArrayList specialists = factory.getSpecialistDataBeansByGsdAndCode(gsd.getKey(), contact);
							if ((specialists != null) &&
							    (specialists.size() > 0))
							    {
								SpecialistDataBean specialist = (SpecialistDataBean)specialists.get(0);
								contact = specialist.getName();
							    }
						    }
						catch (Exception specialistex)
						    {
							// ok
						    }
					    }
				    }

				sb.append("<tr><td colspan=\"2\">");
				sb.append("<br><table border=0 cellpadding=0 cellspacing=2 width=\"100%\"><tr><td bgcolor=\"#d0d0d0\"><img src=\"images/spacer.gif\" class=\"img_deco\" alt=\"\" width=\"300\" height=\"1\" hspace=\"0\" vspace=\"0\" border=\"0\"></td></tr></table><br>");
				sb.append("</td></tr>");
				sb.append(StringTool.NEWLINE);

				sb.append("<tr><td colspan=\"2\"><h2>");
				sb.append(getText(linguisticBundle, "Service"));
				sb.append(": ");
				sb.append(escapeHtml(name));
				sb.append("</h2></td></tr>");
				sb.append(StringTool.NEWLINE);

				sb.append("<tr><td><b>");
				sb.append(getText(linguisticBundle, "Type of data"));
				sb.append("</b></td><td>");
				sb.append(formatServiceClass(linguisticBundle, serviceClassKey));
				sb.append("</td></tr>");
				sb.append(StringTool.NEWLINE);

				sb.append("<tr><td><b>");
				sb.append(getText(linguisticBundle, "Description"));
				sb.append("</b></td><td>");

				sb.append((description == null) ? "" : expandURLs(description));
				sb.append("</td></tr>");
				sb.append(StringTool.NEWLINE);

				if ((contact != null) &&
				    (contact.length() > 0))
				    {
					sb.append("<tr><td><b>");
					sb.append(getText(linguisticBundle, "Contact"));
					sb.append("</b></td><td>");
					sb.append(escapeHtml(contact));
					sb.append("</td></tr>");
					sb.append(StringTool.NEWLINE);
				    }
				if ((email != null) &&
				    (email.length() > 0))
				    {
					sb.append("<tr><td><b>");
					sb.append(getText(linguisticBundle, "E-mail"));
					sb.append("</b></td><td>");
					sb.append(formatEmailAddress(email));
					sb.append("</td></tr>");
					sb.append(StringTool.NEWLINE);
				    }
				if ((webSite != null) &&
				    (webSite.length() > 0))
				    {
					sb.append("<tr><td><b>");
					sb.append(getText(linguisticBundle, "Web site"));
					sb.append("</b></td><td><a href=\"");
					sb.append(escapeHtml(webSite));
					sb.append("\">");
					sb.append(escapeHtml(webSite));
					sb.append("</a></td></tr>");
					sb.append(StringTool.NEWLINE);
				    }
				if ((citation != null) &&
				    (citation.length() > 0))
				    {
					sb.append("<tr><td><b>");
					sb.append(getText(linguisticBundle, "Citation"));
					sb.append("</b></td><td>");
					sb.append(expandURLs(citation));
					sb.append("</td></tr>");
					sb.append(StringTool.NEWLINE);
				    }
				if ((usage != null) &&
				    (usage.length() > 0))
				    {
					sb.append("<tr><td><b>");
					sb.append(getText(linguisticBundle, "Use of data"));
					sb.append("</b></td><td>");
					sb.append(expandURLs(usage));
					sb.append("</td></tr>");
					sb.append(StringTool.NEWLINE);
				    }

				// Access point failures are caught here, so the rest of the service still renders.
				// An exception on one binding skips only the remaining bindings of that service.
				try
				    {
					ArrayList bindings = factory.getBindingDataBeansByServiceKey(service.getKey());
					if (bindings != null)
					    {
						for (int i = 0; i < bindings.size(); i++)
						    {
							BindingDataBean binding = (BindingDataBean)bindings.get(i);
							TModelDataBean tModelBean = factory.getTModelDataBean(binding.getTModelKey());
							String url = binding.getUrl();
							// Bindings with a null or empty url produce no row; the tModel name
							// labels the row of those that do.
							if ((url != null) &&
							    (url.length() > 0))
							    {
								sb.append("<tr><td><b>");
								sb.append(getText(linguisticBundle, "Access point"));
								sb.append(" (");
								sb.append(escapeHtml(tModelBean.getName()));
								sb.append(")</b></td><td><a href=\"");
								sb.append(escapeHtml(url));
								sb.append("\">");
								sb.append(escapeHtml(url));
								sb.append("</a></td></tr>");
								sb.append(StringTool.NEWLINE);
							    }
						    }
					    }
				    }
				catch (Exception bex)
				    {
					// ok
				    }

				// Unlike the bindings, this call has no inner try, so a failure or a null list is
				// caught by the service-level catch and ends all remaining services.
				ArrayList resources = factory.getResourceDataBeansByServiceKeySorted(service.getKey());
				for (int k = 0; k < resources.size(); k++)
				    {
					ResourceDataBean resource = (ResourceDataBean)resources.get(k);

					String id = resource.getId();
					name = resource.getName();
					description = resource.getDescription();
					contact = resource.getContact();
					webSite = resource.getWebSite();
					email = resource.getEmail();

					citation = resource.getCitation();
					usage = resource.getUsage();

					int recordCount = resource.getRecordCount();
					// Computed by a separate count query on indexed records for the resource,
					// independent of the count the resource reports about itself.
					int uploadedRecordCount = factory.getBioRecordDataBeanCountForResource(resource.getKey());

					webSite = normaliseWebSite(webSite);

					sb.append("<tr><td colspan=\"2\">");
					sb.append("<br><table border=0 cellpadding=0 cellspacing=2 width=\"100%\"><tr><td bgcolor=\"#d0d0d0\"><img src=\"images/spacer.gif\" class=\"img_deco\" alt=\"\" width=\"300\" height=\"1\" hspace=\"0\" vspace=\"0\" border=\"0\"></td></tr></table><br>");
					sb.append("</td></tr>");
					sb.append(StringTool.NEWLINE);

					sb.append("<tr><td><h3>");
					sb.append(getText(linguisticBundle, "Resource"));
					sb.append(": ");
					// Resource headings show the id, with the name in the second cell.
					sb.append(escapeHtml(id));
					sb.append("</h3></td><td>");
					sb.append(escapeHtml(name));
					sb.append("</td></tr>");
					sb.append(StringTool.NEWLINE);

					sb.append("<tr><td><b>");
					sb.append(getText(linguisticBundle, "Description"));
					sb.append("</b></td><td>");

					sb.append((description == null) ? "" : expandURLs(description));
					sb.append("</td></tr>");
					sb.append(StringTool.NEWLINE);

					if ((contact != null) &&
					    (contact.length() > 0))
					    {
						sb.append("<tr><td><b>");
						sb.append(getText(linguisticBundle, "Contact"));
						sb.append("</b></td><td>");
						sb.append(escapeHtml(contact));
						sb.append("</td></tr>");
						sb.append(StringTool.NEWLINE);
					    }
					if ((email != null) &&
					    (email.length() > 0))
					    {
						sb.append("<tr><td><b>");
						sb.append(getText(linguisticBundle, "E-mail"));
						sb.append("</b></td><td>");
						sb.append(formatEmailAddress(email));
						sb.append("</td></tr>");
						sb.append(StringTool.NEWLINE);
					    }
					if ((webSite != null) &&
					    (webSite.length() > 0))
					    {
						sb.append("<tr><td><b>");
						sb.append(getText(linguisticBundle, "Web site"));
						sb.append("</b></td><td><a href=\"");
						sb.append(escapeHtml(webSite));
						sb.append("\">");
						sb.append(escapeHtml(webSite));
						sb.append("</a></td></tr>");
						sb.append(StringTool.NEWLINE);
					    }
					if ((citation != null) &&
					    (citation.length() > 0))
					    {
						sb.append("<tr><td><b>");
						sb.append(getText(linguisticBundle, "Citation"));
						sb.append("</b></td><td>");
						sb.append(expandURLs(citation));
						sb.append("</td></tr>");
						sb.append(StringTool.NEWLINE);
					    }
					if ((usage != null) &&
					    (usage.length() > 0))
					    {
						sb.append("<tr><td><b>");
						sb.append(getText(linguisticBundle, "Use of data"));
						sb.append("</b></td><td>");
						sb.append(expandURLs(usage));
						sb.append("</td></tr>");
						sb.append(StringTool.NEWLINE);
					    }

					// A negative reported count hides the served row, while the indexed row below
					// is always printed, even when it is 0.
					if (recordCount >= 0)
					    {
						sb.append("<tr><td><b>");
						sb.append(getText(linguisticBundle, "Number of records served"));
						sb.append("</b></td><td>");
						sb.append(recordCount);
						sb.append("</td></tr>");
						sb.append(StringTool.NEWLINE);
					    }

					sb.append("<tr><td><b>");
					sb.append(getText(linguisticBundle, "Number of records indexed"));
					sb.append("</b></td><td>");
					sb.append(uploadedRecordCount);
					sb.append("</td></tr>");
					sb.append(StringTool.NEWLINE);

					// The taxon row appears only when at least one taxon is counted, and it always
					// carries the browse link.
					int taxonCount = factory.countTaxaForResource(resource.getKey());
					if (taxonCount > 0)
					    {
						sb.append("<tr><td><b>");
						sb.append(getText(linguisticBundle, "Taxon count"));
						sb.append("</b></td><td>");
						sb.append(taxonCount);
						sb.append(" - ");
						sb.append("<a href=\"");
						sb.append(invokeTaxonRoot(0, resource.getKey(), "provider.jsp"));
						sb.append("\">");
						sb.append(getText(linguisticBundle, "Browse taxonomy"));
						sb.append("</a>");
						// The list link is offered only below 5000 taxa: 4999 gets both links,
						// 5000 gets only Browse taxonomy.
						if (taxonCount < 5000)
						    {
							sb.append(" - <a href=\"");
							sb.append(invokeTaxonList(0, 0, resource.getKey(), "provider.jsp"));
							sb.append("\">");
							sb.append(getText(linguisticBundle, "List taxa"));
							sb.append("</a>");
						    }
						sb.append("</td></tr>");
						sb.append(StringTool.NEWLINE);
					    }
				    }
				// Logged once per service after its resources are rendered; services not reached
				// because of an exception are not logged.
				logProvider(service.getKey());
			    }
		    }
		catch (Exception serviceex)
		    {
			logger.error("formatProvider: getting ServiceDataBeans", serviceex);
		    }

		sb.append("</table>");
	    }

	return (found) ? sb.toString() : "";
    }

    /**
     * Lists each provider as a name linked through invokeProvider, beside its description. A
     * separator row precedes every provider and one follows the last, so three providers give four
     * separators. Null or empty input gives an empty string.
     */
    public String formatProviders(LinguisticBundle linguisticBundle, ArrayList providers)
    {
	StringBuffer sb = new StringBuffer();

	boolean found = false;

	if ((providers != null) &&
	    (providers.size() > 0))
	    {
		found = true;

		sb.append("<table width=\"100%\">");
		sb.append(StringTool.NEWLINE);

		for (int i = 0; i < providers.size(); i++)
		    {
			sb.append("<tr><td colspan=\"2\">");
			sb.append("<br><table border=0 cellpadding=0 cellspacing=2 width=\"100%\"><tr><td bgcolor=\"#d0d0d0\"><img src=\"images/spacer.gif\" class=\"img_deco\" alt=\"\" width=\"300\" height=\"1\" hspace=\"0\" vspace=\"0\" border=\"0\"></td></tr></table><br>");
			sb.append("</td></tr>");

			ProviderDataBean provider = (ProviderDataBean)providers.get(i);

			String name = provider.getName();
			String description = provider.getDescription();

			sb.append("<tr><td><b><a href=\"");
			sb.append(invokeProvider(provider.getKey(), "provider_list.jsp"));
			sb.append("\">");
			sb.append(escapeHtml(name));
			sb.append("</a></b></td><td>");
			sb.append((description == null) ? "" : expandURLs(description));
			sb.append("</td></tr>");
			sb.append(StringTool.NEWLINE);
		    }
		sb.append("<tr><td colspan=\"2\">");
		sb.append("<br><table border=0 cellpadding=0 cellspacing=2 width=\"100%\"><tr><td bgcolor=\"#d0d0d0\"><img src=\"images/spacer.gif\" class=\"img_deco\" alt=\"\" width=\"300\" height=\"1\" hspace=\"0\" vspace=\"0\" border=\"0\"></td></tr></table><br>");
		sb.append("</td></tr>");

		sb.append("</table>");
	    }

	return (found) ? sb.toString() : "";
    }

    public String formatServiceClasses(LinguisticBundle linguisticBundle, ArrayList serviceClasses)
    {
	StringBuffer sb = new StringBuffer();

	boolean found = false;

	if ((serviceClasses != null) &&
	    (serviceClasses.size() > 0))
	    {
		found = true;

		sb.append("<table width=\"100%\">");
		sb.append(StringTool.NEWLINE);

		for (int i = 0; i < serviceClasses.size(); i++)
		    {
			// Each class name comes from the bundle by the class's linguistic element key and is
			// appended as returned, beside a description chosen by class key.
			ServiceClassDataBean serviceClass = (ServiceClassDataBean)serviceClasses.get(i);
			String name = linguisticBundle.get(3, serviceClass.getLinguisticElementKey(), 1);

			sb.append("<tr><td><b><a href=\"");
			sb.append(invokeProviderList(serviceClass.getKey(), "provider.jsp"));
			sb.append("\">");
			sb.append(name);
			sb.append("</a></b></td><td>");
			sb.append(getServiceClassDescription(linguisticBundle, serviceClass.getKey()));
			sb.append("</td></tr>");
			sb.append(StringTool.NEWLINE);
		    }
		sb.append("</table>");
	    }

	return (found) ? sb.toString() : "";
    }

    /**
     * Only keys 1 and 2 have a description; any other key, including 0, yields an empty string, so
     * a new service class needs its own case here.
     */
    public String getServiceClassDescription(LinguisticBundle linguisticBundle, int serviceClassKey)
    {
	String text = "";
	
	switch (serviceClassKey)
	    {
	    case 1:
		text = getText(linguisticBundle, "Providers of authoritative data on taxonomic and vernacular names, and on the classification of organisms");
		break;
	    case 2:
		text = getText(linguisticBundle, "Providers of data relating to individual occurrences of organisms (preserved specimens or field observations)");
		break;
	    }

	return text;
    }

    private String normaliseWebSite(String webSite)
    {
	if (webSite != null)
	    {
		webSite = webSite.trim();
		if (webSite.length() == 0)
		    {
			webSite = null;
		    }
		else if (webSite.indexOf("://") < 0)
		    {
			webSite = "http://" + webSite;
		    }
	    }

	return webSite;
    }

    /**
     * Escapes the five characters that matter both in element text and inside double-quoted href
     * attributes. For example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. Null is passed through as
     * null.
     */
    private String escapeHtml(String text)
    {
	if (text == null)
	    {
		return null;
	    }

	StringBuffer escaped = new StringBuffer(text.length());
	for (int i = 0; i < text.length(); i++)
	    {
		char c = text.charAt(i);
		switch (c)
		    {
		    case '&':
			escaped.append("&amp;");
			break;
		    case '<':
			escaped.append("&lt;");
			break;
		    case '>':
			escaped.append("&gt;");
			break;
		    case '"':
			escaped.append("&quot;");
			break;
		    // The single quote is written as the numeric reference &#39;, which HTML 4 accepts
		    // where &apos; is not defined.
		    case '\'':
			escaped.append("&#39;");
			break;
		    default:
			escaped.append(c);
		    }
	    }

	return escaped.toString();
    }

    /**
     * Records a view for the given service; a service key of 0 is not logged.
     */
    public void logProvider(int serviceKey)
    {
	if (serviceKey != 0)
	    {
		log(serviceKey, 14, 0, 0, 0, 0, 0, 0);
	    }
    }
}
