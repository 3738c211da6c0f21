/*
 * Calls TopMenuAction.Login directly, without a server, using Container's proxy request and a
 * mapping that holds only the SystemError forward. It expects the forward named SystemError and an
 * ErrorInfoForm stored under the request attribute "ErrorInfoForm" carrying number 704, the
 * before-login flag and the connection-failure message.
 */
package jp.co.brisarix.dstar.action.topmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jp.co.brisarix.dstar.Container;
import jp.co.brisarix.dstar.form.com.ErrorInfoForm;
import jp.co.brisarix.dstar.form.topmenu.TopMenuForm;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.junit.Test;

/**
 * Login while the database cannot be reached: the JNDI DataSource points at a port where no
 * database listens.
 */
public class TopMenuActionTest {

	@Test
	public void loginWithDatabaseUnreachableShowsSystemError704() throws Exception {
		// useDatabase also makes Container the JNDI initial context factory, so the action's
		// DataSource lookup returns a source for this URL.
		Container.useDatabase("jdbc:postgresql://127.0.0.1:1/postgres");
		Container container = new Container();
		ActionMapping mapping = new ActionMapping();
		mapping.addForwardConfig(new ActionForward("SystemError", "/WEB-INF/jsp/SystemError.jsp", false));
		TopMenuForm form = new TopMenuForm();
		form.setTxfldCallSign("JA1ABC");
		form.setTxfldPass("password1");

		// No response object is passed; the action must work with the request alone.
		ActionForward forward = new TopMenuAction().Login(mapping, form, container.request(), null);

		assertEquals("SystemError", forward.getName());
		ErrorInfoForm error = (ErrorInfoForm) container.attributes.get("ErrorInfoForm");
		assertEquals(704, error.getNo());
		assertTrue(error.isBefore_login_flg());
		assertEquals("Connecting to the database failed.", error.getMsg());
	}
}
