package jp.co.brisarix.dstar.com.command;

/**
 * ゲートウェイ情報
 *
 */
public class GwInfoFormat implements FileFormat {

	/**
	 * 種別
	 */
	private int type;

	/**
	 * ゲートウェイ局
	 */
	private String callsign;

	/**
	 * CRフラグ
	 */
	private int crflg;

	/**
	 * コンストラクタ
	 *
	 * @param type
	 *            種別
	 * @param callsign
	 *            ゲートウェイ局
	 * @param crflg
	 *            CRフラグ
	 */
	public GwInfoFormat(int type, String callsign, int crflg) {
		// Values are written exactly as given; a tab or newline inside callsign would shift the
		// fields of the output line.
		this.type = type;
		this.callsign = callsign;
		this.crflg = crflg;
	}

	/**
	 * ファイル文字列を取得する
	 *
	 * @return ファイル文字列
	 */
	public String getString() {
		// One record per line: type, callsign and CR flag separated by tabs, e.g. "1\tCALL\t0\n".
		StringBuffer buf = new StringBuffer();

		buf.append(type);
		buf.append("\t");
		buf.append(callsign);
		buf.append("\t");
		buf.append(crflg);
		buf.append("\n");

		return buf.toString();
	}
}
