<%@ include file="Taglibs.jspf" %>
<html:html>
<head>
<title>D-STAR Gateway - Terminal Information</title>
<link rel="stylesheet" href="<%= request.getContextPath() %>/css/dstar.css">
</head>
<body>
<%@ include file="Menu.jspf" %>
<h1>Terminal Information</h1>
<html:errors/>
<html:form action="/TerminalInfo">
<p>Target CS <html:text property="txfldTargetCS" maxlength="8"/>
AreaRPT CS <html:text property="txfldAreaRPTCS" maxlength="8"/>
ZoneRPT CS <html:text property="txfldZoneRPTCS" maxlength="8"/>
<html:submit property="method"><bean:message key="button.Filter"/></html:submit></p>
<bean:write name="TerminalInfoForm" property="listHtml" filter="false"/>
<html:hidden property="searchCount"/>
<logic:equal name="TerminalInfoForm" property="admin_flg" value="true">
<html:submit property="method"><bean:message key="button.Update"/></html:submit>
</logic:equal>
</html:form>
</body>
</html:html>
