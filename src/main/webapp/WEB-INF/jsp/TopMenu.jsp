<%@ include file="Taglibs.jspf" %>
<%@ page import="jp.co.brisarix.dstar.com.utl.ComDsipsvd, jp.co.brisarix.dstar.com.utl.ComProc" %>
<html:html>
<head>
<title>D-STAR Gateway</title>
<link rel="stylesheet" href="<%= request.getContextPath() %>/css/dstar.css">
</head>
<body>
<h1>D-STAR Gateway</h1>
<p>Version <%= ComProc.replaceChar(ComDsipsvd.GW_WEB_VERSION) %></p>
<html:errors/>
<html:form action="/TopMenu" focus="txfldCallSign">
<table>
<tr><td>Callsign</td><td><html:text property="txfldCallSign" maxlength="8"/></td></tr>
<tr><td>Password</td><td><html:password property="txfldPass" maxlength="16" redisplay="false"/></td></tr>
</table>
<html:submit property="method"><bean:message key="button.Login"/></html:submit>
<html:cancel>Register</html:cancel>
</html:form>
</body>
</html:html>
