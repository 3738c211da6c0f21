/*
 * Struts form bean for the system-error page: the action sets the error number, the message, where
 * the error arose, and flags for "not yet logged in" and "administrator", and the page reads them.
 * The underscore names make before_login_flg and admin_flg the bean property names the page binds
 * to.
 */
package jp.co.brisarix.dstar.form.com;

import org.apache.struts.action.ActionForm;

/**
 * システムエラー画面用フォーム
 */
public final class ErrorInfoForm extends ActionForm {

	/** ログイン前フラグ */
	private boolean before_login_flg;

	/** 管理者フラグ */
	private boolean admin_flg;

	/** 発生箇所 */
	private String reason;

	/** エラー番号 */
	private int no;

	/** エラーメッセージ */
	private String msg;

	public boolean isBefore_login_flg() {
		return before_login_flg;
	}

	public void setBefore_login_flg(boolean before_login_flg) {
		this.before_login_flg = before_login_flg;
	}

	public boolean isAdmin_flg() {
		return admin_flg;
	}

	public void setAdmin_flg(boolean admin_flg) {
		this.admin_flg = admin_flg;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int getNo() {
		return no;
	}

	public void setNo(int no) {
		this.no = no;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
