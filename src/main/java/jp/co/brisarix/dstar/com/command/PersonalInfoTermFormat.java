package jp.co.brisarix.dstar.com.command;

/**
 * パーソナル情報管理情報
 *
 */
public class PersonalInfoTermFormat implements FileFormat {

	/**
	 * 種別
	 */
	private int type;

	/**
	 * 局コールサイン
	 */
	private String term_cs;

	/**
	 * コールサイン
	 */
	private String user_cs;

	/**
	 * エリア局コールサイン
	 */
	private String area_cs;

	/**
	 * ゾーンレピータコールサイン
	 */
	private String zone_cs;

	/**
	 * 登録中のゾーンレピータコールサイン
	 */
	private String regzone_cs;

	/**
	 * コンピュータ名
	 */
	private String pcname;

	/**
	 * IPアドレス
	 */
	private String ipadd;

	/**
	 * コンストラクタ
	 *
	 * @param type
	 *            種別
	 * @param term_cs
	 *            局コールサイン
	 * @param user_cs
	 *            コールサイン
	 * @param area_cs
	 *            エリア局コールサイン
	 * @param zone_cs
	 *            ゾーンレピータコールサイン
	 * @param regzone_cs
	 *            登録中ゾーンレピータコールサイン
	 * @param pcname
	 *            コンピュータ名
	 * @param ipadd
	 *            IPアドレス
	 */
	public PersonalInfoTermFormat(int type, String term_cs, String user_cs, String area_cs,
			String zone_cs, String regzone_cs, String pcname, String ipadd) {
		this.type = type;
		this.term_cs = term_cs;
		this.user_cs = user_cs;
		this.area_cs = area_cs;
		this.zone_cs = zone_cs;
		this.regzone_cs = regzone_cs;
		this.pcname = pcname;
		this.ipadd = ipadd;
	}

	/**
	 * ファイル文字列を取得する
	 *
	 * @return ファイル文字列
	 */
	public String getString() {
		// Eight tab-separated fields on one line, in constructor order, ending in a newline.
		StringBuffer buf = new StringBuffer();

		// A null field is appended as the text "null", not as an empty field.
		buf.append(type);
		buf.append("\t");
		buf.append(term_cs);
		buf.append("\t");
		buf.append(user_cs);
		buf.append("\t");
		buf.append(area_cs);
		buf.append("\t");
		buf.append(zone_cs);
		buf.append("\t");
		buf.append(regzone_cs);
		buf.append("\t");
		buf.append(pcname);
		buf.append("\t");
		buf.append(ipadd);
		buf.append("\n");

		return buf.toString();
	}
}
