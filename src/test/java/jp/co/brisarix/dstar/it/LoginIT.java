/*
 * Integration tests of the start page, login, the user list, filtering and logout through the
 * running application. Test users are created with Web.addUser, where the third argument marks an
 * administrator and the fourth marks an approved user. Every test user has a JT callsign, so one
 * LIKE pattern removes them all.
 */
package jp.co.brisarix.dstar.it;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jp.co.brisarix.dstar.com.utl.ComDsipsvd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The start page, login with its checks, the user list and logout, through the started
 * application.
 */
public class LoginIT {

	private final Web web = new Web();

	@Before
	@After
	public void removeTestUsers() throws Exception {
		Web.sql("DELETE FROM unsync_user_mng WHERE user_cs LIKE 'JT%'");
	}

	@Test
	public void startPageShowsLoginFormAndVersion() throws Exception {
		// The empty path is the start page, which must show the version from GW_WEB_VERSION.
		String page = web.get("");
		assertTrue(page, page.contains("name=\"txfldCallSign\""));
		assertTrue(page, page.contains("name=\"txfldPass\""));
		assertTrue(page, page.contains("Version " + ComDsipsvd.GW_WEB_VERSION));
	}

	@Test
	public void loginRefusesUnknownUnapprovedAndWrongPassword() throws Exception {
		Web.addUser("JT1NEW", "password1", false, false);
		Web.addUser("JT1OLD", "password1", false, true);

		// Each refusal has its own message: unknown callsign, not yet approved, and wrong
		// password.
		assertTrue(web.login("JT1XXX", "password1").contains("CallSign is not registered."));
		assertTrue(web.login("JT1NEW", "password1").contains("CallSign has not been approved yet."));
		String page = web.login("JT1OLD", "password2");
		assertTrue(page, page.contains("Password is incorrect."));
		assertFalse(page, page.contains("User Information"));
	}

	@Test
	public void loginFieldRules() throws Exception {
		// Empty fields give the "required" messages for both fields.
		String page = web.login("", "");
		assertTrue(page, page.contains("CallSign is required."));
		assertTrue(page, page.contains("Password is required."));
		// Text of only spaces or only tabs is not empty, so it fails the character rules instead.
		page = web.login("   ", "\t\t");
		assertTrue(page, page.contains("CallSign contains characters that cannot be used."));
		assertTrue(page, page.contains("Password contains characters that cannot be used."));
		// An eight-character callsign is one over the limit of 7, and a five-character password is
		// under the minimum of 8.
		page = web.login("JT1ABCDE", "short");
		assertTrue(page, page.contains("CallSign must be 7 characters or less."));
		assertTrue(page, page.contains("Password must be 8 to 16 characters long."));
	}

	@Test
	public void administratorSeesAllUsersUnapprovedFirst() throws Exception {
		Web.addUser("JT1ADM", "password1", true, true);
		Web.addUser("JT1AAA", "password1", false, true);
		Web.addUser("JT1ZZZ", "password1", false, false);

		// An administrator lands on the user list with E-mail, License and Del columns and a
		// Multicast link, and unapproved users are listed before approved ones.
		String page = web.login("JT1ADM", "password1");
		assertTrue(page, page.contains("User Information"));
		assertTrue(page, page.contains(">E-mail<") && page.contains(">License<") && page.contains(">Del<"));
		assertTrue(page, page.indexOf("JT1ZZZ") < page.indexOf("JT1AAA"));
		// The unapproved user gets a reg_ checkbox whose value is the callsign padded to eight
		// characters.
		assertTrue(page, page.matches("(?s).*name=\"reg_\\d+\" value=\"JT1ZZZ  \".*"));
		assertTrue(page, page.contains(">Multicast<"));
	}

	@Test
	public void approvedUserSeesApprovedUsersOnly() throws Exception {
		Web.addUser("JT1AAA", "password1", false, true);
		Web.addUser("JT1ZZZ", "password1", false, false);

		// An approved ordinary user sees only approved users, with no administrator columns,
		// checkboxes or Multicast link.
		String page = web.login("JT1AAA", "password1");
		assertTrue(page, page.contains("JT1AAA"));
		assertFalse(page, page.contains("JT1ZZZ"));
		assertFalse(page, page.contains(">E-mail<"));
		assertFalse(page, page.contains("type=\"checkbox\""));
		assertFalse(page, page.contains(">Multicast<"));
	}

	@Test
	public void filterByPartOfCallsign() throws Exception {
		Web.addUser("JT1ADM", "password1", true, true);
		Web.addUser("JT2AAA", "password1", false, true);
		Web.addUser("JT3BBB", "password1", false, true);
		web.login("JT1ADM", "password1");

		// "2A" matches inside JT2AAA, so the filter works on any part of the callsign.
		String page = web.post("UserInfo.do", "txfldCallsign", "2A", "method", "Filter");
		assertTrue(page, page.contains("JT2AAA"));
		assertFalse(page, page.contains("JT3BBB"));
	}

	@Test
	public void filterWithMoreMatchesThanShownGives914() throws Exception {
		Web.addUser("JT1ADM", "password1", true, true);
		// generate_series creates 1001 approved users, JTM0001 to JTM1001, one more than the page
		// shows.
		Web.sql("INSERT INTO unsync_user_mng (user_cs, password, user_name, regist_flg)"
				+ " SELECT 'JTM' || lpad(n::text, 4, '0'), 'x', 'many', true FROM generate_series(1, 1001) n");
		web.login("JT1ADM", "password1");

		String page = web.post("UserInfo.do", "txfldCallsign", "JTM", "method", "Filter");
		// Message 914 appears, the list keeps JTM0001 and drops JTM1001, the last one in callsign
		// order.
		assertTrue(page, page.contains("More than 1000 matches were found."));
		assertTrue(page, page.contains("JTM0001"));
		assertFalse(page, page.contains("JTM1001"));
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		Web.addUser("JT1AAA", "password1", false, true);
		web.login("JT1AAA", "password1");
		assertTrue(web.get("UserInfoInit.do").contains("User Information"));

		// Logout returns the login form, and afterwards a protected page asks the user to log in
		// again.
		String page = web.get("LogOut.do");
		assertTrue(page, page.contains("name=\"txfldCallSign\""));
		page = web.get("UserInfoInit.do");
		assertTrue(page, page.contains("Please log in."));
		assertFalse(page, page.contains("User Information"));
	}

	@Test
	public void pagesWithoutLoginLeadToTopMenu() throws Exception {
		// Each Init page opened without a session leads to the login request.
		for (String path : new String[] { "UserInfoInit.do", "TerminalInfoInit.do", "GwInfoInit.do",
				"MulticastInfoInit.do", "PersonalInfoInit.do" }) {
			assertTrue(path, web.get(path).contains("Please log in."));
		}
		// A POST to an action without a session is refused in the same way.
		String page = web.post("UserInfo.do", "txfldCallsign", "", "method", "Filter");
		assertTrue(page, page.contains("Please log in."));
	}
}
