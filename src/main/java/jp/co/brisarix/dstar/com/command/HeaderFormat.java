package jp.co.brisarix.dstar.com.command;

/**
 * ヘッダ情報
 *
 */
public class HeaderFormat implements FileFormat {

	/**
	 * ゲートウェイデータ更新
	 */
	public static final int GW_INFO_UPDATE = 3;

	/**
	 * 無線端末管理テーブル情報更新
	 */
	public static final int TERMINAL_INFO_UPDATE = 4;

	/**
	 * ユーザー認証用情報更新
	 */
	public static final int PERSONAL_INFO_UPDATE = 5;

	/**
	 * ユーザー情報更新
	 */
	public static final int USER_INFO_UPDATE = 6;

	/**
	 * コマンドコード
	 */
	private int code;

	/**
	 * 件数
	 */
	private int num;

	/**
	 * コンストラクタ
	 *
	 * @param code
	 * 			コマンドコード
	 * @param num
	 *            件数
	 */
	public HeaderFormat(int code, int num) {
		// num is written as given; nothing checks it against the number of records that follow in
		// the file.
		this.code = code;
		this.num = num;
	}

	/**
	 * ファイル文字列を取得する
	 *
	 * @return ファイル文字列
	 */
	public String getString() {
		// Header line: command code and count separated by a tab, e.g. "3\t2\n" for a gateway data
		// update with two records.
		StringBuffer buf = new StringBuffer();

		buf.append(code);
		buf.append("\t");
		buf.append(num);
		buf.append("\n");

		return buf.toString();
	}
}
