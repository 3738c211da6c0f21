/*
 * Checks the Terminal Information page over HTTP as an administrator and as a plain user:
 * filtering, black-listing and deleting terminals, verified against sync_mng and unsync_mng. The
 * fixture places two terminals in different zones, each with a receive time, and every row with a
 * JV callsign is removed around each test. Filter requests are posted directly, while updates
 * replay the filtered page through Web.submit with the chosen box ticked.
 */
package jp.co.brisarix.dstar.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Terminal Information: filter, black list and delete, on terminals the test puts where the
 * gateway's synchronisation would.
 */
public class TerminalInfoIT {

	private final Web web = new Web();

	@Before
	public void addRows() throws Exception {
		removeRows();
		// An administrator and a plain user, so the tests can compare what each may see and
		// change.
		Web.addUser("JV1ADM", "password1", true, true);
		Web.addUser("JV1USR", "password1", false, true);
		// A is in zone JP1YZZ with no PC hostname; B is in zone JP2XXX with an ACCESSPOINT
		// hostname.
		terminal("JV1AAA A", "JP1YZZ A", "JP1YZZ", "", "2026-01-02 03:04:05");
		terminal("JV2BBB B", "JP2XXX B", "JP2XXX", "ACCESSPOINT", "2026-02-03 04:05:06");
	}

	@After
	public void removeRows() throws Exception {
		Web.sql("DELETE FROM unsync_user_mng WHERE user_cs LIKE 'JV%'");
		Web.sql("DELETE FROM sync_mng WHERE target_cs LIKE 'JV%'");
		Web.sql("DELETE FROM unsync_mng WHERE target_cs LIKE 'JV%'");
	}

	private static void terminal(String target, String area, String zone, String pc, String received)
			throws Exception {
		// The owner is the first six characters of the target, so "JV1AAA A" belongs to "JV1AAA";
		// the zone is also stored as the registering repeater.
		Web.sql("INSERT INTO sync_mng (target_cs, arearp_cs, zonerp_cs, user_cs, regist_rp_cs, pc_hostname)"
				+ " VALUES (?, ?, ?, ?, ?, ?)", target, area, zone, target.substring(0, 6), zone, pc);
		// The receive time is passed as text and cast to timestamp; this table also holds
		// blacklist_flg.
		Web.sql("INSERT INTO unsync_mng (target_cs, receive_time) VALUES (?, ?::timestamp)", target, received);
	}

	/**
	 * Column and table are pasted into the SQL text, so callers pass only fixed names; the result
	 * is cast to Boolean because the flags come back as booleans.
	 */
	private static boolean flag(String column, String table, String target) throws Exception {
		return (Boolean) Web.value("SELECT " + column + " FROM " + table + " WHERE target_cs = ?", target);
	}

	/**
	 * A searchCount of 0 means the request carries no list rows.
	 */
	private String filter(String target, String area, String zone) throws Exception {
		return web.post("TerminalInfo.do", "txfldTargetCS", target, "txfldAreaRPTCS", area,
				"txfldZoneRPTCS", zone, "searchCount", "0", "method", "Filter");
	}

	@Test
	public void opensWithOwnZoneAndEmptyList() throws Exception {
		web.login("JV1ADM", "password1");
		String page = web.get("TerminalInfoInit.do");
		// The zone field opens prefilled with JP1YZZ, the zone the page treats as the user's own.
		assertTrue(page, page.contains("name=\"txfldZoneRPTCS\" maxlength=\"8\" value=\"JP1YZZ\""));
		assertTrue(page, page.contains("name=\"searchCount\" value=\"0\""));
		assertFalse(page, page.contains("JV1AAA"));
	}

	@Test
	public void filterListsMatchesWithReceiveTimeOfOwnZoneOnly() throws Exception {
		web.login("JV1USR", "password1");
		// "JV" is a partial target match, so both terminals are listed.
		String page = filter("JV", "", "");
		assertTrue(page, page.contains("JV1AAA A") && page.contains("JV2BBB B"));
		// Only the terminal in the user's own zone shows its receive time.
		assertTrue(page, page.contains("2026-01-02 03:04:05"));
		assertFalse(page, page.contains("2026-02-03 04:05:06"));
		assertTrue(page, page.contains("value=\"ACCESSPOINT\""));
		// A plain user gets neither boxes nor an Update button.
		assertFalse(page, page.contains("type=\"checkbox\""));
		assertFalse(page, page.contains("value=\"Update\""));

		// The area filter matches on part of the callsign: "2XXX" selects only the terminal whose
		// area is "JP2XXX B".
		page = filter("JV", "2XXX", "");
		assertTrue(page, page.contains("JV2BBB B") && !page.contains("JV1AAA A"));
		page = filter("1AA", "", "1YZZ");
		assertTrue(page, page.contains("JV1AAA A") && !page.contains("JV2BBB B"));
	}

	@Test
	public void blackListIsSetAndCleared() throws Exception {
		web.login("JV1ADM", "password1");
		String page = filter("JV1AAA", "", "");
		// Web.row finds the list index of the reg box for A, and submitting that box with A's
		// value ticks it.
		page = web.submit(page, "TerminalInfo.do", "Update", "reg_" + Web.row(page, "reg", "JV1AAA A"), "JV1AAA A");
		assertTrue(flag("blacklist_flg", "unsync_mng", "JV1AAA A"));
		// The answered page shows the box checked, in the exact markup the page uses.
		assertTrue(page, page.contains("value=\"JV1AAA A\"  checked>"));

		// A null value makes submit drop the box, so the update runs with it unticked and clears
		// the black-list flag.
		page = web.submit(page, "TerminalInfo.do", "Update", "reg_" + Web.row(page, "reg", "JV1AAA A"), null);
		assertFalse(flag("blacklist_flg", "unsync_mng", "JV1AAA A"));
		assertFalse(page, page.contains("checked"));
	}

	@Test
	public void delDeletesTheTerminal() throws Exception {
		web.login("JV1ADM", "password1");
		String page = filter("JV", "", "");
		// The delete box of B is ticked, so del_flg is set and B drops out of the answered list.
		page = web.submit(page, "TerminalInfo.do", "Update", "del_" + Web.row(page, "del", "JV2BBB B"), "JV2BBB B");
		assertTrue(flag("del_flg", "sync_mng", "JV2BBB B"));
		assertTrue(page, page.contains("JV1AAA A") && !page.contains("JV2BBB B"));
	}

	@Test
	public void updateWithNothingTickedGives916() throws Exception {
		web.login("JV1ADM", "password1");
		// Nothing is ticked, so the message appears and no flag changes.
		String page = web.submit(filter("JV", "", ""), "TerminalInfo.do", "Update");
		assertTrue(page, page.contains("Nothing is selected."));
		assertEquals(false, flag("blacklist_flg", "unsync_mng", "JV1AAA A"));
	}

	@Test
	public void updateByNonAdministratorChangesNothing() throws Exception {
		web.login("JV1USR", "password1");
		// A plain user gets no boxes, so the request is posted by hand with both boxes set; the
		// action still reports nothing selected and neither flag changes.
		String page = web.post("TerminalInfo.do", "searchCount", "2", "reg_0", "JV1AAA A", "del_1", "JV2BBB B",
				"method", "Update");
		assertTrue(page, page.contains("Nothing is selected."));
		assertFalse(flag("blacklist_flg", "unsync_mng", "JV1AAA A"));
		assertFalse(flag("del_flg", "sync_mng", "JV2BBB B"));
	}
}
