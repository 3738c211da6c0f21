/*
 * Input checks in two forms: Struts Validator rule methods (validate…), which read a field from
 * the form bean, add a message under the field key and return false on failure, and plain static
 * helpers for code outside the validator. The rule methods share isString to decide whether the
 * bean is itself the value. Most plain helpers return true when the input breaks the rule, the
 * reverse of the rule methods.
 */
package jp.co.brisarix.dstar.com.utl;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.validator.Field;
import org.apache.commons.validator.Validator;
import org.apache.commons.validator.ValidatorAction;
import org.apache.commons.validator.util.ValidatorUtils;
import org.apache.oro.text.perl.Perl5Util;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.validator.Resources;

public class MyFieldChecks implements Serializable
{

	/**
	 * Fails a value made only of tabs: "\t\t" is empty once tabs are removed and is rejected,
	 * while "\ta" passes. Spaces are not treated as tabs.
	 */
	public static boolean validateTabCheck(Object bean, ValidatorAction va,
			Field field, ActionMessages errors, Validator validator,
			HttpServletRequest request)
	{

		String value = "";

		if (isString(bean))
		{
			value = (String) bean;
		}
		else
		{
			value = ValidatorUtils.getValueAsString(bean, field.getProperty());
		}

		// An empty or absent value passes here so that only the required rule reports missing input.
		if (value == null || value.length() == 0)
		{ // nullチェックはrequiredで行う

			return true;

		}

		if (value.replace("\t", "").length() == 0)
		{
			errors.add(field.getKey(), Resources.getActionMessage(validator,
					request, va, field));
			return false;

		}
		else
		{

			return true;
		}
	}

	/**
	 * Fails a value that trim() reduces to nothing, meaning only characters at or below U+0020,
	 * such as spaces, tabs and line breaks, but not the full-width space.
	 */
	public static boolean validateSpCheck(Object bean, ValidatorAction va,
			Field field, ActionMessages errors, Validator validator,
			HttpServletRequest request)
	{

		String value = "";

		if (isString(bean))
		{
			value = (String) bean;
		}
		else
		{
			value = ValidatorUtils.getValueAsString(bean, field.getProperty());
		}

		if (value == null || value.length() == 0)
		{ // nullチェックはrequiredで行う

			return true;

		}

		if (value.trim().length() == 0)
		{
			errors.add(field.getKey(), Resources.getActionMessage(validator,
					request, va, field));
			return false;

		}
		else
		{

			return true;
		}
	}

	/**
	 * Unlike the other rule methods, null or empty is the failure here, so this acts as a required
	 * check.
	 */
	public static boolean validateIsEmpty(Object bean, ValidatorAction va,
			Field field, ActionMessages errors, Validator validator,
			HttpServletRequest request)
	{

		String value = "";

		if (isString(bean))
		{
			value = (String) bean;
		}
		else
		{
			value = ValidatorUtils.getValueAsString(bean, field.getProperty());
		}

		if (value != null && !value.equals(""))
		{
			return true;

		}
		else
		{

			errors.add(field.getKey(), Resources.getActionMessage(validator,
					request, va, field));
			return false;
		}
	}

	/**
	 * Counts bytes from getBytes() in the platform default charset, so a multi-byte character
	 * counts more than once. The field must define numeric min and max vars, or parseInt throws.
	 */
	public static boolean validateCheckByteLen(Object bean, ValidatorAction va,
			Field field, ActionMessages errors, Validator validator,
			HttpServletRequest request)
	{
		String value = null;
		if (isString(bean))
		{
			value = (String) bean;
		}
		else
		{
			value = ValidatorUtils.getValueAsString(bean, field.getProperty());
		}
		int len = 0;

		String strMin = field.getVarValue("min");
		String strMax = field.getVarValue("max");

		int min = Integer.parseInt(strMin);
		int max = Integer.parseInt(strMax);

		if (value != null && !value.equals(""))
		{
			len = value.getBytes().length;
		}

		// Empty or absent input leaves len at 0 and passes. With min 4 and max 10, "abc" gives 3
		// and fails on min, and an 11-byte value fails on max.
		if (len == 0)
		{
			return true;
		}
		else if (min > len)
		{
			errors.add(field.getKey(), Resources.getActionMessage(validator,
					request, va, field));
			return false;
		}
		else if (max < len)
		{
			errors.add(field.getKey(), Resources.getActionMessage(validator,
					request, va, field));
			return false;
		}
		else
		{

			return true;
		}
	}

	/**
	 * A null bean counts as a string, so the caller casts it to a null value that the later null
	 * checks handle.
	 */
	protected static boolean isString(Object o)
	{
		return (o == null) ? true : String.class.isInstance(o);
	}

