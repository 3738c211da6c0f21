/*
 * Loads the gateway daemon settings once, at class initialization, from the properties file whose
 * path comes from ComWebConst.DSIPSVD_PATH, and publishes them as public static fields for the
 * rest of the program. Each key is read in its own try block, so one bad entry cannot stop the
 * others. A missing, empty or invalid value is logged through ComLog as SG_ITEM_ABNORMAL with the
 * key name, then replaced by a fixed default. Reading any field first triggers ComWebConst and
 * ComLog initialization, and the class offers no way to reload the values.
 */
package jp.co.brisarix.dstar.com.utl;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * D-STAR　DSIPSVD定数クラス
 */
public final class ComDsipsvd {

	/** DSIPSVDコンフィグローダー */
	private static Properties configuration = null;

	/** 自分が信じるサーバーか */
	static public int IS_MY_TRUST_SERVER;
	/** ZR_CALLSIGN */
	static public String ZR_CALLSIGN;
	/** GW Web Version */
	static public String GW_WEB_VERSION;

	/** データベースドライバークラス */
	static public String DB_DRIVER;
	/** DBサーバーのIPアドレス */
	static public String DB_IP;
	/** DBサーバーのポート番号 */
	static public String DB_PORT;
	/** DBアクセスに使用するユーザー名 */
	static public String DB_USER;
	/** DBアクセスに使用するパスワード */
	static public String DB_PASSWORD;

	/** 設定反映コマンド */
	static public String DB_COMMAND_PATH;

