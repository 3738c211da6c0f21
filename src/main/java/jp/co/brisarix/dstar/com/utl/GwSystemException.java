package jp.co.brisarix.dstar.com.utl;

/**
 * ゲートウェイWebのシステム例外の親クラス
 */
public class GwSystemException extends Exception {

	/**
	 * 原因となった例外と発生元メソッド名を保持します。
	 * @param e 原因となった例外
	 * @param methodName 発生元メソッド名
	 */
	public GwSystemException(Throwable e, String methodName) {
		// The method name becomes the exception message, so getMessage() answers it rather than
		// the cause's text.
		super(methodName, e);
	}

	/**
	 * 原因となった例外を保持します。
	 * @param e 原因となった例外
	 */
	public GwSystemException(Throwable e) {
		super(e);
	}

	/**
	 * エラーコードを保持します。
	 * @param errCode エラーコード
	 */
	public GwSystemException(String errCode) {
		super(errCode);
	}
}
