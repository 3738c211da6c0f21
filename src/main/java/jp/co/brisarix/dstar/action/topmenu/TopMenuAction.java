/*
 * Handles the top menu's login form. The Login submit is routed by its button label to Login,
 * which looks up the callsign in the database and checks that the account may log in. It then
 * compares a digest of the entered password with the stored one, and on success replaces the
 * session with a new one holding USER_CS and ADMIN_FLG. Every failed check sends the user back to
 * TopMenu with one error message, and a database failure goes to SystemError with an ErrorInfoForm
 * in the request. A cancelled submission goes to Register instead.
 */
package jp.co.brisarix.dstar.action.topmenu;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.brisarix.dstar.com.utl.ComCheckSession;
import jp.co.brisarix.dstar.com.utl.ComLog;
import jp.co.brisarix.dstar.com.utl.ComLogConst;
import jp.co.brisarix.dstar.com.utl.ComProc;
import jp.co.brisarix.dstar.dbaccess.DBAccess;
import jp.co.brisarix.dstar.dbaccess.DBException;
import jp.co.brisarix.dstar.dbaccess.user.DASqlSelectMng;
import jp.co.brisarix.dstar.entity.user.UnsyncUserMng;
import jp.co.brisarix.dstar.form.com.ErrorInfoForm;
import jp.co.brisarix.dstar.form.register.RegisterForm;
import jp.co.brisarix.dstar.form.topmenu.TopMenuForm;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.actions.LookupDispatchAction;

public class TopMenuAction extends LookupDispatchAction {

	/**
	 * LookupDispatchAction resolves the submitted button's label back to its resource key and
	 * calls the method this map names, so the key must match the label key used by the page and
	 * the value must match the method name exactly, case included.
	 */
	protected Map getKeyMethodMap() {

		Map map = new HashMap();
		map.put("button.Login", "Login");
		return map;

	}

