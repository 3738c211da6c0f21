/*
 * Integration test that runs AdminUserCreator as a child JVM, feeds its answers through standard
 * input and reads stdout and stderr together. Before each test, any row already held under
 * ComDsipsvd.ZR_CALLSIGN is renamed to ASIDE. After each test, a row the program created is
 * deleted and the old row is renamed back, so the table ends as it started. The tests check that
 * one run stores the name, the SHA-256 digest and the admin flag and allows a web login, that a
 * second run is refused, and that a short password or an "N" answer stores nothing.
 */
package jp.co.brisarix.dstar.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import jp.co.brisarix.dstar.com.adminutl.AdminUserCreator;
import jp.co.brisarix.dstar.com.utl.ComDsipsvd;
import jp.co.brisarix.dstar.com.utl.ComProc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The console program that registers the administrator, run as a process with its answers on
 * standard input. An administrator row that was there before is set aside and put back.
 */
public class AdminUserCreatorIT {

	/** callsign under which the earlier administrator waits */
	private static final String ASIDE = "ZRASIDE";

	@Before
	public void setAdministratorAside() throws Exception {
		// With no administrator present this updates no rows, and the rename back in
		// putAdministratorBack then does nothing.
		Web.sql("UPDATE unsync_user_mng SET user_cs = ? WHERE user_cs = ?", ASIDE, ComDsipsvd.ZR_CALLSIGN);
	}

	@After
	public void putAdministratorBack() throws Exception {
		Web.sql("DELETE FROM unsync_user_mng WHERE user_cs = ?", ComDsipsvd.ZR_CALLSIGN);
		Web.sql("UPDATE unsync_user_mng SET user_cs = ? WHERE user_cs = ?", ComDsipsvd.ZR_CALLSIGN, ASIDE);
	}

	private static String run(String answers) throws Exception {
		// Uses the test's own java executable and class path, so the child sees the same classes
		// and configuration.
		Process process = new ProcessBuilder(
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), AdminUserCreator.class.getName())
				.redirectErrorStream(true).start();
		// Closing stdin after the answers gives the program end of input if it reads beyond them.
		try (OutputStream in = process.getOutputStream()) {
			in.write(answers.getBytes(StandardCharsets.UTF_8));
		}
		// Reading to the end blocks until the child closes its output; with the error stream
		// merged, its error messages appear in out as well.
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		process.waitFor();
		return out;
	}

	private static Object administrator() throws Exception {
		// Joining name, hashed password and flag into one string lets a single assertEquals check
		// all three; the value is null when no row exists.
		return Web.value("SELECT user_name || '|' || password || '|' || admin_flg FROM unsync_user_mng"
				+ " WHERE user_cs = ?", ComDsipsvd.ZR_CALLSIGN);
	}

	@Test
	public void registersTheAdministratorOnce() throws Exception {
		// One answer per line: name, e-mail, password twice, then Y to confirm.
		String out = run("Admin\nadmin@example.com\nadminpass1\nadminpass1\nY\n");
		assertTrue(out, out.contains("The information will be registered!"));
		assertEquals("Admin|" + ComProc.getDigest("adminpass1") + "|true", administrator());
		assertTrue(new Web().login(ComDsipsvd.ZR_CALLSIGN, "adminpass1").contains("User Information"));

		// The row from the first run is still present within the same test, so this second run
		// must be refused.
		out = run("Other\nother@example.com\nadminpass2\nadminpass2\nY\n");
		assertTrue(out, out.contains("An administrator is already registered!"));
	}

	@Test
	public void shortPasswordOrNoRegistersNothing() throws Exception {
		String out = run("Admin\nadmin@example.com\nadminpa\nadminpa\nY\n");
		assertTrue(out, out.contains("You must enter password at least 8 characters long"));
		assertEquals(null, administrator());

		out = run("Admin\nadmin@example.com\nadminpass1\nadminpass1\nN\n");
		assertTrue(out, out.contains("Can NOT register the information!"));
		assertEquals(null, administrator());
	}
}
