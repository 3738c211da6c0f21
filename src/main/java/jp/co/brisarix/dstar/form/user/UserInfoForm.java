/*
 * Holds, as a Struts ActionForm, a callsign, a boolean admin flag, an int user count, an int
 * search flag and a pagination HTML string. The callsign has two accessor pairs, callsign and
 * txfldCallsign, that both read and write the same field.
 */
package jp.co.brisarix.dstar.form.user;

import org.apache.struts.action.ActionForm;

public final class UserInfoForm extends ActionForm {

	/** コールサイン */
	private String txfldCallsign;

	/** 執行権限フラグ */
	private boolean admin_flg;

	/** ユーザ数 */
	private int searchCount;

	/** 検索フラグ */
	private int searchFlg;

	/** ページネーション */
	private String listHtml;

	/** コールサイン */
	public String getCallsign() {
		// Returns the same field as getTxfldCallsign, so a value set through either setter is seen
		// by both getters.
		return txfldCallsign;
	}

	/** コールサイン */
	public void setCallsign(String txfldCallsign) {
		this.txfldCallsign = txfldCallsign;
	}

	/** ページネーション */
	public String getListHtml() {
		return listHtml;
	}

	/** ページネーション */
	public void setListHtml(String listHtml) {
		this.listHtml = listHtml;
	}

	/**
	 * ユーザ数getter
	 *
	 * @return searchCount
	 */
	public int getSearchCount() {
		return searchCount;
	}

	/**
	 * ユーザ数setter
	 *
	 * @param searchCount
	 */
	public void setSearchCount(int searchCount) {
		this.searchCount = searchCount;
	}

	/**
	 * 検索フラグgetter
	 *
	 * @return searchFlg
	 */
	public int getSearchFlg() {
		return searchFlg;
	}

	/**
	 * 検索フラグsetter
	 *
	 * @param searchFlg
	 */
	public void setSearchFlg(int searchFlg) {
		this.searchFlg = searchFlg;
	}

	/**
	 * コールサインgetter
	 *
	 * @return txfldCallsign
	 */
	public String getTxfldCallsign() {
		return txfldCallsign;
	}

	/**
	 * コールサインsetter
	 *
	 * @param txfldCallsign
	 */
	public void setTxfldCallsign(String txfldCallsign) {
		this.txfldCallsign = txfldCallsign;
	}

	/**
	 * With this is/set pair the bean property is named admin_flg, underscore included, so request
	 * parameters bind only under that name.
	 */
	public boolean isAdmin_flg() {
		return admin_flg;
	}

	public void setAdmin_flg(boolean admin_flg) {
		this.admin_flg = admin_flg;
	}

}
