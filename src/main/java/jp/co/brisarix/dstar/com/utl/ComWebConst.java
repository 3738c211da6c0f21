/*
 * Loads the web application constants once at class load from the resource bundle
 * properties.Constant. These cover file paths for the gateway config and logging, the database URL
 * and JNDI pool name, the settings command and its timeout, and display limits. Each entry falls
 * back to a fixed default when it is missing or invalid. ComLog reads LOG_FOLDER and
 * LOG4J_XML_FOLDER and ComDsipsvd reads DSIPSVD_PATH, while this class reports its own errors
 * through ComLog.
 */
package jp.co.brisarix.dstar.com.utl;

import java.util.ResourceBundle;

/**
 * D-STAR 共通定数クラス
 */
public final class ComWebConst {

	/** リソースバンドル */
	private static ResourceBundle resource = null;

	/** DSIPSVDコンフィグファイルのパス */
	static public String DSIPSVD_PATH;
	
	/** ログ設定ファイルのパス */
	static public String LOG4J_XML_FOLDER;

	/** ログとして出力するフォルダ */
	static public String LOG_FOLDER;

	/** データベース接続URL */
	static public String DB_URL;
	/** データベース接続POOL */
	static public String DB_POOL;
	/** 設定反映コマンド */
	static public String DB_COMMAND;
	/** 設定反映コマンドタイムアウト時間（秒） */
	public static int DB_COMMAND_TIMEOUT;

	/** 個別情報表示数 */
	public static int PER_INFO_INDICATION_NUM;

	/** 検索画面の最大表示数 */
	public static int SEARCH_DISP_MAX;

	/** user表示 */
	public static int VISIBLE_USER_MAX;
	/** terminal表示 */
	public static int VISIBLE_TERMINAL_MAX;
	/** gateway表示 */
	public static int VISIBLE_GW_MAX;
	/** multicast表示 */
	public static int VISIBLE_MULTICAST_MAX;

