/*
 * Drives the Personal Information page over HTTP as one approved test user, then checks both the
 * rendered HTML and the rows left in the database. Every test starts from the same fixture: the
 * user and three terminals in sync_mng, two registered at ZR_CALLSIGN (one with a PC hostname) and
 * one at JP2XXX. Updates go through Web.submit, which replays the form fields found on a page plus
 * the given changes, so each update test first opens the page with open(). Teardown removes every
 * row whose callsign starts with JZ.
 */
package jp.co.brisarix.dstar.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jp.co.brisarix.dstar.com.utl.ComDsipsvd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Personal Information: the user's own name, e-mail, password and terminals, changed through
 * the update command stand-in.
 */
public class PersonalInfoIT {

	/**
	 * JUnit 4 builds a new instance for each test, so each test gets its own cookie-holding
	 * session and no login carries over.
	 */
	private final Web web = new Web();

	@Before
	public void addRows() throws Exception {
		// Clearing first means rows left by an interrupted earlier run do not sit beside the fresh
		// ones.
		removeRows();
		Web.addUser("JZ1AAA", "password1", false, true);
		terminal("JZ1AAA A", ComDsipsvd.ZR_CALLSIGN, "");
		// B carries a PC hostname, and the page shows it with the tick mark asserted in the first
		// test.
		terminal("JZ1AAA B", ComDsipsvd.ZR_CALLSIGN, "ACCESSPOINT");
		// C is registered at another repeater, and the tests expect it to be absent from the page.
		terminal("JZ1AAA C", "JP2XXX", "");
	}

	@After
	public void removeRows() throws Exception {
		// The JZ prefix keeps this cleanup to this class's rows; the other classes use JR, JV and
		// JU, so running them together deletes nothing of theirs.
		Web.sql("DELETE FROM unsync_user_mng WHERE user_cs LIKE 'JZ%'");
		Web.sql("DELETE FROM sync_mng WHERE target_cs LIKE 'JZ%'");
		Web.sql("DELETE FROM unsync_mng WHERE target_cs LIKE 'JZ%'");
	}

	private static void terminal(String target, String registeredAt, String pc) throws Exception {
		Web.sql("INSERT INTO sync_mng (target_cs, user_cs, regist_rp_cs, pc_hostname) VALUES (?, 'JZ1AAA', ?, ?)",
				target, registeredAt, pc);
	}

	/**
	 * Joining three columns into one string lets a single assertEquals check hostname, delete flag
	 * and owner; for example "|false|JZ1AAA" is an empty hostname on a live row. Web.value answers
	 * null when no row matches.
	 */
	private static Object terminalRow(String target) throws Exception {
		return Web.value("SELECT pc_hostname || '|' || del_flg || '|' || user_cs FROM sync_mng WHERE target_cs = ?", target);
	}

	/**
	 * Returns the loaded page because Web.submit needs its form fields.
	 */
	private String open() throws Exception {
		web.login("JZ1AAA", "password1");
		return web.get("PersonalInfoInit.do");
	}

	@Test
	public void opensWithUserDataAndEightSlots() throws Exception {
		String page = open();
		assertTrue(page, page.contains("JZ1AAA ") && page.contains("value=\"Name of JZ1AAA\"")
				&& page.contains("value=\"jz1aaa@example.com\""));
		// All eight slots are listed even though the user has only three terminals.
		for (int slot = 1; slot <= 8; slot++) {
			assertTrue(page, page.contains("<td>" + slot + ": </td>"));
		}
		// Index 0 is terminal A, shown with an editable initial and a delete box.
		assertTrue(page, page.contains("name=\"txfldInitial[0]\" value=\"A\"") && page.contains("name=\"chbxDel[0]\""));
		assertTrue(page, page.contains("<td>B</td>") && page.contains("&#10004;"));
		assertFalse(page, page.contains("<td>C</td>"));
		// Index 2 is the first free slot, and freeSlotsAreRegistered fills it.
		assertTrue(page, page.contains("name=\"chbxRegRen[2]\""));
	}

	@Test
	public void nameEmailAndPasswordAreChanged() throws Exception {
		// Each chbx box marks which field the update applies to; without it, the paired text field
		// is not the change under test.
		String page = web.submit(open(), "PersonalInfo.do", "Update", "chbxName", "on", "txfldName", "Hanako",
				"chbxEmail", "on", "txfldEmail", "hanako@example.com",
				"chbxPassword", "on", "txfldPassword", "newpass12", "txfldPasswordCon", "newpass12");
		assertTrue(page, page.contains("value=\"Hanako\"") && page.contains("value=\"hanako@example.com\""));
		// Fresh sessions keep these logins separate from the one that made the change, and
		// together they show that only the new password works.
		assertTrue(new Web().login("JZ1AAA", "newpass12").contains("User Information"));
		assertTrue(new Web().login("JZ1AAA", "password1").contains("Password is incorrect."));
	}

