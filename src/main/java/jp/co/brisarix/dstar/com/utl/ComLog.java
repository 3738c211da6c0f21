/*
 * Wraps a single log4j Logger behind one shared instance, ComLog.out, created when the class
 * loads. The private constructor creates the log folder and configures log4j from the XML path in
 * ComWebConst, falling back to log4j.xml. The three public methods turn a numeric message code
 * into "[code]" plus the matching ComLogConst.LOG_MESSAGE text, optionally followed by a value or
 * a stack trace. All three hand the result to sendMessage, which prefixes class, method and
 * category and dispatches by the level string.
 */
package jp.co.brisarix.dstar.com.utl;

import java.io.File;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Log4jのラッパークラス
 * 
 */
public class ComLog {

	/** ログレベル info */
	public static final String INFO = "INFO";
	/** ログレベル warn */
	public static final String WARN = "WARN";
	/** ログレベル error */
	public static final String ERROR = "ERROR";
	/** ログレベル debug */
	public static final String DEBUG = "DEBUG";

	/** Logger */
	private Logger log = Logger.getLogger(ComLog.class.getName());

	/** デフォルトインスタンス */
	public static ComLog out = new ComLog();

	// ----------------------------------------------------------------------------------------------------
	// コンストラクタ
	// ----------------------------------------------------------------------------------------------------

	/**
	 * コンストラクタ
	 */
	private ComLog() {
		try {
			// Reading these fields initializes ComWebConst if it has not been already. If that
			// initialization fails, the resulting ExceptionInInitializerError is swallowed below,
			// and out is still created, only without the folder or log4j configuration.
			String logFolder = ComWebConst.LOG_FOLDER;
			String log4jXmlFolder = ComWebConst.LOG4J_XML_FOLDER;
			File logDir = new File(logFolder);
			logDir.mkdirs();
			try {
				DOMConfigurator.configure(log4jXmlFolder);
			} catch (Exception e) {
				// Fallback used only when configuring from the configured path throws.
				DOMConfigurator.configure("log4j.xml");
			}
		} catch (ExceptionInInitializerError e) {
		}
	}

	// ----------------------------------------------------------------------------------------------------
	// メイン処理
	// ----------------------------------------------------------------------------------------------------

	/**
	 * ロギングを行う(番号のみ)
	 * 
	 * @param level
	 *            ログのレベル
	 * @param category
	 *            ログのカテゴリ
	 * @param className
	 *            ログ出力時のクラス指定
	 * @param methodName
	 *            ログ出力時のメソッド指定
	 * @param code
	 *            ログ出力番号
	 */
	public void sendLogNo(String level, String category, String className,
			String methodName, String code) {
		int codeInt = 0;
		try {
			// A non-numeric or null code leaves codeInt at 0. ComLogConst never fills
			// LOG_MESSAGE[0], so the text "null" is appended. Numeric codes must lie in 0 to 999,
			// the array length.
			codeInt = Integer.parseInt(code);
		} catch (Exception e) {
		}
		StringBuffer message = new StringBuffer();
		message.append("[");
		message.append(code);
		message.append("]");
		// For code "701" the buffer reads "[701]" followed by the text loaded for key 701.
		message.append(ComLogConst.LOG_MESSAGE[codeInt]);
		sendMessage(level, category, className, methodName, message.toString());
	}

	/**
	 * ロギングを行う(番号、メッセージ)
	 * 
	 * @param level
	 *            ログのレベル
	 * @param category
	 *            ログのカテゴリ
	 * @param className
	 *            ログ出力時のクラス指定
	 * @param methodName
	 *            ログ出力時のメソッド指定
	 * @param code
	 *            ログ出力番号
	 * @param value
	 *            ログ出力メッセージ
	 */
	public void sendLogMessage(String level, String category,
			String className, String methodName, String code, String value) {
		int codeInt = 0;
		try {
			codeInt = Integer.parseInt(code);
		} catch (Exception e) {

		}
		StringBuffer message = new StringBuffer();
		// Unlike the other two builders, this one starts with a space and separates the value by
		// two spaces, e.g. " [702]<text>  DB_IP".
		message.append(" [");
		message.append(code);
		message.append("]");
		message.append(ComLogConst.LOG_MESSAGE[codeInt]);
		message.append("  ");
		message.append(value);
		sendMessage(level, category, className, methodName, message.toString());
	}

	/**
	 * ロギングを行う(エラー...)
	 * 
	 * @param level
	 *            ログのレベル
	 * @param category
	 *            ログのカテゴリ
	 * @param className
	 *            ログ出力時のクラス指定
	 * @param methodName
	 *            ログ出力時のメソッド指定
	 * @param code
	 *            ログ出力番号
	 * @param e
	 *            例外情報
	 */
	public void sendLogException(String level, String category,
			String className, String methodName, String code, Throwable e) {
		int codeInt = 0;
		try {
			codeInt = Integer.parseInt(code);
		} catch (Exception e1) {
		}
		StringBuffer message = new StringBuffer();
		message.append("[");
		message.append(code);
		message.append("]");
		message.append(ComLogConst.LOG_MESSAGE[codeInt]);
		message.append("  ");

		// The exception message (possibly "null") and each stack frame go on their own lines, so
		// one log entry spans many lines. The cause chain is not included.
		StackTraceElement[] stes = e.getStackTrace();
		message.append("\n");
		message.append(e.getMessage());
		for (int i = 0; i < stes.length; i++) {
			message.append("\n");
			message.append(stes[i]);
		}
		sendMessage(level, category, className, methodName, message.toString());
	}

	/**
	 * ロギングを行う(共通出力)
	 * 
	 * @param level
	 *            ログのレベル
	 * @param category
	 *            ログのカテゴリ
	 * @param className
	 *            ログ出力時のクラス指定
	 * @param methodName
	 *            ログ出力時のメソッド指定
	 * @param message1
	 *            ログメッセージ
	 */
	private void sendMessage(String level, String category, String className,
			String methodName, String message1) {
		// The final layout is "className, methodName [category]" directly followed by message1,
		// e.g. "ComDsipsvd, static-init() [SYSTEM] [702]...".
		StringBuffer message = new StringBuffer();
		message.append(className);
		message.append(", ");
		message.append(methodName);
		message.append(" [");
		message.append(category);
		message.append("]");
		message.append(message1);

		String sendMessage = message.toString();
		// Levels are matched by exact string against the four constants. Any other value,
		// including null, writes nothing.
		if (INFO.equals(level)) {
			log.info(sendMessage);
		} else if (WARN.equals(level)) {
			log.warn(sendMessage);
		} else if (ERROR.equals(level)) {
			log.error(sendMessage);
		} else if (DEBUG.equals(level)) {
			log.debug(sendMessage);
		}
	}
}
