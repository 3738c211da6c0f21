package jp.co.brisarix.dstar.action.topmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import jp.co.brisarix.dstar.form.com.ErrorInfoForm;
import jp.co.brisarix.dstar.form.topmenu.TopMenuForm;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.junit.Test;
import org.postgresql.ds.PGSimpleDataSource;

/**
 * Login while the database cannot be reached: the JNDI DataSource points at a port where no
 * database listens.
 */
public class TopMenuActionTest {

	/** JNDI whose every lookup answers a DataSource of an unreachable database */
	public static class UnreachableDatabase implements InitialContextFactory {
		public Context getInitialContext(Hashtable<?, ?> environment) {
			PGSimpleDataSource dataSource = new PGSimpleDataSource();
			dataSource.setURL("jdbc:postgresql://127.0.0.1:1/postgres");
			return (Context) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] { Context.class },
					(proxy, method, args) -> method.getName().equals("lookup") ? dataSource : null);
		}
	}

	@Test
	public void loginWithDatabaseUnreachableShowsSystemError704() throws Exception {
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, UnreachableDatabase.class.getName());
		HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpSession.class }, (proxy, method, args) -> null);
		Map<Object, Object> attributes = new HashMap<>();
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { HttpServletRequest.class },
				(proxy, method, args) -> method.getName().equals("getSession") ? session
						: method.getName().equals("setAttribute") ? attributes.put(args[0], args[1])
								: null);
		ActionMapping mapping = new ActionMapping();
		mapping.addForwardConfig(new ActionForward("SystemError", "/WEB-INF/jsp/SystemError.jsp", false));
		TopMenuForm form = new TopMenuForm();
		form.setTxfldCallSign("JA1ABC");
		form.setTxfldPass("password1");

		ActionForward forward = new TopMenuAction().Login(mapping, form, request, null);

		assertEquals("SystemError", forward.getName());
		ErrorInfoForm error = (ErrorInfoForm) attributes.get("ErrorInfoForm");
		assertEquals(704, error.getNo());
		assertTrue(error.isBefore_login_flg());
		assertEquals("Connecting to the database failed.", error.getMsg());
	}
}
