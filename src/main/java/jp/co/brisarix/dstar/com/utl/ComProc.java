package jp.co.brisarix.dstar.com.utl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ResourceBundle;

import jp.co.brisarix.dstar.action.personalinfo.PersonalInfoActionUtil;

/**
 * 共通処理クラス
 */
public final class ComProc {

	/** パスワードのハッシュアルゴリズム */
	private static final String DIGEST_ALGORITHM = "SHA-256";

	/** Strutsのメッセージリソース(struts-config.xmlのmessage-resourcesと同じ) */
	private static final String MESSAGE_RESOURCES = "properties.MessageResources";

	/**
	 * コンストラクタ
	 */
	private ComProc() {
	}

	/**
	 * パスワードのハッシュ値を16進文字列で返す
	 *
	 * @param password パスワード
	 * @return ハッシュ値(16進小文字)
	 */
	public static String getDigest(String password) {
		try {
			// SHA-256 gives 32 bytes, so the result is always 64 lowercase hex digits. The
			// password is encoded as UTF-8, so a stored digest matches only while this encoding
			// stays the same. A null password throws NullPointerException.
			byte[] hash = MessageDigest.getInstance(DIGEST_ALGORITHM).digest(
					password.getBytes(StandardCharsets.UTF_8));
			StringBuffer hex = new StringBuffer();
			for (int i = 0; i < hash.length; i++) {
				// Masking with 0xff turns a negative byte into 0 to 255, and %02x keeps the
				// leading zero; for example 0x0a gives "0a".
				hex.append(String.format("%02x", hash[i] & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide SHA-256, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * HTML出力用に文字をエスケープする(nullは空文字)
	 *
	 * @param text 対象文字列
	 * @return エスケープ後の文字列
	 */
	public static String replaceChar(String text) {
		return PersonalInfoActionUtil.replaceChar(text);
	}

	/**
	 * 前後の空白を除いてからエスケープする(nullは空文字)
	 *
	 * @param text 対象文字列
	 * @return エスケープ後の文字列
	 */
	public static String replaceCharTrim(String text) {
		// Trim before escaping, so only surrounding spaces go and inner spaces stay.
		return replaceChar(replaceSpaceTrim(text));
	}

	/**
	 * コールサインの空白を&amp;nbsp;にして表示用にする(nullは空文字)
	 *
	 * @param text コールサイン
	 * @return 表示用文字列
	 */
	public static String replaceSpace(String text) {
		// Escape first: replacing afterwards would turn the & of &nbsp; into &amp;nbsp;.
		return replaceChar(text).replace(" ", "&nbsp;");
	}

	/**
	 * 前後の空白を除く(nullは空文字)
	 *
	 * @param text 対象文字列
	 * @return 空白を除いた文字列
	 */
	public static String replaceSpaceTrim(String text) {
		if (text == null) {
			return "";
		}
		return text.trim();
	}

	/**
	 * メッセージリソースから画面メッセージ(dispmessage.番号)を取得する
	 *
	 * @param no メッセージ番号
	 * @return メッセージ
	 */
	public static String getDispMessage(int no) {
		return ResourceBundle.getBundle(MESSAGE_RESOURCES).getString(
				"dispmessage." + no);
	}
}
