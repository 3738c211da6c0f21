package jp.co.brisarix.dstar.com.command;

/**
 * 無線端末管理情報
 *
 */
public class TerminalInfoFormat implements FileFormat {

	/**
	 * 種別
	 */
	private int type;

	/**
	 * コールサイン
	 */
	private String callsign;

	/**
	 * ブラックフラグ
	 */
	private int blflg;

	/**
	 * コンストラクタ
	 *
	 * @param type
	 *            種別
	 * @param callsign
	 *            コールサイン
	 * @param blflg
	 *            ブラックフラグ
	 */
	public TerminalInfoFormat(int type, String callsign, int blflg) {
		// Values are written exactly as given; tabs or newlines in callsign would break the line
		// format.
		this.type = type;
		this.callsign = callsign;
		this.blflg = blflg;
	}

	/**
	 * ファイル文字列を取得する
	 *
	 * @return ファイル文字列
	 */
	public String getString() {
		// One record per line: type, callsign and black flag separated by tabs, e.g.
		// "1\tCALL\t1\n".
		StringBuffer buf = new StringBuffer();

		buf.append(type);
		buf.append("\t");
		buf.append(callsign);
		buf.append("\t");
		buf.append(blflg);
		buf.append("\n");

		return buf.toString();
	}
}
