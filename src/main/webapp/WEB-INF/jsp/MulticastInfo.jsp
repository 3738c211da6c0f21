<%@ include file="Taglibs.jspf" %>
<html:html>
<head>
<title>D-STAR Gateway - Multicast Information</title>
<link rel="stylesheet" href="<%= request.getContextPath() %>/css/dstar.css">
<script type="text/javascript">
// a target's box enables or disables its callsign field
function setTxtfld(checkbox, fieldName) {
	checkbox.form.elements[fieldName].disabled = !checkbox.checked;
}
</script>
</head>
<body>
<%@ include file="Menu.jspf" %>
<h1>Multicast Information</h1>
<html:errors/>
<html:form action="/MulticastInfo">
<p>Multicast Group <html:text property="txfldMulticastCS" maxlength="8"/>
<html:submit property="method"><bean:message key="button.Add"/></html:submit></p>
<bean:write name="MulticastInfoForm" property="listHtml" filter="false"/>
<html:hidden property="searchCount"/>
<html:submit property="method"><bean:message key="button.Update"/></html:submit>
</html:form>
</body>
</html:html>
