/*
 * Exercises the MyFieldChecks helpers at their edges: emptiness and whitespace-only detection, the
 * two validator rules on an unposted field, byte-length limits, character-class rules and the
 * checkbox check.
 */
package jp.co.brisarix.dstar.com.utl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jp.co.brisarix.dstar.form.topmenu.TopMenuForm;

import org.apache.commons.validator.Field;
import org.apache.struts.action.ActionMessages;
import org.junit.Test;

/**
 * The checks the actions call directly; true means the value is refused, except for isEmpty,
 * spCheck and tabCheck, which tell what the value is.
 */
public class MyFieldChecksTest {

	@Test
	public void emptyBlankAndTabOnly() {
		// Only null and "" count as empty; a single space counts as content.
		assertTrue(MyFieldChecks.isEmpty(null) && MyFieldChecks.isEmpty(""));
		assertFalse(MyFieldChecks.isEmpty(" "));
		// spCheck is true for text made only of spaces and tabs, and false for empty text.
		assertTrue(MyFieldChecks.spCheck("  \t"));
		assertFalse(MyFieldChecks.spCheck(" a "));
		assertFalse(MyFieldChecks.spCheck(""));
		assertTrue(MyFieldChecks.tabCheck("\t\t"));
		assertFalse(MyFieldChecks.tabCheck("a\t"));
	}

	@Test
	public void validatorRulesPassAFieldThatWasNotPosted() {
		// A fresh TopMenuForm leaves txfldCallSign null, so both validator rules pass and add
		// nothing to errors.
		Field field = new Field();
		field.setProperty("txfldCallSign");
		ActionMessages errors = new ActionMessages();
		assertTrue(MyFieldChecks.validateTabCheck(new TopMenuForm(), null, field, errors, null, null));
		assertTrue(MyFieldChecks.validateSpCheck(new TopMenuForm(), null, field, errors, null, null));
		assertTrue(errors.isEmpty());
	}

	@Test
	public void byteLengths() {
		// checkByteLen refuses 7 and 17 bytes and accepts 8 for the range 8 to 16; checkByte
		// refuses 8 bytes against a limit of 7.
		assertTrue(MyFieldChecks.checkByteLen("1234567", 8, 16));
		assertFalse(MyFieldChecks.checkByteLen("12345678", 8, 16));
		assertTrue(MyFieldChecks.checkByteLen("12345678901234567", 8, 16));
		assertFalse(MyFieldChecks.checkByte("JA1ABCD", 7));
		assertTrue(MyFieldChecks.checkByte("JA1ABCDE", 7));
	}

	@Test
	public void characterRules() {
		// Under the rule that true means refused, uppercase letters, digits, slash and space pass,
		// while lowercase letters are refused.
		assertFalse(MyFieldChecks.isCallSignWordCheck("JA1/ABC B"));
		assertTrue(MyFieldChecks.isCallSignWordCheck("ja1abc"));
		// isLeterCheck lets letters, space, hyphen, digit and "!" through, but refuses a non-ASCII
		// letter.
		assertFalse(MyFieldChecks.isLeterCheck("Taro Yamada-1!"));
		assertTrue(MyFieldChecks.isLeterCheck("Tar\u00f6"));
		// isSignCheck refuses the apostrophe and the backslash but passes "@" and ".".
		assertTrue(MyFieldChecks.isSignCheck("O'Neil") && MyFieldChecks.isSignCheck("a\\b"));
		assertFalse(MyFieldChecks.isSignCheck("a@b.c"));
		// isInitialCheck passes "A" and a space but refuses "G" and lowercase "a".
		assertFalse(MyFieldChecks.isInitialCheck("A") || MyFieldChecks.isInitialCheck(" "));
		assertTrue(MyFieldChecks.isInitialCheck("G"));
		assertTrue(MyFieldChecks.isInitialCheck("a"));
	}

	@Test
	public void checkboxesNothingTicked() {
		// Eight null entries mean nothing is ticked and give true; one set element in the fifth
		// array, or a non-null second argument, gives false.
		String[] none = new String[8];
		assertTrue(MyFieldChecks.chbxChk(none, null, null, null, none, 8));
		String[] one = new String[8];
		one[3] = "ins_3";
		assertFalse(MyFieldChecks.chbxChk(none, null, null, null, one, 8));
		assertFalse(MyFieldChecks.chbxChk(none, "on", null, null, none, 8));
	}
}
