package jp.co.brisarix.dstar.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import jp.co.brisarix.dstar.com.adminutl.AdminUserCreator;
import jp.co.brisarix.dstar.com.utl.ComDsipsvd;
import jp.co.brisarix.dstar.com.utl.ComProc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The console program that registers the administrator, run as a process with its answers on
 * standard input. The administrator row that was there before is put back afterwards.
 */
public class AdminUserCreatorIT {

	private Object[] saved;

	@Before
	public void removeAdministrator() throws Exception {
		try (Connection con = connect(); ResultSet rs = con.createStatement().executeQuery(
				"SELECT e_mail, password, user_name, regist_flg FROM unsync_user_mng WHERE user_cs = '"
						+ ComDsipsvd.ZR_CALLSIGN + "'")) {
			if (rs.next()) {
				saved = new Object[] { rs.getString(1), rs.getString(2), rs.getString(3), rs.getBoolean(4) };
			}
		}
		Web.sql("DELETE FROM unsync_user_mng WHERE user_cs = ?", ComDsipsvd.ZR_CALLSIGN);
	}

	@After
	public void restoreAdministrator() throws Exception {
		Web.sql("DELETE FROM unsync_user_mng WHERE user_cs = ?", ComDsipsvd.ZR_CALLSIGN);
		if (saved != null) {
			Web.sql("INSERT INTO unsync_user_mng (user_cs, e_mail, password, user_name, admin_flg, regist_flg)"
					+ " VALUES (?, ?, ?, ?, true, ?)", ComDsipsvd.ZR_CALLSIGN, saved[0], saved[1], saved[2], saved[3]);
		}
	}

	private static Connection connect() throws Exception {
		return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "postgres");
	}

	private static String run(String answers) throws Exception {
		Process process = new ProcessBuilder(
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), AdminUserCreator.class.getName())
				.redirectErrorStream(true).start();
		try (OutputStream in = process.getOutputStream()) {
			in.write(answers.getBytes(StandardCharsets.UTF_8));
		}
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		process.waitFor();
		return out;
	}

	private static int administrators() throws Exception {
		try (Connection con = connect(); ResultSet rs = con.createStatement().executeQuery(
				"SELECT count(*) FROM unsync_user_mng WHERE admin_flg AND user_cs = '" + ComDsipsvd.ZR_CALLSIGN + "'")) {
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	public void registersTheAdministratorOnce() throws Exception {
		String out = run("Admin\nadmin@example.com\nadminpass1\nadminpass1\nY\n");
		assertTrue(out, out.contains("The information will be registered!"));
		try (Connection con = connect(); ResultSet rs = con.createStatement().executeQuery(
				"SELECT user_name, password, admin_flg FROM unsync_user_mng WHERE user_cs = '"
						+ ComDsipsvd.ZR_CALLSIGN + "'")) {
			assertTrue(rs.next());
			assertEquals("Admin", rs.getString(1));
			assertEquals(ComProc.getDigest("adminpass1"), rs.getString(2));
			assertTrue(rs.getBoolean(3));
		}
		assertTrue(new Web().login(ComDsipsvd.ZR_CALLSIGN, "adminpass1").contains("User Information"));

		out = run("Other\nother@example.com\nadminpass2\nadminpass2\nY\n");
		assertTrue(out, out.contains("An administrator is already registered!"));
	}

	@Test
	public void shortPasswordOrNoRegistersNothing() throws Exception {
		String out = run("Admin\nadmin@example.com\nadminpa\nadminpa\nY\n");
		assertTrue(out, out.contains("You must enter password at least 8 characters long"));
		assertEquals(0, administrators());

		out = run("Admin\nadmin@example.com\nadminpass1\nadminpass1\nN\n");
		assertTrue(out, out.contains("Can NOT register the information!"));
		assertEquals(0, administrators());
	}
}
