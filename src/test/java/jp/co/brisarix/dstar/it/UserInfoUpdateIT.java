/*
 * Covers the administrator's Update on the user list. Approve, delete, an empty update and a
 * non-administrator update are tested over HTTP. The refused and the unanswered command are tested
 * by calling UserInfoAction.update in-process with a Container holding the session and request
 * parameters. For those tests the static ComWebConst.DB_COMMAND and DB_COMMAND_TIMEOUT are
 * replaced, then restored after each test from the values captured when the instance was built.
 */
package jp.co.brisarix.dstar.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import jp.co.brisarix.dstar.Container;
import jp.co.brisarix.dstar.action.user.UserInfoAction;
import jp.co.brisarix.dstar.com.utl.ComWebConst;
import jp.co.brisarix.dstar.form.com.ErrorInfoForm;
import jp.co.brisarix.dstar.form.user.UserInfoForm;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The administrator's Update of the user list: approve and delete through the started
 * application and the update command stand-in; the refused and the unanswered command through
 * the action itself, with DB_COMMAND pointed elsewhere.
 */
public class UserInfoUpdateIT {

	private final Web web = new Web();

	/**
	 * Captured before any test runs in this instance, so the teardown can put back whatever value
	 * was in place before the test.
	 */
	private final String command = ComWebConst.DB_COMMAND;

	private final int timeout = ComWebConst.DB_COMMAND_TIMEOUT;

	@Before
	public void addUsers() throws Exception {
		removeUsers();
		Web.addUser("JU1ADM", "password1", true, true);
		// Not approved, so this is the user the approval tests act on.
		Web.addUser("JU1NEW", "password1", false, false);
		Web.addUser("JU1USR", "password1", false, true);
	}

	@After
	public void removeUsers() throws Exception {
		// The statics are restored before the deletes, so a failing delete cannot leave the
		// replaced command in place for later tests.
		ComWebConst.DB_COMMAND = command;
		ComWebConst.DB_COMMAND_TIMEOUT = timeout;
		Web.sql("DELETE FROM unsync_user_mng WHERE user_cs LIKE 'JU%'");
	}

	@Test
	public void licenseApprovesTheUser() throws Exception {
		String page = web.login("JU1ADM", "password1");
		// The box value is the callsign followed by two spaces, matching what the list renders.
		page = web.submit(page, "UserInfo.do", "Update", "reg_" + Web.row(page, "reg", "JU1NEW  "), "JU1NEW  ");
		// (?s) lets "." cross line breaks, and the lazy .*? takes the first OK cell after JU1NEW's
		// cell.
		assertTrue(page, page.matches("(?s).*JU1NEW  </td>.*?>OK</td>.*"));
		assertTrue(new Web().login("JU1NEW", "password1").contains("User Information"));
	}

	@Test
	public void delRemovesTheUser() throws Exception {
		String page = web.login("JU1ADM", "password1");
		// The administrator's own row has no box.
		assertFalse(page, page.contains("value=\"JU1ADM  \"></td>"));
		page = web.submit(page, "UserInfo.do", "Update", "del_" + Web.row(page, "del", "JU1NEW  "), "JU1NEW  ");
		assertTrue(page, page.contains("User Information"));
		assertFalse(page, page.contains("JU1NEW"));
		// After deletion, logging in as JU1NEW answers that the callsign is not registered.
		assertTrue(new Web().login("JU1NEW", "password1").contains("CallSign is not registered."));
	}

	@Test
	public void updateWithNothingTickedGives916() throws Exception {
		String page = web.login("JU1ADM", "password1");
		page = web.submit(page, "UserInfo.do", "Update");
		assertTrue(page, page.contains("Nothing is selected."));
	}

	@Test
	public void updateByNonAdministratorChangesNothing() throws Exception {
		web.login("JU1USR", "password1");
		// A plain user gets no boxes, so both boxes are posted by hand; afterwards neither user
		// has changed, as the next logins show.
		String page = web.post("UserInfo.do", "searchCount", "2", "reg_0", "JU1NEW  ", "del_1", "JU1ADM  ",
				"method", "Update");
		assertTrue(page, page.contains("Nothing is selected."));
		assertTrue(new Web().login("JU1NEW", "password1").contains("CallSign has not been approved yet."));
		assertTrue(new Web().login("JU1ADM", "password1").contains("User Information"));
	}

	private static ActionForward update(Container container) throws Exception {
		// Uses the same database URL that Web connects to.
		Container.useDatabase("jdbc:postgresql://127.0.0.1:5432/postgres");
		// The session is set up as the logged-in administrator, and the parameters describe one
		// listed row with JU1NEW's approve box ticked.
		container.session.put("USER_CS", "JU1ADM  ");
		container.session.put("ADMIN_FLG", "true");
		container.parameters.put("searchCount", "1");
		container.parameters.put("reg_0", "JU1NEW  ");
		// These are the two forwards the action may choose; the tests check which one comes back
		// by its name.
		ActionMapping mapping = new ActionMapping();
		mapping.addForwardConfig(new ActionForward("UserInfo", "/WEB-INF/jsp/UserInfo.jsp", false));
		mapping.addForwardConfig(new ActionForward("SystemError", "/WEB-INF/jsp/SystemError.jsp", false));
		// An empty form and a null response are passed because the tests read the outcome from the
		// forward and the request attributes.
		return new UserInfoAction().update(mapping, new UserInfoForm(), container.request(), null);
	}

	@Test
	public void refusedCommandShowsMessage500() throws Exception {
		// The script writes 500 into the file named by its second argument, and it must be
		// executable to run as the command.
		File answer500 = File.createTempFile("answer500", ".sh");
		answer500.deleteOnExit();
		Files.writeString(answer500.toPath(), "#!/bin/sh\necho 500 > \"$2\"\n");
		answer500.setExecutable(true);
		ComWebConst.DB_COMMAND = answer500.getPath();
		Container container = new Container();

		// A 500 answer keeps the user list and adds the error message dispmessage.500.
		assertEquals("UserInfo", update(container).getName());
		ActionMessages messages = (ActionMessages) container.attributes.get(Globals.ERROR_KEY);
		assertEquals("dispmessage.500", ((ActionMessage) messages.get().next()).getKey());
		// The refused approval leaves JU1NEW unapproved.
		assertTrue(web.login("JU1NEW", "password1").contains("CallSign has not been approved yet."));
	}

	@Test
	public void unansweredCommandShowsSystemError699() throws Exception {
		// "true" exits without writing an answer, so with a timeout of 1 the action gives up and
		// forwards to SystemError with number 699.
		ComWebConst.DB_COMMAND = "true";
		ComWebConst.DB_COMMAND_TIMEOUT = 1;
		Container container = new Container();

		assertEquals("SystemError", update(container).getName());
		ErrorInfoForm error = (ErrorInfoForm) container.attributes.get("ErrorInfoForm");
		assertEquals(699, error.getNo());
		assertEquals("The update command did not answer in time.", error.getMsg());
	}
}
