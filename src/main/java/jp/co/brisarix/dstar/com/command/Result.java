package jp.co.brisarix.dstar.com.command;

/**
 * IPサーバ結果
 *
 */
public class Result {

	/**
	 * エラーコード
	 */
	private int error_code;

	/**
	 * SUCCESS
	 */
	public static final int RESULT_OK = 0;

	/**
	 * ERROR
	 */
	public static final int RESULT_ERROR = 500;

	/**
	 * TIME OUT
	 */
	public static final int RESULT_TIMEOUT = 699;

	/**
	 * コンストラクタ
	 * @param error_code エラーコード
	 */
	public Result(int error_code) {
		// Codes from the output file are stored unchecked, so values other than 0, 500 and 699 can
		// appear.
		this.error_code = error_code;
	}

	/**
	 * 成功したかどうかを調べる
	 *
	 * @return 成功した場合：true、失敗した場合：false
	 */
	public boolean isOK() {
		// Only 0 counts as success; timeout 699 and error 500 both count as failures.
		return (error_code == Result.RESULT_OK);
	}

	/**
	 * エラーコードを取得する
	 *
	 * @return エラーコード
	 */
	public int getErrorCode() {
		return error_code;
	}
}
