<%@ include file="Taglibs.jspf" %>
<html:html>
<head>
<title>D-STAR Gateway - User Information</title>
<link rel="stylesheet" href="<%= request.getContextPath() %>/css/dstar.css">
</head>
<body>
<%@ include file="Menu.jspf" %>
<h1>User Information</h1>
<html:errors/>
<html:form action="/UserInfo">
<p>Callsign <html:text property="txfldCallsign" maxlength="8"/>
<html:submit property="method"><bean:message key="button.Filter"/></html:submit></p>
<bean:write name="UserInfoForm" property="listHtml" filter="false"/>
<html:hidden property="searchCount"/>
<logic:equal name="UserInfoForm" property="admin_flg" value="true">
<html:submit property="method"><bean:message key="button.Update"/></html:submit>
</logic:equal>
</html:form>
</body>
</html:html>
