package jp.co.brisarix.dstar.form.topmenu;

import org.apache.struts.validator.ValidatorForm;

/**
 * Extends ValidatorForm, so Struts can check these fields against validation rules before an
 * action sees them. Renaming a property means renaming it in those rules and in the page fields
 * too.
 */
public class TopMenuForm extends ValidatorForm {

	/** コールサイン */
	private String txfldCallSign;

	/** パスワード */
	private String txfldPass;

	/** 執行権限フラグ */
	private String adminFlg;

	/**
	 * 執行権限フラグ取得
	 * @return adminFlg
	 */
	public String getAdminFlg() {
		return adminFlg;
	}

	/**
	 * 執行権限フラグ設定
	 * @param adminFlg
	 */
	public void setAdminFlg(String adminFlg) {
		this.adminFlg = adminFlg;
	}

	/**
	 * txfldCallSign取得
	 * @return txfldCallSign
	 */
	public String getTxfldCallSign() {
		return txfldCallSign;
	}

	/**
	 * txfldCallSign設定
	 * @param txfldCallSign
	 */
	public void setTxfldCallSign(String txfldCallSign) {
		this.txfldCallSign = txfldCallSign;
	}

	/**
	 * txfldPass取得
	 * @return txfldPass
	 */
	public String getTxfldPass() {
		return txfldPass;
	}

	/**
	 * txfldPass設定
	 * @param txfldPass
	 */
	public void setTxfldPass(String txfldPass) {
		this.txfldPass = txfldPass;
	}

}
