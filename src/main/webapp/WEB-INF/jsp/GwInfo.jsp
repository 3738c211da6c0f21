<%@ include file="Taglibs.jspf" %>
<html:html>
<head>
<title>D-STAR Gateway - Gateway Information</title>
<link rel="stylesheet" href="<%= request.getContextPath() %>/css/dstar.css">
</head>
<body>
<%@ include file="Menu.jspf" %>
<h1>Gateway Information</h1>
<html:errors/>
<html:form action="/GwInfo">
<p>ZoneRPT CS <html:text property="txfldCallsign" maxlength="8"/>
<logic:equal name="GwInfoForm" property="admin_flg" value="true">
<html:radio property="rdbtnSort_flg" value="true"/>Refused first
<html:radio property="rdbtnSort_flg" value="false"/>By callsign
</logic:equal>
<html:submit property="method"><bean:message key="button.Filter"/></html:submit></p>
<bean:write name="GwInfoForm" property="listHtml" filter="false"/>
<html:hidden property="searchCount"/>
<logic:equal name="GwInfoForm" property="admin_flg" value="true">
<html:submit property="method"><bean:message key="button.Update"/></html:submit>
</logic:equal>
</html:form>
</body>
</html:html>
