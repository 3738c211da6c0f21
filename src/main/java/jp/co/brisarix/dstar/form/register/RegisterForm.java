/*
 * Struts validator form for the registration page, carrying the call sign, name, e-mail, the
 * password and its confirmation, the agreement radio value and a slot for the hashed password.
 * Each value is stored exactly as its setter receives it. This class does not compare the two
 * passwords and does not compute the hash.
 */
package jp.co.brisarix.dstar.form.register;

import org.apache.struts.validator.ValidatorForm;

/**
* StrutsActionForm(登録ページ用)。
*/


public class RegisterForm extends ValidatorForm {
	private String txfldRegCS;				//CS欄
	private String txfldName;				//ユーザーネーム
	private String txfldEmail;				//E-mail
	private String txfldRegPass;			//password
	private String txfldRegPassCon;			//password(確認用)
	/**
	 * Kept as the raw radio value string rather than a boolean, so it stays null until the setter
	 * runs.
	 */
	private String rdbtnAgree;				//規約に同意するかしないか
	/**
	 * Separate from txfldRegPass; nothing here derives one from the other, so it stays null until
	 * set explicitly.
	 */
	private String passwordHash;			//ハッシュ化パスワード
	
	//規約に同意
	public String getRdbtnAgree() {
		return rdbtnAgree;
	}
	//規約に同意
	public void setRdbtnAgree(String rdbtnAgree) {
		this.rdbtnAgree = rdbtnAgree;
	}
	
	//コールサインのgetter
	public String getTxfldRegCS() {
		return txfldRegCS;
	}
	//コールサインのsetter
	public void setTxfldRegCS(String txfldRegCS) {
		this.txfldRegCS = txfldRegCS;
	}
	//E-mail
	public String getTxfldEmail() {
		return txfldEmail;
	}
	//E-mail
	public void setTxfldEmail(String txfldEmail) {
		this.txfldEmail = txfldEmail;
	}
	//ユーザーネーム
	public String getTxfldName() {
		return txfldName;
	}
	//ユーザーネーム
	public void setTxfldName(String txfldName) {
		this.txfldName = txfldName;
	}
	//パスワード
	public String getTxfldRegPass() {
		return txfldRegPass;
	}
	//パスワード
	public void setTxfldRegPass(String txfldRegPass) {
		this.txfldRegPass = txfldRegPass;
	}
	//パスワード（確認）
	public String getTxfldRegPassCon() {
		return txfldRegPassCon;
	}
	//パスワード（確認）
	public void setTxfldRegPassCon(String txfldRegPassCon) {
		this.txfldRegPassCon = txfldRegPassCon;
	}
	
	//hash化
	public String getPasswordHash() {
		return passwordHash;
	}
	//hash化
	public void setPasswordHash(String passwordHash) {
		this.passwordHash = passwordHash;
	}
}
