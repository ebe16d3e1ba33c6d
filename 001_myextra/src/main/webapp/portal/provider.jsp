<%@ page contentType="text/html;charset=UTF-8" %>
<jsp:useBean id="portalSession" class="org.dratenor.session.Session" scope="session"/>
<jsp:useBean id="pm" class="org.dratenor.ui.ProviderManager"/>
<jsp:setProperty name="pm" property="providerKey"/>
<jsp:setProperty name="pm" property="providerUuid"/>
<% pm.setSession(portalSession); pm.setRequest(request);
   org.dratenor.session.LinguisticBundle bundle = portalSession.getLinguisticBundle(request, response); %>
<html><head><title>Data provider</title></head><body>
<%= pm.formatProvider(bundle) %>
</body></html>
