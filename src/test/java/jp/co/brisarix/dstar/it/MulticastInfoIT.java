/*
 * Integration tests of the multicast-group page, which only administrators may use. Setup adds an
 * administrator and an ordinary user, plus three terminals in sync_mng and unsync_mng whose area
 * repeaters are JP1YZZ A, JP2XXX B and JP3WWW C. Groups live in unsync_multicast_mng, with one
 * column arearp_cs_N per target slot. The tests cover the refusal for ordinary users, the name
 * checks on Add, per-slot updates with duplicate and registration checks, keeping typed text after
 * a refused update, and deletion.
 */
package jp.co.brisarix.dstar.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Multicast Information: groups and their area repeater targets, for administrators only; the
 * area repeaters are terminals' area repeaters the test puts in sync_mng.
 */
public class MulticastInfoIT {

	private final Web web = new Web();

	@Before
	public void addRows() throws Exception {
		// Cleaning first removes rows left by an aborted run, so the plain inserts below succeed.
		removeRows();
		Web.addUser("JY1ADM", "password1", true, true);
		Web.addUser("JY1USR", "password1", false, true);
		for (String[] t : new String[][] { { "JY1AAA A", "JP1YZZ A" }, { "JY2BBB B", "JP2XXX B" },
				{ "JY3CCC C", "JP3WWW C" } }) {
			// Area-repeater callsigns are stored as six characters, a space and the module letter;
			// each terminal gets the same zone repeater.
			Web.sql("INSERT INTO sync_mng (target_cs, arearp_cs, zonerp_cs) VALUES (?, ?, 'JP1YZZ')", t[0], t[1]);
			Web.sql("INSERT INTO unsync_mng (target_cs) VALUES (?)", t[0]);
		}
	}

	@After
	public void removeRows() throws Exception {
		Web.sql("DELETE FROM unsync_user_mng WHERE user_cs LIKE 'JY%'");
		Web.sql("DELETE FROM sync_mng WHERE target_cs LIKE 'JY%'");
		Web.sql("DELETE FROM unsync_mng WHERE target_cs LIKE 'JY%'");
		Web.sql("DELETE FROM unsync_multicast_mng WHERE multicast_cs LIKE 'JY%'");
	}

	private static Object target(String group, int slot) throws Exception {
		// The slot number completes the column name arearp_cs_N, and trim drops the padding; an
		// empty slot yields null.
		return Web.value("SELECT trim(arearp_cs_" + slot + ") FROM unsync_multicast_mng WHERE multicast_cs = ?", group);
	}

	/** the administrator's page with a group JYGRP1; answers its row number */
	private String open() throws Exception {
		// The group is inserted with every target slot empty, so the tests start from a known
		// state.
		Web.sql("INSERT INTO unsync_multicast_mng (multicast_cs) VALUES ('JYGRP1')");
		web.login("JY1ADM", "password1");
		return web.get("MulticastInfoInit.do");
	}

	@Test
	public void ordinaryUserGetsSystemError919() throws Exception {
		web.login("JY1USR", "password1");
		String page = web.get("MulticastInfoInit.do");
		// The error page shows number 919 with its text from the message resources.
		assertTrue(page, page.contains("System Error") && page.contains("919")
				&& page.contains("This page is for administrators only."));
	}

	@Test
	public void addChecksTheNameAndListsTheGroup() throws Exception {
		web.login("JY1ADM", "password1");
		String page = web.get("MulticastInfoInit.do");
		// Each Add starts from the same page, so one refused attempt does not affect the next.
		assertTrue(web.submit(page, "MulticastInfo.do", "Add", "txfldMulticastCS", "")
				.contains("Multicast Group is required."));
		assertTrue(web.submit(page, "MulticastInfo.do", "Add", "txfldMulticastCS", "JY#1")
				.contains("Multicast Group contains characters that cannot be used."));
		String added = web.submit(page, "MulticastInfo.do", "Add", "txfldMulticastCS", "JYGRP2");
		// The new group gets a chbxDel row and a hidMultiCs field with the same row index.
		assertTrue(added, added.contains("name=\"hidMultiCs_" + Web.row(added, "chbxDel", "JYGRP2  ")));
		assertTrue(web.submit(page, "MulticastInfo.do", "Add", "txfldMulticastCS", "JYGRP2")
				.contains("Multicast Group is already registered."));
	}

