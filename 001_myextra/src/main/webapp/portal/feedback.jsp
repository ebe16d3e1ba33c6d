<%@ page contentType="text/html;charset=UTF-8" %>
<jsp:useBean id="portalSession" class="org.dratenor.session.Session" scope="session"/>
<jsp:useBean id="fm" class="org.dratenor.ui.FeedbackManager"/>
<% request.setCharacterEncoding("UTF-8"); %>
<jsp:setProperty name="fm" property="*"/>
<% fm.setSession(portalSession); fm.setRequest(request);
   org.dratenor.session.LinguisticBundle bundle = portalSession.getLinguisticBundle(request, response);
   int result = fm.process(bundle); %>
<html><head><title>Feedback</title></head><body>
<h1>Feedback</h1>
<% if (result == 3) { %><p>Your message has been sent to the data owner.</p>
<% } else if (result == 2) { %><p>Your message is stored. Please confirm your e-mail address with the link we have sent you.</p>
<% } else if (result == 1) { %><p>Your message is stored.</p>
<% } else { %>
<form method="post" action="feedback.jsp">
  <input type="hidden" name="serviceKey" value="<%= fm.getServiceKey() %>">
  <input type="hidden" name="recordKey" value="<%= fm.getRecordKey() %>">
  <p>Name <input name="fromName"></p>
  <p>E-mail <input name="fromEmail"></p>
  <p><textarea name="text" rows="6" cols="60"></textarea></p>
  <input type="submit" name="send" value="Send">
</form>
<% } %>
</body></html>