	/**
	 * <p>
	 * [処理概要] <br>
	 * Loginボタンがクリックされた時に呼ばれ、入力されたログイン情報でログインチェックを行います。
	 * <p>
	 * [入力] <br>
	 * ActionMapping mapping <br>
	 * ActionForm form <br>
	 * HttpServletResquest request <br>
	 * HttpServletResponse response. <br>
	 * <p>
	 * [戻値] <br>
	 * ActionForward <br>
	 */
	public ActionForward Login(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		// Forward変数
		String forward = null;

		// FormBaen取得
		TopMenuForm topMenuForm = (TopMenuForm) form;

		String userCS = topMenuForm.getTxfldCallSign();

		String className = "TopMenuAction";
		String methodName = "Login()";

		ComLog.out.sendLogNo("INFO", userCS, className, methodName,
				ComLogConst.METHOD_START);

		ActionMessages messages = new ActionMessages();

		try {

			String passWord = "";

			// ComCheckSession.check is used only for whether it throws: if it returns normally a
			// login already exists and the user goes back to TopMenu with message 922; if it
			// throws, the empty catch lets the login continue.
			try {
				// ー＞ログイン済みかチェック
				ComCheckSession.check(request);

				// すでにログイン済みならTopMenuにforward
				messages.add("Already Login", new ActionMessage(
						"dispmessage.922"));
				this.saveErrors(request, messages);

				// Forward取得
				forward = "TopMenu";

				ComLog.out.sendLogNo("INFO", userCS, className,
						methodName, ComLogConst.METHOD_END);
				return mapping.findForward(forward);

			} catch (Exception e) {

			}

			// ー＞Callsign存在チェック &アカウント有効チェック
			DASqlSelectMng sql = new DASqlSelectMng(userCS);
			// Loads the account for the entered callsign; hasData tells whether a row was found
			// and possLogin whether that account may log in, and both checks run before the
			// password is read.
			UnsyncUserMng userMng = (UnsyncUserMng) DBAccess.getInstance()
					.execute(sql);

			if (!userMng.hasData()) {
				// CallSignが存在しない場合はTopMenuにforward
				messages.add("CallSign", new ActionMessage("dispmessage.910",
						"CallSign"));
				this.saveErrors(request, messages);

				// Forward取得
				forward = "TopMenu";

				ComLog.out.sendLogNo("INFO", userCS, className,
						methodName, ComLogConst.METHOD_END);
				return mapping.findForward(forward);

			} else {

				if (!userMng.possLogin()) {
					// ログイン不可能な場合はTopMenuにforward
					messages.add("CallSign", new ActionMessage(
							"dispmessage.917", "CallSign"));
					this.saveErrors(request, messages);

					// Forward取得
					forward = "TopMenu";

					ComLog.out.sendLogNo("INFO", userCS, className,
							methodName, ComLogConst.METHOD_END);
					return mapping.findForward(forward);
				}
			}

			// ー＞パスワードの認証
			passWord = topMenuForm.getTxfldPass();
			// Only the digest of the entered password is compared, so the stored password must be
			// in the same form that ComProc.getDigest produces.
			passWord = ComProc.getDigest(passWord);

			String dbPassWord = userMng.getPassword();

			if (passWord.equals(dbPassWord)) {
				// ー＞ログイン
				// ログイン成功後はUserInfo画面へ遷移
				forward = "UserInfo";

				ComLog.out.sendLogNo("INFO", userCS, className, methodName,
						ComLogConst.LOGIN);

				// セッションをいったん破棄
				request.getSession().invalidate();

				// セッションにUserCS 、管理者権限を設定
				HttpSession session = request.getSession();
				// The session was invalidated just above and a new one created, so only these two
				// attributes, and nothing from before the login, are in it; ADMIN_FLG is stored as
				// the string true or false, not as a Boolean.
				session.setAttribute("USER_CS", userMng.getUserCs());
				if (userMng.getAdminFlg()) {
					session.setAttribute("ADMIN_FLG", "true");

				} else {
					session.setAttribute("ADMIN_FLG", "false");
				}

			} else {

				// パスワード不一致の場合はTopMenuへforward
				messages.add("Password", new ActionMessage("dispmessage.909",
						"Password"));
				this.saveErrors(request, messages);

				// Forward取得
				forward = "TopMenu";

				ComLog.out.sendLogNo("INFO", userCS, className,
						methodName, ComLogConst.METHOD_END);
				return mapping.findForward(forward);
			}

		} catch (DBException e) {
			// DBアクセスに失敗した場合は、DB接続失敗エラー画面(遷移先：SystemError)にforward
			
			ErrorInfoForm errorInfoForm = new ErrorInfoForm();

			// before_login_flg is true and admin is false because this path runs before any
			// session login has been set up.
			errorInfoForm.setBefore_login_flg(true);

			errorInfoForm.setAdmin_flg(false);

			errorInfoForm.setReason("connection of database.");

			errorInfoForm.setNo(704);
			errorInfoForm.setMsg(ComLogConst.LOG_MESSAGE[704]);

			request.setAttribute("ErrorInfoForm", errorInfoForm);

			// Forward取得
			forward = "SystemError";

			return mapping.findForward(forward);
		} catch (Exception e) {

			// Any other failure is logged together with the exception and rethrown, leaving its
			// handling to Struts.
			ComLog.out.sendLogException("INFO", userCS, className,
					methodName, ComLogConst.SYSTEM_ERROR, e);
			throw e;
		}

		// Reached only after a password match, since every other branch returns early; forward
		// holds UserInfo here.
		ComLog.out.sendLogNo("INFO", userCS, className, methodName,
				ComLogConst.METHOD_END);
		// 遷移先画面へforward
		return mapping.findForward(forward);

	}

	/**
	 * 取り消しボタン が押されたとき.
	 */
	protected ActionForward cancelled(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		String className = "TopMenuAction";
		String methodName = "cancelled()";

		ComLog.out.sendLogNo("DEBUG", "", className, methodName, ComLogConst.METHOD_START);

		// RegisterForm に格納
		RegisterForm registerForm = new RegisterForm();
		// A fresh RegisterForm gets rdbtnAgree set to the string 2 through bean property access
		// and is placed in the request for the Register page to read; the user callsign is logged
		// as empty because no login is known on this path.
		PropertyUtils.setProperty(registerForm, "rdbtnAgree",
				"2");

		request.setAttribute("RegisterForm", registerForm);
		ComLog.out.sendLogNo("DEBUG", "", className, methodName, ComLogConst.METHOD_END);
		return mapping.findForward("Register");

	}
}
