/*
 * Struts form bean for the terminal information screen, holding search state, three call sign
 * search fields, the admin flag and a prepared HTML list. The framework binds each property by
 * name through its getter and setter pair. No method relates one field to another.
 */
package jp.co.brisarix.dstar.form.terminal;

import org.apache.struts.action.ActionForm;

/**
* StrutsActionForm(端末情報用)。
*/

public final class TerminalInfoForm extends ActionForm {
	
	/**
	 * Fields start at 0, false and null until a setter runs.
	 */
	private int searchFlg;								//検索フラグ
	private int searchCount;							//検索カウント
	/**
	 * The target, area repeater and zone repeater call signs are independent strings; setting one
	 * leaves the others unchanged.
	 */
	private String txfldTargetCS;						//ターミナル(呼び出し)用CS
	private String txfldAreaRPTCS;						//エリアレピータCS
	private String txfldZoneRPTCS;						//ゾーンレピータCS
	private boolean admin_flg;							//管理者フラグ
	/**
	 * Markup is stored and returned exactly as set.
	 */
	private String listHtml;							//jsp向けHTML
	
	//管理者フラグのゲッター
	public boolean isAdmin_flg() {
		return admin_flg;
	}
	//管理者フラグのセッター
	public void setAdmin_flg(boolean admin_flg) {
		this.admin_flg = admin_flg;
	}	
	
	//listHTMLのゲッター
	public String getListHtml() {
		return listHtml;
	}
	//listHTMLのセッター
	public void setListHtml(String listHtml) {
		this.listHtml = listHtml;
	}
	//検索カウントのゲッター
	public int getSearchCount() {
		return this.searchCount;
	}
	//検索カウントのセッター
	public void setSearchCount(int searchCount) {
		this.searchCount = searchCount;
	}
	//検索フラグのゲッター
	public int getSearchFlg() {
		return this.searchFlg;
	}
	//検索フラグのセッター
	public void setSearchFlg(int searchFlg) {
		this.searchFlg = searchFlg;
	}
	//エリアレピータCSのゲッター
	public String getTxfldAreaRPTCS() {
		return this.txfldAreaRPTCS;
	}
	//エリアレピータCSのセッター
	public void setTxfldAreaRPTCS(String txfldAreaRPTCS) {
		this.txfldAreaRPTCS = txfldAreaRPTCS;
	}
	//ターミナル用CSのゲッター
	public String getTxfldTargetCS() {
		return this.txfldTargetCS;
	}
	//ターミナル用CSのセッター
	public void setTxfldTargetCS(String txfldTargetCS) {
		this.txfldTargetCS = txfldTargetCS;
	}
	//ゾーンレピータCSのゲッター
	public String getTxfldZoneRPTCS() {
		return this.txfldZoneRPTCS;
	}
	//ゾーンレピータCSのセッター
	public void setTxfldZoneRPTCS(String txfldZoneRPTCS) {
		this.txfldZoneRPTCS = txfldZoneRPTCS;
	}
}
