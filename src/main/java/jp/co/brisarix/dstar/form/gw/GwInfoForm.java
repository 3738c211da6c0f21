/*
 * Struts form bean for the gateway screen: the framework binds its properties from request
 * parameters by name, and the view reads them back along with a prepared HTML list string. The
 * call sign is reachable under two property names, callsign and txfldCallsign, which share one
 * field.
 */
package jp.co.brisarix.dstar.form.gw;

import org.apache.struts.action.ActionForm;

/**
* StrutsActionForm(ゲートウェイ用)。
*/

public final class GwInfoForm extends ActionForm {
	
	/**
	 * Primitive fields start at 0 and false, and strings at null, until a setter runs.
	 */
	private int searchFlg;								//検索フラグ
	private int searchCount;							//検索カウント
	private String txfldCallsign;						//コールサイン
	private boolean	rdbtnSort_flg;						//ソート順ラジオボタンの状況
	private boolean admin_flg;							//管理者フラグ
	/**
	 * Markup built outside this class, stored and returned exactly as given.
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
	
	//ソート順ラジオボタンのゲッター
	public boolean isRdbtnSort_flg() {
		return rdbtnSort_flg;
	}
	//ソート順ラジオボタンのセッター
	public void setRdbtnSort_flg(boolean rdbtnSort_flg) {
		this.rdbtnSort_flg = rdbtnSort_flg;
	}
	
	//コールサインゲッター
	public String getCallsign() {
		return txfldCallsign;
	}
	//コールサインセッター
	public void setCallsign(String txfldCallsign) {
		this.txfldCallsign = txfldCallsign;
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
	//コールサインのゲッター
	public String getTxfldCallsign() {
		return this.txfldCallsign;
	}
	//コールサインのセッター
	public void setTxfldCallsign(String txfldCallsign) {
		this.txfldCallsign = txfldCallsign;
	}
}
