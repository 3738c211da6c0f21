/*
 * Integration tests of the gateway-information pages through Web. Before each test, JW rows are
 * cleared, an administrator and an ordinary user are added, and two gateways are added: JW1AAA
 * allowed and JW2BBB refused. Rows for the gateway's own callsign are added only when missing, and
 * ownRowAdded records whether the sync_gip insert created one, so cleanup deletes only what the
 * test added. The tests cover the default order, the sort and filter, toggling refusal, deletion
 * by flag, the nothing-ticked message and a non-administrator update.
 */
package jp.co.brisarix.dstar.it;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jp.co.brisarix.dstar.com.utl.ComDsipsvd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Gateway Information: list, sort, filter, refuse and allow, delete, on gateways the test puts
 * where the gateway's synchronisation would, beside the gateway's own row.
 */
public class GwInfoIT {

	private final Web web = new Web();

	/**
	 * Set only when this run inserted the own sync_gip row; the own unsync_gip row is deleted
	 * under the same condition.
	 */
	private boolean ownRowAdded;

	@Before
	public void addRows() throws Exception {
		// Cleaning first removes rows left by an aborted run, so the plain inserts below do not
		// hit existing keys.
		removeRows();
		Web.addUser("JW1ADM", "password1", true, true);
		Web.addUser("JW1USR", "password1", false, true);
		gateway("JW1AAA", true);
		gateway("JW2BBB", false);
		// ON CONFLICT DO NOTHING makes the update count 0 when the own row already exists, leaving
		// it untouched by cleanup.
		ownRowAdded = Web.sql("INSERT INTO sync_gip (zonerp_cs, zonerp_ipaddr) VALUES (?, '192.0.2.1')"
				+ " ON CONFLICT DO NOTHING", ComDsipsvd.ZR_CALLSIGN) == 1;
		Web.sql("INSERT INTO unsync_gip (zonerp_cs) VALUES (?) ON CONFLICT DO NOTHING", ComDsipsvd.ZR_CALLSIGN);
	}

	@After
	public void removeRows() throws Exception {
		Web.sql("DELETE FROM unsync_user_mng WHERE user_cs LIKE 'JW%'");
		Web.sql("DELETE FROM sync_gip WHERE zonerp_cs LIKE 'JW%'");
		Web.sql("DELETE FROM unsync_gip WHERE zonerp_cs LIKE 'JW%'");
		if (ownRowAdded) {
			Web.sql("DELETE FROM sync_gip WHERE zonerp_cs = ?", ComDsipsvd.ZR_CALLSIGN);
			Web.sql("DELETE FROM unsync_gip WHERE zonerp_cs = ?", ComDsipsvd.ZR_CALLSIGN);
		}
	}

	private static void gateway(String zone, boolean allowed) throws Exception {
		// Each gateway needs rows in both tables: sync_gip holds its address, and unsync_gip holds
		// the allow flag the page toggles.
		Web.sql("INSERT INTO sync_gip (zonerp_cs, zonerp_ipaddr) VALUES (?, '192.0.2.10')", zone);
		Web.sql("INSERT INTO unsync_gip (zonerp_cs, allow_flg) VALUES (?, ?)", zone, allowed);
	}

	private static boolean column(String sql, String zone) throws Exception {
		return (Boolean) Web.value(sql + " WHERE zonerp_cs = ?", zone);
	}

	@Test
	public void opensWithRefusedFirstAndNoBoxesOnOwnRow() throws Exception {
		web.login("JW1ADM", "password1");
		String page = web.get("GwInfoInit.do");
		// The default order lists refused gateways first, and checkbox values carry the callsign
		// padded with spaces to eight characters.
		assertTrue(page, page.indexOf("JW2BBB") < page.indexOf("JW1AAA"));
		assertTrue(page, page.contains("value=\"JW2BBB  \"  checked>"));
		assertTrue(page, page.contains(ComDsipsvd.ZR_CALLSIGN));
		// Neither a ref nor a del checkbox may carry the gateway's own callsign.
		assertFalse(page, page.matches("(?s).*name=\"(ref|del)_\\d+\" value=\"" + ComDsipsvd.ZR_CALLSIGN + ".*"));
	}

	@Test
	public void sortRadioAndFilter() throws Exception {
		web.login("JW1ADM", "password1");
		// With rdbtnSort_flg false, JW1AAA comes before JW2BBB; a filter text may match any part
		// of the callsign.
		String page = web.post("GwInfo.do", "txfldCallsign", "JW", "rdbtnSort_flg", "false", "method", "Filter");
		assertTrue(page, page.indexOf("JW1AAA") < page.indexOf("JW2BBB"));
		page = web.post("GwInfo.do", "txfldCallsign", "2BB", "rdbtnSort_flg", "true", "method", "Filter");
		assertTrue(page, page.contains("JW2BBB") && !page.contains("JW1AAA"));
	}

	@Test
	public void refuseAndAllowAgain() throws Exception {
		web.login("JW1ADM", "password1");
		String page = web.post("GwInfo.do", "txfldCallsign", "JW1", "rdbtnSort_flg", "true", "method", "Filter");
		// Web.row finds the index of the row whose ref box has this value, and submit posts the
		// form with that box ticked, which stores allow_flg false.
		page = web.submit(page, "GwInfo.do", "Update", "ref_" + Web.row(page, "ref", "JW1AAA  "), "JW1AAA  ");
		assertFalse(column("SELECT allow_flg FROM unsync_gip", "JW1AAA"));
		assertTrue(page, page.contains("value=\"JW1AAA  \"  checked>"));

		// Passing null leaves the box unticked, which sets the gateway allowed again and leaves no
		// box checked.
		page = web.submit(page, "GwInfo.do", "Update", "ref_" + Web.row(page, "ref", "JW1AAA  "), null);
		assertTrue(column("SELECT allow_flg FROM unsync_gip", "JW1AAA"));
		assertFalse(page, page.contains("checked>"));
	}

	@Test
	public void delDeletesTheGateway() throws Exception {
		web.login("JW1ADM", "password1");
		String page = web.get("GwInfoInit.do");
		// Deleting sets del_flg on the sync_gip row rather than removing it, and the gateway then
		// drops out of the list.
		page = web.submit(page, "GwInfo.do", "Update", "del_" + Web.row(page, "del", "JW1AAA  "), "JW1AAA  ");
		assertTrue(column("SELECT del_flg FROM sync_gip", "JW1AAA"));
		assertTrue(page, page.contains("JW2BBB") && !page.contains("JW1AAA"));
	}

	@Test
	public void updateWithNothingTickedGives916() throws Exception {
		web.login("JW1ADM", "password1");
		String page = web.submit(web.get("GwInfoInit.do"), "GwInfo.do", "Update");
		assertTrue(page, page.contains("Nothing is selected."));
	}

	@Test
	public void updateByNonAdministratorChangesNothing() throws Exception {
		web.login("JW1USR", "password1");
		// A non-administrator posting a ticked ref box directly gets the nothing-selected message,
		// and the allow flag stays true.
		String page = web.post("GwInfo.do", "searchCount", "1", "ref_0", "JW1AAA  ", "hidZoneCs_0", "JW1AAA  ",
				"method", "Update");
		assertTrue(page, page.contains("Nothing is selected."));
		assertTrue(column("SELECT allow_flg FROM unsync_gip", "JW1AAA"));
	}
}