	@Test
	public void badPersonalValuesGiveTheirMessages() throws Exception {
		String page = open();
		// Four faults are sent in one submission, so all four messages must come back together.
		String answer = web.submit(page, "PersonalInfo.do", "Update", "chbxName", "on", "txfldName", "",
				"chbxEmail", "on", "txfldEmail", "hanako@", "chbxPassword", "on",
				"txfldPassword", "short", "txfldPasswordCon", "shorter");
		assertTrue(answer, answer.contains("Name is required.") && answer.contains("E-mail is not a valid e-mail address.")
				&& answer.contains("Password must be 8 to 16 characters long.")
				&& answer.contains("Password and Password Confirm do not match."));
		// After the errors, the terminal list is still rendered.
		assertTrue(answer, answer.contains("name=\"chbxDel[0]\""));
		// Resubmitting the original page carries nothing over from the failed attempt; 33
		// characters is one over the name limit, and the accented letter is outside the allowed
		// password characters.
		answer = web.submit(page, "PersonalInfo.do", "Update", "chbxName", "on", "txfldName", "N".repeat(33),
				"chbxPassword", "on", "txfldPassword", "pass\u00e9word", "txfldPasswordCon", "pass\u00e9word");
		assertTrue(answer, answer.contains("Name must be 32 characters or less.")
				&& answer.contains("Password may contain only letters, digits and symbols."));
		answer = web.submit(page, "PersonalInfo.do", "Update", "chbxName", "on", "txfldName", "O'Neil");
		assertTrue(answer, answer.contains("Name contains characters that cannot be used."));
	}

	@Test
	public void freeSlotsAreRegistered() throws Exception {
		String page = web.submit(open(), "PersonalInfo.do", "Update", "chbxRegRen[2]", "ins_2", "txfldInitial[2]", "D",
				"chbxRegRen[3]", "ins_3", "txfldInitial[3]", "E", "chbxDumy[3]", "dumy_3");
		assertEquals("|false|JZ1AAA", terminalRow("JZ1AAA D"));
		assertEquals("ACCESSPOINT|false|JZ1AAA", terminalRow("JZ1AAA E"));
		// The answered page already shows D as a registered slot and gives slot 3 a delete box.
		assertTrue(page, page.contains("name=\"txfldInitial[2]\" value=\"D\"") && page.contains("name=\"chbxDel[3]\""));
	}

	@Test
	public void slotChecksGiveTheirMessages() throws Exception {
		String page = open();
		// The same opened page is reused for each case, so every submission starts from the
		// fixture state.
		assertTrue(web.submit(page, "PersonalInfo.do", "Update", "chbxRegRen[2]", "ins_2", "txfldInitial[2]", "G")
				.contains("3rd Initial must be a letter A-F or H-Z, or a space."));
		assertTrue(web.submit(page, "PersonalInfo.do", "Update", "chbxRegRen[2]", "ins_2", "txfldInitial[2]", "A")
				.contains("Initial is already registered."));
		assertTrue(web.submit(page, "PersonalInfo.do", "Update", "chbxRegRen[2]", "ins_2", "txfldInitial[2]", "")
				.contains("3rd Initial is required."));
		assertTrue(web.submit(page, "PersonalInfo.do", "Update").contains("Nothing is selected."));
		// None of the refused submissions creates a row.
		assertEquals(null, terminalRow("JZ1AAA G"));
	}

	@Test
	public void delRemovesTheTerminal() throws Exception {
		// Delete sets del_flg and keeps the row, which is why terminalRow still finds A.
		String page = web.submit(open(), "PersonalInfo.do", "Update", "chbxDel[0]", "del_0");
		assertEquals("|true|JZ1AAA", terminalRow("JZ1AAA A"));
		assertFalse(page, page.contains("<td>A</td>"));
		assertTrue(page, page.contains("<td>B</td>"));
	}

	@Test
	public void userRowGoneGivesSystemError920() throws Exception {
		web.login("JZ1AAA", "password1");
		// The row is removed after login, so the session is valid but the user lookup fails.
		Web.sql("DELETE FROM unsync_user_mng WHERE user_cs = 'JZ1AAA'");
		String page = web.get("PersonalInfoInit.do");
		assertTrue(page, page.contains("920") && page.contains("Your user information was not found."));
	}
}
