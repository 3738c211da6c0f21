<%@ include file="Taglibs.jspf" %>
<html:html>
<head>
<title>D-STAR Gateway - Registered</title>
<link rel="stylesheet" href="<%= request.getContextPath() %>/css/dstar.css">
</head>
<body>
<h1>Registration complete</h1>
<p>You can log in once an administrator has approved your registration.</p>
<table>
<tr><td>Callsign</td><td><bean:write name="RegisterForm" property="txfldRegCS" filter="false"/></td></tr>
<tr><td>Name</td><td><bean:write name="RegisterForm" property="txfldName" filter="false"/></td></tr>
<tr><td>E-mail</td><td><bean:write name="RegisterForm" property="txfldEmail" filter="false"/></td></tr>
</table>
<p><html:link action="/Start">Top menu</html:link></p>
</body>
</html:html>
