package jp.co.brisarix.dstar.com.command;

/**
 * ユーザ情報
 *
 */
public class UserInfoFormat implements FileFormat {

	/**
	 * 種別
	 */
	private int type;

	/**
	 * コールサイン
	 */
	private String callsign;

	/**
	 * コンストラクタ
	 *
	 * @param type 種別
	 * @param callsign コールサイン
	 */
	public UserInfoFormat(int type, String callsign) {
		this.type = type;
		this.callsign = callsign;
	}

	/**
	 * ファイル文字列を取得する
	 *
	 * @return ファイル文字列
	 */
	public String getString() {
		// Two tab-separated fields and a newline, e.g. "2\tCALL\n".
		StringBuffer buf = new StringBuffer();

		buf.append(type);
		buf.append("\t");
		buf.append(callsign);
		buf.append("\n");

		return buf.toString();
	}
}
