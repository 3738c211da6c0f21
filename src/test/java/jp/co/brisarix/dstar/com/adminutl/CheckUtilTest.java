/*
 * Boundary tests for CheckUtil: a name up to 32 and an e-mail address up to 128 single-byte
 * characters, both refusing empty text; a password of 8 to 16; and an answer of y or n in either
 * case.
 */
package jp.co.brisarix.dstar.com.adminutl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CheckUtilTest {

	@Test
	public void nameAndEmailNeedTextWithinTheirByteLimits() {
		// ASCII letters are one byte each, so 32 is the limit and 33 is one over it.
		assertTrue(CheckUtil.checkName("N".repeat(32)));
		assertFalse(CheckUtil.checkName("N".repeat(33)));
		assertFalse(CheckUtil.checkName(""));
		assertFalse(CheckUtil.checkName(null));
		assertTrue(CheckUtil.checkEmailAddress("e".repeat(128)));
		assertFalse(CheckUtil.checkEmailAddress("e".repeat(129)));
		assertFalse(CheckUtil.checkEmailAddress(""));
	}

	@Test
	public void passwordIsEightToSixteenBytes() {
		assertFalse(CheckUtil.checkPassword("1234567"));
		assertTrue(CheckUtil.checkPassword("12345678"));
		assertTrue(CheckUtil.checkPassword("1234567890123456"));
		assertFalse(CheckUtil.checkPassword("12345678901234567"));
		assertFalse(CheckUtil.checkPassword(null));
	}

	@Test
	public void answerIsYOrNInEitherCase() {
		// Both cases of the letter are accepted, but a longer word such as "yes" is not.
		assertTrue(CheckUtil.checkAnswer("y") && CheckUtil.checkAnswer("N"));
		assertFalse(CheckUtil.checkAnswer("yes"));
		assertFalse(CheckUtil.checkAnswer(null));
		// isOK is true for a yes answer only, so "n" gives false.
		assertTrue(CheckUtil.isOK("Y"));
		assertFalse(CheckUtil.isOK("n"));
	}
}
