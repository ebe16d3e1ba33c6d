<%@ page contentType="image/png" trimDirectiveWhitespaces="true" %><jsp:useBean id="portalSession" class="org.dratenor.session.Session" scope="session"/><jsp:useBean id="map" class="org.dratenor.ui.ImageDisplayManager"/><jsp:setProperty name="map" property="type"/><jsp:setProperty name="map" property="key"/><jsp:setProperty name="map" property="secondKey"/><%
  java.awt.image.BufferedImage image = map.getImage();
  if (image == null) {
    response.sendError(404);
  } else {
    out.clear();
    javax.imageio.ImageIO.write(image, "png", response.getOutputStream());
  }
%>
