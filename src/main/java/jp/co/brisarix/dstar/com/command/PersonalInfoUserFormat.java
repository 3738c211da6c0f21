/*
 * Turns a personal-information form into one tab-separated line holding the callsign plus three
 * flag-and-value pairs. A field is sent with flag 1 only when its checkbox value is non-null.
 * Otherwise it keeps flag 0 and an empty value, so the line always has seven columns.
 */
package jp.co.brisarix.dstar.com.command;

import jp.co.brisarix.dstar.form.personalinfo.PersonalInfoForm;

/**
 * パーソナル情報ユーザー情報
 *
 */
public class PersonalInfoUserFormat implements FileFormat {

	/**
	 * コールサイン
	 */
	private String callsign;

	/**
	 * ユーザー名変更フラグ
	 */
	private int un_flg;

	/**
	 * ユーザー名
	 */
	private String username;

	/**
	 * E-mail変更フラグ
	 */
	private int em_flg;

	/**
	 * E-mail
	 */
	private String email;

	/**
	 * パスワード変更フラグ
	 */
	private int ps_flg;

	/**
	 * パスワード
	 */
	private String password;

	/**
	 * コンストラクタ
	 *
	 * @param form
	 *            パーソナル情報フォーム
	 * @param callsign
	 *            コールサイン
	 */
	public PersonalInfoUserFormat(PersonalInfoForm form, String callsign) {

		this.callsign = callsign;

		// These defaults write an unchecked field as 0 followed by an empty column; a name-only
		// change for JA1ABC gives the columns JA1ABC, 1, Taro, 0, empty, 0, empty.
		this.un_flg = 0;
		this.username = "";
		this.em_flg = 0;
		this.email = "";
		this.ps_flg = 0;
		this.password = "";

		if (form.getChbxName() != null) {
			this.un_flg = 1;
			this.username = form.getTxfldName();
		}

		if (form.getChbxEmail() != null) {
			this.em_flg = 1;
			this.email = form.getTxfldEmail();
		}

		// The password column takes the value of getPasswordHash rather than the raw text field.
		if (form.getChbxPassword() != null) {
			this.ps_flg = 1;

			// パスワードはハッシュ化
			this.password = form.getPasswordHash();
		}
	}

	/**
	 * ファイル文字列を取得する
	 *
	 * @return ファイル文字列
	 */
	public String getString() {

		StringBuffer buf = new StringBuffer();

		buf.append(callsign);
		buf.append("\t");
		buf.append(un_flg);
		buf.append("\t");
		buf.append(username);
		buf.append("\t");
		buf.append(em_flg);
		buf.append("\t");
		buf.append(email);
		buf.append("\t");
		buf.append(ps_flg);
		buf.append("\t");
		buf.append(password);
		buf.append("\n");

		return buf.toString();
	}
}
