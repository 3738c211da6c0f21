/*
 * Builds the table of log message texts indexed by numeric code, once at class load, and defines
 * the code strings that callers pass to ComLog. The texts come from the resource bundle
 * properties.LogMessage, keyed by three-digit zero-padded numbers. ComLog parses a code such as
 * "702" and indexes LOG_MESSAGE with it.
 */
package jp.co.brisarix.dstar.com.utl;

import java.text.DecimalFormat;
import java.util.ResourceBundle;

/**
 * ログ定数クラス
 * 
 */
public final class ComLogConst {

	/** リソースバンドル */
	private static ResourceBundle resource = null;
	/** ログメッセージ最大数 */
	public static final int LOG_MAX_NO = 1000;

	/** ログメッセージ */
	public static final String[] LOG_MESSAGE;

	/** 実行SQL */
	public static final String PUBLISHED_SQL = "011";
	/** ログイン */
	public static final String LOGIN = "101";
	/** ログアウト */
	public static final String LOGOUT = "102";
	/** METHOD開始 */
	public static final String METHOD_START = "111";
	/** METHOD終了 */
	public static final String METHOD_END = "112";
	/** コマンドタイムアウト */
	public static final String COMMAND_TIMEOUT = "699";

	/** 設定ファイルが開けない */
	public static final String SG_FILE_NOT_FOUND = "701";
	/** 設定ファイルの項目が異常 */
	public static final String SG_ITEM_ABNORMAL = "702";
	/** JDBC接続準備で異常発生 */
	public static final String DB_JDBC_ERROR = "703";
	/** データベース接続で異常発生 */
	public static final String DB_CONNECTION_ERROR = "704";
	/** DBアクセス処理で異常発生 */
	public static final String DB_HANDLING_ERROR = "705";
	/** DBクローズ処理で異常発生 */
	public static final String DB_CLOSE_ERROR = "706";

	/** システムエラー */
	public static final String SYSTEM_ERROR = "899";

	/**
	 * staticイニシャライザ
	 */
	static {
		synchronized (ComLogConst.class) {
			if (resource == null) {
				try {
					resource = ResourceBundle
							.getBundle("properties.LogMessage");
				} catch (Exception e) {
				}
			}

			// Slots 1 to 999 are filled. The loop starts at 1, so slot 0 stays null.
			LOG_MESSAGE = new String[LOG_MAX_NO];

			DecimalFormat bf = new DecimalFormat("000");
			for (int i = 1; i < LOG_MAX_NO; i++) {
				try {
					// DecimalFormat("000") turns 7 into "007" and 702 into "702". A missing key,
					// or a missing bundle that leaves resource null, is caught and stored as
					// "System Error.".
					LOG_MESSAGE[i] = resource.getString(bf.format(i));
				} catch (Exception e) {
					LOG_MESSAGE[i] = "System Error.";
				}
			}
		}
	}

	/**
	 * コンストラクタ
	 */
	private ComLogConst() {
	}
}
