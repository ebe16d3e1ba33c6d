<%@ page contentType="text/html;charset=UTF-8" %>
<jsp:useBean id="portalSession" class="org.dratenor.session.Session" scope="session"/>
<jsp:useBean id="fm" class="org.dratenor.ui.FeedbackManager"/>
<jsp:setProperty name="fm" property="user"/>
<jsp:setProperty name="fm" property="check"/>
<% int sent = fm.confirmEmail(portalSession.getLinguisticBundle(request, response)); %>
<html><head><title>E-mail address</title></head><body>
<p><%= sent < 0 ? "The address could not be confirmed." : "Thank you: your address is confirmed, and " + sent + " message(s) have been sent." %></p>
</body></html>
