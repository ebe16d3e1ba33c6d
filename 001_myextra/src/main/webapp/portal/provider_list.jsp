<%@ page contentType="text/html;charset=UTF-8" %>
<jsp:useBean id="portalSession" class="org.dratenor.session.Session" scope="session"/>
<jsp:useBean id="pm" class="org.dratenor.ui.ProviderManager"/>
<jsp:setProperty name="pm" property="serviceClassKey"/>
<% pm.setSession(portalSession); pm.setRequest(request);
   org.dratenor.session.LinguisticBundle bundle = portalSession.getLinguisticBundle(request, response); %>
<html><head><title>Data providers</title></head><body>
<h1>Data providers</h1>
<%= pm.getServiceClassKey() == 0 ? pm.formatServiceClasses(bundle, pm.getServiceClasses())
    : pm.formatProviders(bundle, pm.getProviders()) %>
</body></html>
