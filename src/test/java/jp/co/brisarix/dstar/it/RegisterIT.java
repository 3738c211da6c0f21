/*
 * Posts the registration form over HTTP to check its validation messages, its completion page and
 * the stored user row. Users whose callsign starts with JR are removed before and after each test.
 */
package jp.co.brisarix.dstar.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jp.co.brisarix.dstar.com.utl.ComDsipsvd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Registration from the top menu's Register button, through the started application.
 */
public class RegisterIT {

	private final Web web = new Web();

	/**
	 * One method serves as both setup and teardown, so each test starts and ends with no JR users.
	 */
	@Before
	@After
	public void removeTestUsers() throws Exception {
		Web.sql("DELETE FROM unsync_user_mng WHERE user_cs LIKE 'JR%'");
	}

	/**
	 * Posts directly without first loading the form; "method" selects the OK button, and agree "1"
	 * means agree while "2" means disagree.
	 */
	private String register(String callsign, String name, String email, String password,
			String confirm, String agree) throws Exception {
		return web.post("Register.do", "txfldRegCS", callsign, "txfldName", name, "txfldEmail", email,
				"txfldRegPass", password, "txfldRegPassCon", confirm, "rdbtnAgree", agree, "method", "OK");
	}

	@Test
	public void registerButtonOpensRegistrationWithDisagreeChosen() throws Exception {
		// The Register button is sent as the Struts cancel parameter, and the test expects the
		// registration form with the disagree option (value 2) preselected.
		String page = web.post("TopMenu.do", "org.apache.struts.taglib.html.CANCEL", "Register");
		assertTrue(page, page.contains("name=\"txfldRegCS\""));
		assertTrue(page, page.contains("value=\"2\" checked=\"checked\""));
	}

	@Test
	public void goodEntryStoresUnapprovedUserAndShowsComplete() throws Exception {
		// Angle brackets in the name let the test see that the page escapes them while the
		// database stores them unchanged.
		String page = register("JR1ABC", "Taro <Yamada>", "taro@example.com", "password1", "password1", "1");
		assertTrue(page, page.contains("Registration complete"));
		assertTrue(page, page.contains("JR1ABC") && page.contains("Taro &lt;Yamada&gt;")
				&& page.contains("taro@example.com"));
		assertEquals("Taro <Yamada>|false|false", Web.value("SELECT user_name || '|' || admin_flg || '|' || regist_flg"
				+ " FROM unsync_user_mng WHERE user_cs = 'JR1ABC'"));
		assertTrue(web.login("JR1ABC", "password1").contains("CallSign has not been approved yet."));
	}

	@Test
	public void eachCheckAnswersWithItsMessage() throws Exception {
		// Empty fields are sent with agreement given, so only the five required-field messages are
		// expected.
		String page = register("", "", "", "", "", "1");
		assertTrue(page, page.contains("CallSign is required.") && page.contains("Name is required.")
				&& page.contains("E-mail is required.") && page.contains("Password is required.")
				&& page.contains("Password Confirm is required."));

		// Tests the character checks: a lower-case callsign, a backslash in the name, an address
		// without "@", and an accented letter in the password.
		page = register("jr1abc", "Taro\\", "not-an-address", "pass\u00e9word", "pass\u00e9word", "1");
		assertTrue(page, page.contains("CallSign contains characters that cannot be used."));
		assertTrue(page, page.contains("Name contains characters that cannot be used."));
		assertTrue(page, page.contains("E-mail is not a valid e-mail address."));
		assertTrue(page, page.contains("Password may contain only letters, digits and symbols."));

		// Each value sits just outside its limit: an 8-character callsign against 7, a
		// 33-character name against 32, and a 5-character password against 8.
		page = register("JR1ABCDE", "N".repeat(33), "taro@example.com", "short", "short", "1");
		assertTrue(page, page.contains("CallSign must be 7 characters or less."));
		assertTrue(page, page.contains("Name must be 32 characters or less."));
		assertTrue(page, page.contains("Password must be 8 to 16 characters long."));

		page = register("JR1ABC", "Taro", "taro@example.com", "password1", "password2", "1");
		assertTrue(page, page.contains("Password and Password Confirm do not match."));

		// Refusing agreement keeps the entered callsign in the form.
		page = register("JR1ABC", "Taro", "taro@example.com", "password1", "password1", "2");
		assertTrue(page, page.contains("You must agree to register."));
		assertTrue(page, page.contains("value=\"JR1ABC\""));

		// The gateway's own callsign is refused even though every other field is valid.
		page = register(ComDsipsvd.ZR_CALLSIGN, "Taro", "taro@example.com", "password1", "password1", "1");
		assertTrue(page, page.contains("is the callsign of this gateway and cannot be registered."));

		// An approved user with that callsign already exists, so registration hits the duplicate
		// check.
		Web.addUser("JR1OLD", "password1", false, true);
		page = register("JR1OLD", "Taro", "taro@example.com", "password1", "password1", "1");
		assertTrue(page, page.contains("CallSign is already registered."));
	}

	@Test
	public void cancelReturnsToTopMenu() throws Exception {
		// Cancel is sent as the Struts cancel parameter, and the answer is the top menu's login
		// form.
		String page = web.post("Register.do", "txfldRegCS", "JR1ABC",
				"org.apache.struts.taglib.html.CANCEL", "Cancel");
		assertTrue(page, page.contains("name=\"txfldCallSign\""));
		assertTrue(page, page.contains("Login"));
	}
}
