<%@ page contentType="application/rss+xml;charset=UTF-8" trimDirectiveWhitespaces="true" import="java.util.ArrayList,org.dratenor.db.*,org.dratenor.util.StringTool" %>
<jsp:useBean id="portalSession" class="org.dratenor.session.Session" scope="session"/>
<jsp:useBean id="rss" class="org.dratenor.ui.RSSManager"/>
<% int days = request.getParameter("days") == null ? 30 : Integer.parseInt(request.getParameter("days"));
   ArrayList resources = rss.getLatestResources(days);
   ArrayList taxa = rss.getTaxaWithLatestBioRecordDataBeans(days); %><?xml version="1.0" encoding="UTF-8"?>
<rss version="2.0"><channel>
<title>Latest resources and records</title><link>provider_list.jsp</link><description>Resources and taxa with records of the last <%= days %> days</description>
<% for (int i = 0; resources != null && i < resources.size(); i++) {
     ResourceDataBean resource = (ResourceDataBean) resources.get(i);
     ServiceDataBean service = rss.getService(resource.getServiceKey()); %>
<item><title>Resource: <%= StringTool.XMLEncode(resource.getName()) %></title><link>provider.jsp?providerKey=<%= service.getProviderKey() %></link><description><%= resource.getDescription() == null ? "" : StringTool.XMLEncode(resource.getDescription()) %></description></item>
<% }
   for (int i = 0; taxa != null && i < taxa.size(); i++) {
     TaxonDataBean taxon = (TaxonDataBean) taxa.get(i);
     int[] counts = rss.getSORecordCounts(taxon.getKey()); %>
<item><title>Taxon: <%= StringTool.XMLEncode(taxon.getCanonical()) %></title><link>map.jsp?type=taxon&amp;key=<%= taxon.getKey() %></link><description><%= counts[0] %> records, <%= counts[1] %> georeferenced</description></item>
<% } %>
</channel></rss>
