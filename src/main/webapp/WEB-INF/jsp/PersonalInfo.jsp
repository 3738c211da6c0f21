<%@ include file="Taglibs.jspf" %>
<html:html>
<head>
<title>D-STAR Gateway - Personal Information</title>
<link rel="stylesheet" href="<%= request.getContextPath() %>/css/dstar.css">
<script type="text/javascript">
// a free terminal slot's box enables or disables its initial and access point fields
function setTxtfld_3(checkbox, initialName, dummyName) {
	checkbox.form.elements[initialName].disabled = !checkbox.checked;
	checkbox.form.elements[dummyName].disabled = !checkbox.checked;
}
</script>
</head>
<body>
<%@ include file="Menu.jspf" %>
<h1>Personal Information</h1>
<html:errors/>
<html:form action="/PersonalInfo">
<html:hidden property="name"/>
<html:hidden property="email"/>
<html:hidden property="lablHtmlImage"/>
<table>
<tr><td>Callsign</td><td><bean:write name="PersonalInfoForm" property="cs"/></td></tr>
<tr><td><html:checkbox property="chbxName"/>Name</td><td><html:text property="txfldName" maxlength="32" size="40"/></td></tr>
<tr><td><html:checkbox property="chbxEmail"/>E-mail</td><td><html:text property="txfldEmail" maxlength="128" size="40"/></td></tr>
<tr><td><html:checkbox property="chbxPassword"/>Password</td><td><html:password property="txfldPassword" maxlength="16" redisplay="false"/></td></tr>
<tr><td>Password Confirm</td><td><html:password property="txfldPasswordCon" maxlength="16" redisplay="false"/></td></tr>
</table>
<h2>Terminals</h2>
<table>
<bean:write name="PersonalInfoForm" property="lablHtmlImage" filter="false"/>
</table>
<html:submit property="method"><bean:message key="button.Update"/></html:submit>
</html:form>
</body>
</html:html>
