/*
 * Holds one user-management record as plain fields with getters and setters, plus two checks built
 * on those fields. hasData reports whether both the call sign and the password are set. possLogin
 * decides login from the two flags alone. Callers fill the fields through the setters before
 * calling either check, and the password accessor pairs all read and write the same single field.
 */
package jp.co.brisarix.dstar.entity.user;

//ユーザー管理テーブル用エンティティ


public class UnsyncUserMng {
	/**
	 * Fields start as null or false, so a fresh instance fails both hasData and possLogin until
	 * setters run.
	 */
	private String user_cs = null;				//ユーザーコールサイン
	private java.sql.Timestamp mod_date = null;	//変更日時
	private java.sql.Timestamp reg_date = null;	//登録日時
	private String e_mail = null;				//E-Mail
	private String password = null;				//パスワード
	private String user_name = null;			//ユーザーアカウント名
	private boolean admin_flg = false;			//管理者フラグ
	private boolean regist_flg = false;			//登録するか否かのフラグ

	//ユーザーCSのゲッター
	public String getUserCs() {
		return user_cs;
	}
	//変更日時のゲッター
	public java.sql.Timestamp getModDate() {
		return mod_date;
	}
	//登録日時のゲッター
	public java.sql.Timestamp getRegDate() {
		return reg_date;
	}
	//E-Mailのゲッター
	public String getEMail() {
		return e_mail;
	}
	//パスワードのゲッター
	public String getPassword() {
		return password;
	}
	//パスワードのゲッター(値は変換せずにそのまま返す)

	public String getPasswordDecoded() {
		return password;
	}

	//ユーザー名のゲッター
	public String getUserName() {
		return user_name;
	}
	//管理者フラグのゲッター

	public boolean getAdminFlg() {
		return admin_flg;
	}
	//登録するか否かのフラグのゲッター
	public boolean getRegistFlg() {
		return regist_flg;
	}

	//ユーザーCSのセッター
	public void setUserCs(String user_cs) {
		this.user_cs = user_cs;
	}
	//変更日時のセッター
	public void setModDate(java.sql.Timestamp mod_date) {
		this.mod_date = mod_date;
	}
	//登録日時のセッター
	public void setRegDate(java.sql.Timestamp reg_date) {
		this.reg_date = reg_date;

	}
	//E-Mailのセッター
	public void setEMail(String e_mail) {
		this.e_mail = e_mail;
	}
	//パスワードのセッター
	public void setPassword(String password) {
		this.password = password;
	}
	//パスワードのセッター(値は変換せずにそのまま設定する)
	public void setPasswordEncorded(String password) {
		this.password = password;
	}
	//ユーザー名のセッター
	public void setUserName(String user_name) {
		this.user_name = user_name;
	}
	//管理者フラグのセッター
	public void setAdminFlg(boolean admin_flg) {
		this.admin_flg = admin_flg;
	}
	//登録するか否かのフラグのセッター
	public void setRegistFlg(boolean regist_flg) {
		this.regist_flg = regist_flg;
	}

	//データが存在するかの判定
	public boolean hasData() {
		// Both fields must be non-null; an empty string still counts as present, since only null
		// is tested.
		return	((this.user_cs != null) &&
				 (this.password != null));
	}

	//ログイン可能な状態かを判定(管理者なら登録申請無しでもOK)
	public boolean possLogin() {
		// Example: admin_flg true and regist_flg false gives true, and both false gives false.
		// Data presence from hasData is not consulted here.
		return (this.admin_flg || this.regist_flg);
	}
}