	@Test
	public void storedTargetsShowUntickedAndChangeSlotBySlot() throws Exception {
		String page = open();
		String n = Web.row(page, "chbxDel", "JYGRP1  ");
		// A slot is written only when its chbxCheck box is ticked. "JP1YZZA" matches the stored
		// repeater "JP1YZZ A" and is saved exactly as typed.
		page = web.submit(page, "MulticastInfo.do", "Update", "chbxCheck_" + n + "_1", "true",
				"txfldArpCs_" + n + "_1", "JP1YZZA", "chbxCheck_" + n + "_7", "true", "txfldArpCs_" + n + "_7", "JP2XXXB");
		assertEquals("JP1YZZA", target("JYGRP1", 1));
		assertEquals("JP2XXXB", target("JYGRP1", 7));
		// After the update the stored targets come back unticked, with the text field disabled but
		// still showing the value.
		assertTrue(page, page.contains("name=\"chbxCheck_" + n + "_7\" value=\"true\" onClick=\"setTxtfld(this,'txfldArpCs_"
				+ n + "_7')\">"));
		assertTrue(page, page.contains("name=\"txfldArpCs_" + n + "_7\" class=\"textsize8\" maxlength=\"7\" value=\"JP2XXXB\""
				+ " disabled=\"true\"/>"));

		assertTrue(web.submit(page, "MulticastInfo.do", "Update").contains("Nothing is selected."));
		// Slot 7 already holds JP2XXXB, so putting it in slot 1 as well is refused; the message
		// names the repeater without its module letter.
		assertTrue(web.submit(page, "MulticastInfo.do", "Update", "chbxCheck_" + n + "_1", "true",
				"txfldArpCs_" + n + "_1", "JP2XXXB").contains("Area repeater JP2XXX is set twice in one group."));
		// Changing slot 1 leaves slot 7 as it was, so slots are updated one by one.
		page = web.submit(page, "MulticastInfo.do", "Update", "chbxCheck_" + n + "_1", "true",
				"txfldArpCs_" + n + "_1", "JP3WWWC");
		assertEquals("JP3WWWC", target("JYGRP1", 1));
		assertEquals("JP2XXXB", target("JYGRP1", 7));
		// A ticked slot with empty text clears that slot to null without touching the others.
		web.submit(page, "MulticastInfo.do", "Update", "chbxCheck_" + n + "_7", "true", "txfldArpCs_" + n + "_7", "");
		assertNull(target("JYGRP1", 7));
		assertEquals("JP3WWWC", target("JYGRP1", 1));
	}

	@Test
	public void targetChecksKeepWhatWasTyped() throws Exception {
		String page = open();
		String n = Web.row(page, "chbxDel", "JYGRP1  ");
		// A callsign without its module letter and an unknown repeater both count as not
		// registered; "%" breaks the character rule, and that message names the slot and the
		// group.
		String[][] cases = { { "JP1YZZ", "Area repeater JP1YZZ is not registered." },
				{ "JP9ZZZA", "Area repeater JP9ZZZA is not registered." },
				{ "JP1YZZ%", "Target1CallSign(JYGRP1) contains characters that cannot be used." } };
		for (String[] c : cases) {
			String answer = web.submit(page, "MulticastInfo.do", "Update", "chbxCheck_" + n + "_1", "true",
					"txfldArpCs_" + n + "_1", c[0]);
			assertTrue(answer, answer.contains(c[1]));
			// After each refusal the field still shows exactly what was typed.
			assertTrue(answer, answer.contains("value=\"" + c[0] + "\"/>"));
		}
		// Two ticked slots with the same repeater in one submit are also refused, and nothing is
		// stored, so slot 1 stays null.
		String answer = web.submit(page, "MulticastInfo.do", "Update", "chbxCheck_" + n + "_1", "true",
				"txfldArpCs_" + n + "_1", "JP1YZZA", "chbxCheck_" + n + "_2", "true", "txfldArpCs_" + n + "_2", "JP1YZZA");
		assertTrue(answer, answer.contains("Area repeater JP1YZZ is set twice in one group."));
		assertNull(target("JYGRP1", 1));
	}

	@Test
	public void delRemovesTheGroup() throws Exception {
		String page = open();
		// Ticking chbxDel with the group's padded callsign deletes its row, and the group leaves
		// the list.
		page = web.submit(page, "MulticastInfo.do", "Update", "chbxDel_" + Web.row(page, "chbxDel", "JYGRP1  "), "JYGRP1  ");
		assertEquals(0L, Web.value("SELECT count(*) FROM unsync_multicast_mng WHERE multicast_cs = 'JYGRP1'"));
		assertFalse(page, page.contains("JYGRP1"));
	}
}