	/**
	 * staticイニシャライザ
	 */
	static {
		synchronized (ComDsipsvd.class) {
			String className = "ComDsipsvd";
			String methodName = "static-init()";

			if (configuration == null) {
				try {
					// If opening or loading the file fails, the exception is only printed and
					// configuration stays an empty Properties object. Every getProperty below then
					// returns null, and each field falls through to its logged default.
					configuration = new Properties();
					try (FileInputStream fin = new FileInputStream(new File(
							ComWebConst.DSIPSVD_PATH))) {
						configuration.load(fin);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (configuration != null) {
				try {

					try {
						// Only 0 and 1 are accepted: "1" is kept, "2" lands in default and is
						// reset to 0, and a missing key makes parseInt(null) throw, which the
						// catch also turns into 0.
						IS_MY_TRUST_SERVER = Integer.parseInt(configuration
								.getProperty("IS_MY_TRUST_SERVER"));
						switch (IS_MY_TRUST_SERVER) {
						case 0:
						case 1:
							break;
						default:
							ComLog.out.sendLogMessage(ComLog.ERROR,
									"SYSTEM", className, methodName,
									ComLogConst.SG_ITEM_ABNORMAL,
									"IS_MY_TRUST_SERVER");
							IS_MY_TRUST_SERVER = 0;
							break;
						}
					} catch (Exception e) {
						ComLog.out.sendLogMessage(ComLog.ERROR, "SYSTEM",
								className, methodName,
								ComLogConst.SG_ITEM_ABNORMAL,
								"IS_MY_TRUST_SERVER");
						IS_MY_TRUST_SERVER = 0;
					}
					try {
						ZR_CALLSIGN = configuration
								.getProperty("ZR_CALLSIGN");
						// A missing or empty call sign is logged and stored as an empty string, so
						// readers get "" rather than null. GW_WEB_VERSION below follows the same
						// rule.
						if (ZR_CALLSIGN == null || ZR_CALLSIGN.equals("")) {
							ComLog.out.sendLogMessage(ComLog.ERROR,
									"SYSTEM", className, methodName,
									ComLogConst.SG_ITEM_ABNORMAL,
									"ZR_CALLSIGN");
							ZR_CALLSIGN = "";
						}
					} catch (Exception e) {
						ComLog.out.sendLogMessage(ComLog.ERROR, "SYSTEM",
								className, methodName,
								ComLogConst.SG_ITEM_ABNORMAL,
								"ZR_CALLSIGN");
						ZR_CALLSIGN = "";
					}
					try {
						GW_WEB_VERSION = configuration
								.getProperty("GW_WEB_VERSION");
						if (GW_WEB_VERSION == null
								|| GW_WEB_VERSION.equals("")) {
							ComLog.out.sendLogMessage(ComLog.ERROR,
									"SYSTEM", className, methodName,
									ComLogConst.SG_ITEM_ABNORMAL,
									"GW_WEB_VERSION");
							GW_WEB_VERSION = "";
						}
					} catch (Exception e) {
						ComLog.out.sendLogMessage(ComLog.ERROR, "SYSTEM",
								className, methodName,
								ComLogConst.SG_ITEM_ABNORMAL,
								"GW_WEB_VERSION");
						GW_WEB_VERSION="";
					}
					try {
						DB_DRIVER = configuration.getProperty("DB_DRIVER");
						if (DB_DRIVER == null || DB_DRIVER.equals("")) {
							ComLog.out.sendLogMessage(ComLog.ERROR,
									"SYSTEM", className, methodName,
									ComLogConst.SG_ITEM_ABNORMAL, "DB_DRIVER");
							// Falls back to the PostgreSQL JDBC driver class name, both when the
							// key is empty and when reading it throws.
							DB_DRIVER = "org.postgresql.Driver";
						}
					} catch (Exception e) {
						ComLog.out.sendLogMessage(ComLog.ERROR, "SYSTEM",
								className, methodName,
								ComLogConst.SG_ITEM_ABNORMAL, "DB_DRIVER");
						DB_DRIVER = "org.postgresql.Driver";
					}

					try {
						// DB_IP, DB_PORT, DB_USER and DB_PASSWORD have no fallback value and
						// become empty strings after logging. DB_PORT stays a String and is never
						// checked for being numeric.
						DB_IP = configuration.getProperty("DB_IP");
						if (DB_IP == null || DB_IP.equals("")) {
							ComLog.out.sendLogMessage(ComLog.ERROR,
									"SYSTEM", className, methodName,
									ComLogConst.SG_ITEM_ABNORMAL, "DB_IP");
							DB_IP = "";
						}
					} catch (Exception e) {
						ComLog.out.sendLogMessage(ComLog.ERROR, "SYSTEM",
								className, methodName,
								ComLogConst.SG_ITEM_ABNORMAL, "DB_IP");
						DB_IP = "";
					}

					try {
						DB_PORT = configuration.getProperty("DB_PORT");
						if (DB_PORT == null || DB_PORT.equals("")) {
							ComLog.out.sendLogMessage(ComLog.ERROR,
									"SYSTEM", className, methodName,
									ComLogConst.SG_ITEM_ABNORMAL, "DB_PORT");
							DB_PORT = "";
						}
					} catch (Exception e) {
						ComLog.out.sendLogMessage(ComLog.ERROR, "SYSTEM",
								className, methodName,
								ComLogConst.SG_ITEM_ABNORMAL, "DB_PORT");
						DB_PORT = "";
					}

					try {
						DB_USER = configuration.getProperty("DB_USER");
						if (DB_USER == null || DB_USER.equals("")) {
							ComLog.out.sendLogMessage(ComLog.ERROR,
									"SYSTEM", className, methodName,
									ComLogConst.SG_ITEM_ABNORMAL, "DB_USER");
							DB_USER = "";
						}
					} catch (Exception e) {
						ComLog.out.sendLogMessage(ComLog.ERROR, "SYSTEM",
								className, methodName,
								ComLogConst.SG_ITEM_ABNORMAL, "DB_USER");
						DB_USER = "";
					}

					try {
						DB_PASSWORD = configuration.getProperty("DB_PASSWORD");
						if (DB_PASSWORD == null || DB_PASSWORD.equals("")) {
							ComLog.out.sendLogMessage(ComLog.ERROR,
									"SYSTEM", className, methodName,
									ComLogConst.SG_ITEM_ABNORMAL,
									"DB_PASSWORD");
							DB_PASSWORD = "";
						}
					} catch (Exception e) {
						ComLog.out.sendLogMessage(ComLog.ERROR, "SYSTEM",
								className, methodName,
								ComLogConst.SG_ITEM_ABNORMAL, "DB_PASSWORD");
						DB_PASSWORD = "";
					}

					try {
						DB_COMMAND_PATH = configuration
								.getProperty("DB_COMMAND_PATH");
						if (DB_COMMAND_PATH == null
								|| DB_COMMAND_PATH.equals("")) {
							ComLog.out
									.sendLogMessage(ComLog.ERROR,
											"SYSTEM", className,
											methodName,
											ComLogConst.SG_ITEM_ABNORMAL,
											"DB_COMMAND_PATH");
							// The default command directory is used both when the key is empty and
							// when reading it throws.
							DB_COMMAND_PATH = "/opt/products/dstar/dstar_gw/dsipsvd/command/";
						}
					} catch (Exception e) {
						ComLog.out.sendLogMessage(ComLog.ERROR, "SYSTEM",
								className, methodName,
								ComLogConst.SG_ITEM_ABNORMAL, "DB_COMMAND_PATH");
						DB_COMMAND_PATH = "/opt/products/dstar/dstar_gw/dsipsvd/command/";
					}

				} catch (Exception e) {
					// An exception escaping the per-key blocks, for example from ComLog itself, is
					// only printed, so class initialization still completes.
					e.printStackTrace();
				}
			} else {
				// Reached only when configuration is null. It logs SG_FILE_NOT_FOUND with the file
				// path and assigns the trust flag and database fields their usual defaults.
				ComLog.out.sendLogMessage(ComLog.ERROR, "SYSTEM",
						className, methodName, ComLogConst.SG_FILE_NOT_FOUND,
						ComWebConst.DSIPSVD_PATH);

				IS_MY_TRUST_SERVER = 0;
				DB_DRIVER = "org.postgresql.Driver";
				DB_IP = "";
				DB_PORT = "";
				DB_USER = "";
				DB_PASSWORD = "";
				DB_COMMAND_PATH = "/opt/products/dstar/dstar_gw/dsipsvd/command/";
			}
		}

	}

	/**
	 * コンストラクタ
	 */
	private ComDsipsvd() {
	}
}
