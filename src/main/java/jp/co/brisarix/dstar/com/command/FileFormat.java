package jp.co.brisarix.dstar.com.command;

/**
 * ファイルインタフェース
 *
 */
public interface FileFormat {
	/**
	 * ファイル文字列を取得する
	 *
	 * @return ファイル文字列
	 */
	String getString();
}
