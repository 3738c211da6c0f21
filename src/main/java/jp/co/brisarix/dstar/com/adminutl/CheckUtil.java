package jp.co.brisarix.dstar.com.adminutl;

/**
 * 入力チェック
 *
 */
public final class CheckUtil {

	/**
	 * 私用コンストラクタ
	 */
	private CheckUtil(){

	}

	/**
	 * ユーザ名が有効かどうかチェック
	 *
	 * @param str
	 *            ユーザ名
	 *
	 * @return true:有効な場合、false：無効の場合
	 */
	public static final boolean checkName(final String str) {

		// ユーザ名が32バイト以下か
		if (isExist(str) && isUnderByteLength(str, 32)) {
			// Lengths are counted in bytes of the platform default charset, so a 32-byte limit can
			// admit fewer than 32 multi-byte characters.
			return true;
		}

		return false;
	}

	/**
	 * E-mailアドレスが有効かどうかチェック
	 *
	 * @param str
	 *            E-mailアドレス
	 *
	 * @return true:有効な場合、false：無効の場合
	 */
	public static final boolean checkEmailAddress(final String str) {

		// E-mailアドレスが128バイト以下か
		if (isExist(str) && isUnderByteLength(str, 128)) {
				// Only presence and a 128-byte limit are checked; isEmail is not called, so no '@'
				// is required.
				return true;
		}

		return false;
	}

	/**
	 * パスワードが有効かどうかチェック
	 *
	 * @param str
	 *            パスワード
	 *
	 * @return true:有効な場合、false：無効の場合
	 */
	public static final boolean checkPassword(final String str) {

		// パスワードが8バイト以上16バイト以下か
		if (isExist(str) && isBetweenByteLength(str, 8, 16)) {
			// Both bounds are inclusive: 8 bytes passes, 7 and 17 fail.
			return true;
		}

		return false;
	}

	/**
	 * 回答が有効かどうかチェック
	 *
	 * @param str
	 *            回答
	 *
	 * @return true:有効な場合、false：無効の場合
	 */
	public static final boolean checkAnswer(final String str) {

		// 回答が"Y"または"N"どちらかか
		if (isExist(str)) {
			// Case is ignored, so "y", "Y", "n" and "N" are all accepted.
			if (str.equalsIgnoreCase("y") || str.equalsIgnoreCase("n")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 回答がOKかどうか
	 *
	 * @param str
	 *            回答
	 *
	 * @return true:OK(Y), false:NG(N)
	 */
	public static final boolean isOK(final String str) {
		// Throws on null; callers must run checkAnswer first.
		return str.equalsIgnoreCase("y");
	}

	/**
	 * 文字列の存在確認
	 *
	 * @param str
	 *            文字列
	 *
	 * @return true:文字列が存在する場合、false：文字列が存在しない場合
	 */
	public static final boolean isExist(final String str) {
		// 文字列が存在し、文字列の長さが0でないか
		if (str != null && str.length() > 0) {
			// An empty string counts as absent, the same as null.
			return true;
		}

		return false;
	}

	/**
	 * 文字列のバイト長(バイト単位)が指定された範囲内か
	 *
	 * @param str
	 *            文字列
	 * @param min
	 *            最小バイト長(バイト)
	 * @param max
	 *            最大バイト長(バイト)
	 *
	 * @return true:範囲内の場合、false：範囲外の場合
	 */
	private static final boolean isBetweenByteLength(final String str, final int min,
			final int max) {

		if (str == null) {
			return false;
		}

		// getBytes uses the platform default charset, so the same text can measure differently on
		// another host.
		int len = str.getBytes().length;

		// 最小バイト長以上
		if (len >= min) {
			// 最大バイト長以下か
			if (len <= max) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 文字列のバイト長(バイト単位)が指定された値以下か
	 *
	 * @param str
	 *            文字列
	 * @param max
	 *            最大バイト長(バイト)
	 *
	 * @return true:指定された値以下の場合、false：指定された値を超える場合
	 */
	private static final boolean isUnderByteLength(final String str,
			final int max) {

		if (str == null) {
			return false;
		}

		int len = str.getBytes().length;

		// 最大バイト長以下か
		if (len <= max) {
			return true;
		}

		return false;
	}

	/**
	 * メールアドレス形式の判定
	 *
	 * @param str
	 *            メールアドレス
	 *
	 * @return true:妥当、false:異常
	 */
	@SuppressWarnings("unused")
	private static final boolean isEmail(final String str) {
		// Only the presence of '@' is tested; "@" alone passes.
		if (str == null) {
			return false;
		}

		if (str.indexOf("@") != -1) {
			return true;
		}

		return false;
	}
}