	/**
	 * staticイニシャライザ
	 */
	static {
		synchronized (ComWebConst.class) {
			String className = "ComWebConst";
			String methodName = "static-init()";
			if (resource == null) {
				try {
					// On failure resource stays null, and the else branch below assigns every
					// default at once.
					resource = ResourceBundle.getBundle("properties.Constant");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (resource != null) {
				try {

					try {
						// For the two log paths, DSIPSVD_PATH, DB_URL and DB_POOL, a missing or
						// empty key silently takes the default without a log entry. getString
						// throws MissingResourceException for an absent key, and the catch handles
						// that the same way.
						LOG4J_XML_FOLDER = resource.getString("LOG4J_XML_FOLDER");
						if (LOG4J_XML_FOLDER == null
								|| LOG4J_XML_FOLDER.equals("")) {
							LOG4J_XML_FOLDER = "$CATALINA_HOME/webapps/D-STAR/WEB-INF/log4j.xml";
						}
					} catch (Exception e) {
						LOG4J_XML_FOLDER = "$CATALINA_HOME/webapps/D-STAR/WEB-INF/log4j.xml";
					}
					
					try {
						LOG_FOLDER = resource.getString("LOG_FOLDER");
						if (LOG_FOLDER == null
								|| LOG_FOLDER.equals("")) {
							LOG_FOLDER = "$CATALINA_HOME/webapps/D-STAR/WEB-INF/log/";
						}
					} catch (Exception e) {
						LOG_FOLDER = "$CATALINA_HOME/webapps/D-STAR/WEB-INF/log/";
					}
					
					try {
						DSIPSVD_PATH = resource.getString("DSIPSVD_PATH");
						if (DSIPSVD_PATH == null
								|| DSIPSVD_PATH.equals("")) {
							DSIPSVD_PATH = "/opt/products/dstar/dstar_gw/dsipsvd/dsipsvd.conf";
						}
					} catch (Exception e) {
						DSIPSVD_PATH = "/opt/products/dstar/dstar_gw/dsipsvd/dsipsvd.conf";
					}
					
					try {
						DB_URL = resource.getString("DB_URL");
						if (DB_URL == null || DB_URL.equals("")) {
							DB_URL = "jdbc:postgresql:postgres";
						}
					} catch (Exception e) {
						DB_URL = "jdbc:postgresql:postgres";
					}

					try {
						DB_POOL = resource.getString("DB_POOL");
						if (DB_POOL == null || DB_POOL.equals("")) {
							DB_POOL = "java:comp/env/jdbc/postgres";
						}
					} catch (Exception e) {
						DB_POOL = "java:comp/env/jdbc/postgres";
					}

					try {
						// Unlike the entries above, an empty DB_COMMAND value is kept as it is.
						// Only an absent key is logged and replaced with the default script path.
						DB_COMMAND = resource.getString("DB_COMMAND");
					} catch (Exception e) {
						ComLog.out.sendLogMessage(ComLog.ERROR,
								"SYSTEM", className, methodName,
								ComLogConst.SG_ITEM_ABNORMAL,
								"DB_COMMAND");
						DB_COMMAND = "/opt/products/dstar/dstar_gw/dsipsvd/dbupdate.sh";						
					}

					//読み込み失敗時は30秒を設定する
					try {
						// Any value parseInt rejects, such as "30s" or an absent key, is logged
						// and replaced by 30 seconds. A negative or zero number is accepted
						// unchanged.
						DB_COMMAND_TIMEOUT = Integer.parseInt(resource.getString("DB_COMMAND_TIMEOUT"));
					} catch (Exception e) {
						ComLog.out.sendLogMessage(ComLog.ERROR,
								"SYSTEM", className, methodName,
								ComLogConst.SG_ITEM_ABNORMAL, "DB_COMMAND_TIMEOUT");
						DB_COMMAND_TIMEOUT = 30;
					}

					try {
						// Same pattern, with a default of 8 for the per-item display count and
						// 1000 for search results.
						PER_INFO_INDICATION_NUM = Integer.parseInt(resource.getString("PER_INFO_INDICATION_NUM"));
					} catch (Exception e) {
						ComLog.out.sendLogMessage(ComLog.ERROR,
								"SYSTEM", className, methodName,
								ComLogConst.SG_ITEM_ABNORMAL, "PER_INFO_INDICATION_NUM");
						PER_INFO_INDICATION_NUM = 8;
					}
					
					try {
						SEARCH_DISP_MAX = Integer.parseInt(resource.getString("SEARCH_DISP_MAX"));
					} catch (Exception e) {
						ComLog.out.sendLogMessage(ComLog.ERROR,
								"SYSTEM", className, methodName,
								ComLogConst.SG_ITEM_ABNORMAL,
								"SEARCH_DISP_MAX");
						SEARCH_DISP_MAX = 1000;						
					}
					
					//読み込み失敗時は10を設定する
					try {
						// The user, terminal and gateway limits default to 10 and the multicast
						// limit to 4.
						VISIBLE_USER_MAX = Integer.parseInt(resource.getString("VISIBLE_USER_MAX"));
					} catch (Exception e) {
						ComLog.out.sendLogMessage(ComLog.ERROR,
								"SYSTEM", className, methodName,
								ComLogConst.SG_ITEM_ABNORMAL,
								"VISIBLE_USER_MAX");
						VISIBLE_USER_MAX = 10;
					}

					try {
						VISIBLE_TERMINAL_MAX = Integer.parseInt(resource.getString("VISIBLE_TERMINAL_MAX"));
					} catch (Exception e) {
						ComLog.out.sendLogMessage(ComLog.ERROR,
								"SYSTEM", className, methodName,
								ComLogConst.SG_ITEM_ABNORMAL,
								"VISIBLE_TERMINAL_MAX");
						VISIBLE_TERMINAL_MAX = 10;
					}
					
					try {
						VISIBLE_GW_MAX = Integer.parseInt(resource.getString("VISIBLE_GW_MAX"));
					} catch (Exception e) {
						ComLog.out.sendLogMessage(ComLog.ERROR,
								"SYSTEM", className, methodName,
								ComLogConst.SG_ITEM_ABNORMAL,
								"VISIBLE_GW_MAX");
						VISIBLE_GW_MAX = 10;
					}
					
					try {
						VISIBLE_MULTICAST_MAX = Integer.parseInt(resource.getString("VISIBLE_MULTICAST_MAX"));
					} catch (Exception e) {
						ComLog.out.sendLogMessage(ComLog.ERROR,
								"SYSTEM", className, methodName,
								ComLogConst.SG_ITEM_ABNORMAL,
								"VISIBLE_MULTICAST_MAX");
						VISIBLE_MULTICAST_MAX = 4;
					}

				} catch (Exception e) {
					// An exception escaping a catch block, such as one thrown by ComLog, is only
					// printed. Any fields not yet reached keep their Java defaults of null or 0.
					e.printStackTrace();
				}
			} else {
				// The log paths are assigned before the first ComLog call because, if ComLog is
				// first loaded from inside this initializer, its constructor reads LOG_FOLDER and
				// LOG4J_XML_FOLDER as they stand at that moment.
				LOG4J_XML_FOLDER = "$CATALINA_HOME/webapps/D-STAR/WEB-INF/log4j.xml";
				LOG_FOLDER = "$CATALINA_HOME/webapps/D-STAR/WEB-INF/log/";
				DSIPSVD_PATH = "/opt/products/dstar/dstar_gw/dsipsvd/dsipsvd.conf";
				
				// 設定ファイルが開けない
				ComLog.out.sendLogNo(ComLog.ERROR, "SYSTEM", className,
						methodName, ComLogConst.SG_FILE_NOT_FOUND);

				// データベース接続URL
				DB_URL = "jdbc:postgresql:postgres";
				// データベース接続POOL
				DB_POOL = "java:comp/env/jdbc/postgres";
		        // 設定反映
		        DB_COMMAND = "/opt/products/dstar/dstar_gw/dsipsvd/dbupdate.sh";
				//３０秒をﾃﾞﾌｫﾙﾄﾀｲﾑｱｳﾄ値に設定
				DB_COMMAND_TIMEOUT = 30;
				// 個別情報表示数 
				PER_INFO_INDICATION_NUM = 8;
				// 検索表示数
				SEARCH_DISP_MAX = 1000;
				// user表示数
				VISIBLE_USER_MAX = 10;
				// terminal表示数
				VISIBLE_TERMINAL_MAX = 10;
				// gateway表示数
				VISIBLE_GW_MAX = 10;
				// multicast表示数
				VISIBLE_MULTICAST_MAX = 4;
			}
		}
	}

	/**
	 * コンストラクタ
	 */
	private ComWebConst() {
	}
}
