/*
 * Tests ComProc: the digest is lowercase hex SHA-256 and depends on letter case, the escaping
 * helpers turn HTML specials into entities and null into "", and display messages come from the
 * bundle on the test class path.
 */
package jp.co.brisarix.dstar.com.utl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ComProcTest {

	@Test
	public void digestIsHexOfSha256() {
		assertEquals("ef92b778bafe771e89245b89ecbc08a44a4e166c06659911881f383d4473e94f",
				ComProc.getDigest("password123"));
		assertNotEquals(ComProc.getDigest("password123"), ComProc.getDigest("Password123"));
	}

	@Test
	public void escapingForPages() {
		assertEquals("&lt;a href=&quot;x&quot;&gt;Tom &amp; Jerry&#39;s&lt;/a&gt;",
				ComProc.replaceChar("<a href=\"x\">Tom & Jerry's</a>"));
		assertEquals("", ComProc.replaceChar(null));
		// Trimming happens before escaping, so the inner space stays and only the outer spaces go.
		assertEquals("JA1 &lt;B&gt;", ComProc.replaceCharTrim(" JA1 <B>  "));
		assertEquals("", ComProc.replaceCharTrim(null));
		// replaceSpace does not trim, so the trailing space becomes &nbsp; instead of
		// disappearing.
		assertEquals("JA1ABC&nbsp;", ComProc.replaceSpace("JA1ABC "));
		assertEquals("JA1ABC", ComProc.replaceSpaceTrim(" JA1ABC  "));
		assertEquals("", ComProc.replaceSpaceTrim(null));
	}

	@Test
	public void dispMessageComesFromMessageResources() {
		// Reads key dispmessage.919 from properties.MessageResources.
		assertEquals("This page is for administrators only.", ComProc.getDispMessage(919));
	}
}
