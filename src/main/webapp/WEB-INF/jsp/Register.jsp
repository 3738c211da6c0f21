<%@ include file="Taglibs.jspf" %>
<html:html>
<head>
<title>D-STAR Gateway - Register</title>
<link rel="stylesheet" href="<%= request.getContextPath() %>/css/dstar.css">
</head>
<body>
<h1>Register</h1>
<html:errors/>
<html:form action="/Register" focus="txfldRegCS">
<table>
<tr><td>Callsign</td><td><html:text property="txfldRegCS" maxlength="8"/></td></tr>
<tr><td>Name</td><td><html:text property="txfldName" maxlength="32" size="40"/></td></tr>
<tr><td>E-mail</td><td><html:text property="txfldEmail" maxlength="128" size="40"/></td></tr>
<tr><td>Password</td><td><html:password property="txfldRegPass" maxlength="16" redisplay="false"/></td></tr>
<tr><td>Password Confirm</td><td><html:password property="txfldRegPassCon" maxlength="16" redisplay="false"/></td></tr>
<tr><td>Terms of use</td><td>
<html:radio property="rdbtnAgree" value="1"/>I agree
<html:radio property="rdbtnAgree" value="2"/>I do not agree
</td></tr>
</table>
<html:submit property="method"><bean:message key="button.OK"/></html:submit>
<html:cancel>Cancel</html:cancel>
</html:form>
</body>
</html:html>