	/**
	 * コントローラークラス以外にてタブスペースのみチェックを行う。
	 *
	 * @param str:対象となる文字列
	 * @return   true:タブスペースのみの文字列 false:タブスペース以外も含む文字列
	 */
	public static boolean tabCheck(String str)
	{
		// str must not be null. An empty string returns false.
		String value = str;

		if (value.length() == 0)
		{ // nullチェックはrequiredで行う
			return false;

		}
		if (value.replace("\t", "").length() == 0)
		{
			return true;

		}
		else
		{

			return false;
		}
	}

	/**
	 * コントローラークラス以外にて空白文字のみチェックを行う。
	 *
	 * @param str:対象となる文字列
	 * @return   true:空白文字のみの文字列 false:空白文字以外も含む文字列
	 */
	public static boolean spCheck(String str)
	{
		String value = str;

		if (value.length() == 0)
		{ // nullチェックはrequiredで行う
			return false;

		}
		if (value.trim().length() == 0)
		{
			return true;

		}
		else
		{

			return false;
		}
	}

	/**
	 * コントローラークラス以外にて空のみチェックを行う。
	 *
	 * @param obj：対象となる文字列
	 * @return   true:空　false:文字列が入っている
	 */
	public static boolean isEmpty(Object obj)
	{
		// Only null and the String "" count as empty; any other object is non-empty.
		if (obj != null && !obj.equals(""))
		{
			return false;

		}
		else
		{

			return true;
		}
	}

	/**
	 * True when the byte length is outside min..max inclusive. With min 2 and max 5, "abcdef"
	 * gives true and "abc" gives false. Unlike validateCheckByteLen, an empty target is not
	 * exempt.
	 */
	public static boolean checkByteLen(String target, int min, int max)
	{

		if (min > target.getBytes().length)
		{

			return true;
		}
		else if (max < target.getBytes().length)
		{
			return true;
		}
		else
		{

			return false;
		}
	}

	public static boolean checkByte(String target, int max)
	{

		if (max < target.getBytes().length)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public static boolean isInitialCheck(String target)
	{
		// True when target has any character outside A–F, H–Z and space. The * lets an empty
		// string match, so it returns false.
		Perl5Util util = new Perl5Util();
		String regex01 = "^[A-FH-Z ]*$";
		String pattern = "/" + regex01 + "/";
		boolean ret = true;
		ret = util.match(pattern, target);

		return !ret;
	}

	/**
	 * True when target has a character other than lowercase letters, digits or hyphen.
	 */
	public static boolean isPcnameCheck(String target)
	{
		Perl5Util util = new Perl5Util();
		String regex01 = "^[a-z0-9-]*$";
		String pattern = "/" + regex01 + "/";
		boolean ret = true;
		ret = util.match(pattern, target);

		return !ret;
	}

	/**
	 * Complements isPcnameCheck: true when the name begins or ends with a hyphen.
	 */
	public static boolean isPcnameCheck2(String target)
	{

		if (target.startsWith("-"))
		{
			return true;
		}

		if (target.endsWith("-"))
		{
			return true;
		}

		return false;
	}

	/**
	 * Space through tilde is printable ASCII, so any other character, including multi-byte text,
	 * makes this return true.
	 */
	public static boolean isLeterCheck(String target)
	{
		Perl5Util util = new Perl5Util();
		String regex01 = "^[ -~]*$";
		String pattern = "/" + regex01 + "/";
		boolean ret = true;
		ret = util.match(pattern, target);

		return !ret;
	}

	public static boolean isSignCheck(String target)
	{

		if (target.indexOf("\\") >= 0)
		{
			return true;
		}

		if (target.indexOf("'") >= 0)
		{
			return true;
		}
		return false;

	}

	/**
	 * 一覧画面のチェックボックスの入力チェック
	 * @param rowCount：リスト件数
	 * @return boolean チェック結果
	 */
	public static boolean chbxChk(String[] selectIds, String offsetFrom,
			String offsetTo, String selectIdOnTab, String[] selectIdsOnTab,
			int rowCount)
	{

		// True only when no paging offset, tab selection or row selection is set. Both arrays are
		// read for indexes 0 to rowCount-1, so each needs at least rowCount entries.
		if (offsetTo != null)
		{
			// ページ遷移時のエントリーがないか
			return false;
		}

		if (offsetFrom != null)
		{
			// ページ遷移時のエントリーがないか
			return false;
		}

		if (selectIdOnTab != null)
		{
			return false;
		}

		for (int i = 0; i < rowCount; i++)
		{
			if (selectIds[i] != null)
			{
				return false;
			}

			if (selectIdsOnTab[i] != null)
			{
				return false;
			}
		}
		// 問題なし
		return true;

	}

	public static boolean isCallSignWordCheck(String target)
	{

		// True when target contains anything other than uppercase letters, digits, slash or space.
		Perl5Util util = new Perl5Util();
		String regex01 = "^[A-Z0-9/ ]*$";
		String pattern = "/" + regex01 + "/";
		boolean ret = true;
		ret = util.match(pattern, target);

		return !ret;
	}

}
