<%@ include file="Taglibs.jspf" %>
<html:html>
<head>
<title>D-STAR Gateway - System Error</title>
<link rel="stylesheet" href="<%= request.getContextPath() %>/css/dstar.css">
</head>
<body>
<logic:notEqual name="ErrorInfoForm" property="before_login_flg" value="true">
<%@ include file="Menu.jspf" %>
</logic:notEqual>
<h1>System Error</h1>
<table>
<tr><td>Error No.</td><td><bean:write name="ErrorInfoForm" property="no"/></td></tr>
<tr><td>Reason</td><td><bean:write name="ErrorInfoForm" property="reason"/></td></tr>
<tr><td>Message</td><td><bean:write name="ErrorInfoForm" property="msg"/></td></tr>
</table>
<logic:equal name="ErrorInfoForm" property="before_login_flg" value="true">
<p><html:link action="/Start">Top menu</html:link></p>
</logic:equal>
</body>
</html:html>
