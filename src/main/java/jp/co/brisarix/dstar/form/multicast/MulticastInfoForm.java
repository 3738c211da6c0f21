/*
 * Struts form bean for the multicast screen, holding search state, the entered multicast call
 * sign, the admin flag and a prepared HTML list. Each value is exposed through a plain getter and
 * setter pair.
 */
package jp.co.brisarix.dstar.form.multicast;

import org.apache.struts.action.ActionForm;

/**
* StrutsActionForm(マルチキャスト用)
*/

public final class MulticastInfoForm extends ActionForm {
	
	//更新完了定数
	public static final int ADD_OK = 1;			//登録OK
	/**
	 * Completion codes for callers: ADD_OK is 1 and UPDATE_OK is 2. No field of this class holds
	 * them.
	 */
	public static final int UPDATE_OK = 2;		//更新OK
	
	/**
	 * Fields start at 0, false and null until their setters run.
	 */
	private int searchFlg;							//検索フラグ
	private int searchCount;						//検索カウント
	private String txfldMulticastCS;					//マルチキャストCS
	private boolean admin_flg;						//管理者フラグ
	/**
	 * Markup is kept as a ready string and returned exactly as set.
	 */
	private String listHtml;						//jsp向けHTML
	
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
	//マルチキャストCSのゲッター
	public String getTxfldMulticastCS() {
		return this.txfldMulticastCS;
	}
	//マルチキャストCSのセッター
	public void setTxfldMulticastCS(String txfldMulticastCS) {
		this.txfldMulticastCS = txfldMulticastCS;
	}
}
