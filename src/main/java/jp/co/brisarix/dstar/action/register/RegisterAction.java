/*
 * Handles the public registration screen through Struts' LookupDispatchAction. The OK button
 * dispatches to OK, which validates the RegisterForm, checks mng_unsync_user for the call sign,
 * stores a new user with a hashed password and forwards to Complete. Validation errors and
 * duplicate call signs return to Register with saved ActionMessages. A DBException goes to
 * SystemError with error 704, and other exceptions are logged and rethrown. The cancel button ends
 * in cancelled, which only logs and forwards to TopMenu. No session exists yet, so every log call
 * passes an empty session string.
 */
package jp.co.brisarix.dstar.action.register;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.brisarix.dstar.com.utl.ComDsipsvd;
import jp.co.brisarix.dstar.com.utl.ComLog;
import jp.co.brisarix.dstar.com.utl.ComLogConst;
import jp.co.brisarix.dstar.com.utl.ComProc;
import jp.co.brisarix.dstar.com.utl.MyFieldChecks;
import jp.co.brisarix.dstar.dbaccess.DBAccess;
import jp.co.brisarix.dstar.dbaccess.DBException;
import jp.co.brisarix.dstar.dbaccess.user.DASqlInsertMng;
import jp.co.brisarix.dstar.dbaccess.user.DASqlSelectMng;
import jp.co.brisarix.dstar.entity.user.UnsyncUserMng;
import jp.co.brisarix.dstar.form.com.ErrorInfoForm;
import jp.co.brisarix.dstar.form.register.RegisterForm;

import org.apache.commons.validator.GenericValidator;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.actions.LookupDispatchAction;

public class RegisterAction extends LookupDispatchAction {
    /**
	 * ボタンとキーのマッピング
	 */
	protected Map getKeyMethodMap() {
		// The key is a message-resource key. LookupDispatchAction matches the submitted button
		// label against that resource text and calls the method named by the value, so renaming OK
		// requires changing this entry too.
		Map map = new HashMap();
		map.put("button.OK", "OK");
		return map;
	}

	/**
	 * OKボタン（登録）のアクション
	 *
	 * Registrationはアクセス権なしなので権限のチェックはしない。
	 *
	 * 入力チェック→DBアクセス→リクエストに情報をセット→登録完了画面へ
	 *
	 * @param ActionMapping
	 *            mapping
	 * @param ActionForm
	 *            form
	 * @param HttpServletRequest
	 *            request
	 * @param HttpServletResponse
	 *            response
	 *
	 * @return ActionForward
	 */
	public ActionForward OK(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		RegisterForm myForm = (RegisterForm) form;

		// 入力したCall Signの取得
		String strInCallSign = myForm.getTxfldRegCS();
		// サーブレット入れ物クラス・メソッド名
		String clsName = "RegisterAction";
		String medName = "OK()";
		String step = ComLogConst.METHOD_START;
		// ログ出力
		ComLog.out.sendLogNo("INFO", "", clsName, medName,
				step);
		// ★項目RegisterFormのバリデーションチェック
		ActionMessages errors = new ActionMessages();

		// ★CallSignチェック(必須)
		if (MyFieldChecks.isEmpty(myForm.getTxfldRegCS())) {
			// All checks add to one ActionMessages object so every field problem is shown
			// together. The format, reserved-name and byte checks run only in the else branch,
			// when the field is not empty.
			errors
					.add("CallSign", new ActionMessage(
							"dispmessage.901", "CallSign"));
		} else {
			// ★ CallSignチェック(妥当性)
			if (MyFieldChecks.isCallSignWordCheck(myForm.getTxfldRegCS())
					|| MyFieldChecks.spCheck(myForm.getTxfldRegCS())
					|| MyFieldChecks.tabCheck(myForm.getTxfldRegCS())) {
				errors
						.add("CallSign", new ActionMessage(
								"dispmessage.903", "CallSign"));
			}

			// A call sign equal to ComDsipsvd.ZR_CALLSIGN is refused with message 921; both sides
			// are normalized with replaceSpaceTrim before the comparison.
			if(ComProc.replaceSpaceTrim(ComDsipsvd.ZR_CALLSIGN).equals(ComProc.replaceSpaceTrim(myForm.getTxfldRegCS()))){
				errors
				.add("CallSign", new ActionMessage(
						"dispmessage.921", "CallSign"));
			}

			// ★ CallSignチェック(バイト数)
			if (MyFieldChecks.checkByte(myForm.getTxfldRegCS(), 7))
				errors
						.add("CallSign", new ActionMessage(
								"dispmessage.902", "CallSign", "7"));
		}

		// ★NAMEチェック(必須)
		if (MyFieldChecks.isEmpty(myForm.getTxfldName())) {
			errors.add("Name", new ActionMessage(
					"dispmessage.901", "Name"));
		} else {
			// ★ NAMEチェック(妥当性)
			if (MyFieldChecks.isLeterCheck(myForm.getTxfldName())
					|| MyFieldChecks.isSignCheck(myForm.getTxfldName())
					|| MyFieldChecks.tabCheck(myForm.getTxfldName())) {
				errors.add("Name", new ActionMessage(
						"dispmessage.918", "Name"));
			}
			// ★ NAMEチェック(バイト数)
			if (MyFieldChecks.checkByte(myForm.getTxfldName(), 32))
				errors
						.add("Name", new ActionMessage(
								"dispmessage.902", "Name", "32"));
		}

		// ★ E-mailチェック(必須)
		if (MyFieldChecks.isEmpty(myForm.getTxfldEmail())) {
			errors
					.add("E-mail", new ActionMessage(
							"dispmessage.901", "E-mail"));
		} else {
			// ★ E-mailチェック(妥当性)
			if (!GenericValidator.isEmail(myForm.getTxfldEmail())
					|| MyFieldChecks.isSignCheck(myForm.getTxfldEmail())
					|| MyFieldChecks.tabCheck(myForm.getTxfldEmail())
					|| MyFieldChecks.spCheck(myForm.getTxfldEmail())) {
				errors.add("E-mail", new ActionMessage(
						"dispmessage.906", "E-mail"));
			}
			// ★ E-mail(バイト数)
			if (MyFieldChecks.checkByte(myForm.getTxfldEmail(), 128))
				errors.add("E-mail", new ActionMessage(
						"dispmessage.902", "E-mail", "128"));
		}
		// ★パスワードチェック(必須)
		if (MyFieldChecks.isEmpty(myForm.getTxfldRegPass())) {
			errors.add("Password", new ActionMessage(
					"dispmessage.901", "Password"));
		} else {
			// ★ パスワードチェック(妥当性)
			if (MyFieldChecks.isLeterCheck(myForm.getTxfldRegPass())
					|| MyFieldChecks.tabCheck(myForm.getTxfldRegPass())) {
				errors.add("Password", new ActionMessage(
						"dispmessage.905", "Password"));
			}
			// ★ パスワードチェック(文字数)
			if (MyFieldChecks.checkByteLen(myForm.getTxfldRegPass(), 8, 16)) {
				errors
						.add("Password", new ActionMessage(
								"dispmessage.904", "Password"));
			}
			// ★パスワードと確認用が一致しない場合エラー
			if (!myForm.getTxfldRegPass().equals(myForm.getTxfldRegPassCon())) {
				// The mismatch is reported under Password and only checked when the password is
				// filled in. The confirm field below has its own required, format and length
				// checks but no second comparison.
				errors.add("Password", new ActionMessage(
						"dispmessage.913", "Password"));
			}
		}

		// ★パスワード(確認用)チェック(必須)
		if (MyFieldChecks.isEmpty(myForm.getTxfldRegPassCon())) {
			errors
					.add("Password Confirm", new ActionMessage(
							"dispmessage.901",
							"Password Confirm"));
		} else {
			// ★ パスワード(確認用)チェック(妥当性)
			if (MyFieldChecks.isLeterCheck(myForm.getTxfldRegPassCon())
					|| MyFieldChecks.tabCheck(myForm.getTxfldRegPassCon())) {
				errors
						.add("Password Confirm", new ActionMessage(
								"dispmessage.905",
								"Password Confirm"));
			}
			// ★パスワード(確認用)チェック(文字数)
			if (MyFieldChecks.checkByteLen(myForm.getTxfldRegPassCon(), 8, 16)) {
				errors.add("Password Confirm", new ActionMessage(
						"dispmessage.904", "Password Confirm"));
			}
		}

		//規約に同意しないを選択した場合エラー
		if (myForm.getRdbtnAgree().equals("2")) {
			// Value "2" of the agreement radio group adds message 912 under an empty property key;
			// getRdbtnAgree must not return null here or equals throws NullPointerException.
			errors.add("", new ActionMessage("dispmessage.912", ""));
		}


		// 入力エラーが発生した場合
		if (!errors.isEmpty()) {
			// エラーメッセージを保存
			saveErrors(request, errors);
			// フォームに情報をセット
			request.setAttribute("RegisterForm", myForm);
			// ログ出力
			step = ComLogConst.METHOD_END;
			// Any collected error ends the request here, before any database work, returning to
			// Register with the form in the request.
			ComLog.out.sendLogNo("INFO", "", clsName,
					medName, step);
			// 登録画面に戻る
			return mapping.findForward("Register");
		}

		// ★データベースアクセス
		try {
			// ★ユーザ情報の登録
			// ★mng_unsync_userに既に問い合わせユーザの情報が登録されていないかチェック
			DASqlSelectMng inputObj = new DASqlSelectMng(strInCallSign);
			DBAccess db = DBAccess.getInstance();
			// The lookup by call sign returns an UnsyncUserMng whose hasData tells whether the
			// call sign is already taken. A taken one adds message 911 and returns to Register
			// without inserting anything.
			UnsyncUserMng unsyncUserMng = (UnsyncUserMng) db.execute(inputObj);

			// ★以前登録したことがあればCallSignエラーで「登録」画面に戻る
			if (unsyncUserMng.hasData()) {
				// エラーメッセージを追加
				errors.add("CallSign", new ActionMessage(
						"dispmessage.911", "CallSign"));
				// エラーメッセージを保存
				saveErrors(request, errors);
				// ログ出力
				step = ComLogConst.METHOD_END;
				ComLog.out.sendLogNo("INFO", "", clsName,
						medName, step);
				return mapping.findForward("Register");
			}
			// ★登録のないユーザであれば
			// ★ユーザーのフォームから入力された情報を取得

			// ★パスワード情報をハッシュダイジェストに直す
			myForm.setPasswordHash(ComProc.getDigest(myForm.getTxfldRegPass()));

			// ユーザ情報を格納したオブジェクトを生成
			UnsyncUserMng storUnsyncUserMng = new UnsyncUserMng();
			// Only the digest from ComProc.getDigest is stored, not the typed password. Both flags
			// start false, so this path cannot create an admin.
			storUnsyncUserMng.setUserCs(myForm.getTxfldRegCS());
			storUnsyncUserMng.setUserName(myForm.getTxfldName());
			storUnsyncUserMng.setEMail(myForm.getTxfldEmail());
			storUnsyncUserMng.setPassword(myForm.getPasswordHash());
			storUnsyncUserMng.setAdminFlg(false);
			storUnsyncUserMng.setRegistFlg(false);
			// ★mng_unsync_userを登録(CallSign、ユーザー名、E-mail、パスワードハッシュ、admin_flg、regist_flg)
			DASqlInsertMng insertObj = new DASqlInsertMng(storUnsyncUserMng);
			// Only a DBException changes the flow.
			db.execute(insertObj);

			// DB接続エラーの場合
		} catch (DBException dbe) {
			// エラー発生時のフォーム
			ErrorInfoForm efMes = new ErrorInfoForm();
			// ログイン前を表示
			efMes.setBefore_login_flg(true);
			// 一般ユーザを表示
			efMes.setAdmin_flg(false);
			// 呼び出し元のメソッドを表示
			efMes.setReason("connection of database.");
			// エラー番号の設定
			efMes.setNo(704);
			// エラーメッセージを設定
			efMes.setMsg(ComLogConst.LOG_MESSAGE[704]);
			// リクエストに保存
			request.setAttribute("ErrorInfoForm", efMes);
			// エラー画面へ
			return mapping.findForward("SystemError");
			// その他の例外
		} catch (Exception ex) {
			// ログ出力
			ComLog.out.sendLogException("ERROR", "",
					clsName, medName, ComLogConst.SYSTEM_ERROR, ex);
			// 例外を投げなおす
			throw ex;
		}

		// 半角スラッシュ・全角の「＞」「＜」「（」「）」「’」「”」を実態に戻すようにフォームの中身から変更後、フォームを保存する。
		myForm.setTxfldRegCS(ComProc.replaceChar(myForm.getTxfldRegCS()));
		// replaceChar runs after the insert, so the database keeps the values as typed and only
		// the copies shown on the Complete page are converted.
		myForm.setTxfldName(ComProc.replaceChar(myForm.getTxfldName()));
		myForm.setTxfldEmail(ComProc.replaceChar(myForm.getTxfldEmail()));
		// フォームに情報をセット
		request.setAttribute("RegisterForm", myForm);

		// ★登録完了画面を表示する。
		// ログ出力
		step = ComLogConst.METHOD_END;
		ComLog.out.sendLogNo("INFO", "", clsName, medName,
				step);
		// 登録完了画面へ
		return mapping.findForward("Complete");

	}

	/**
	 * CANCELボタンのアクション
	 *
	 * キャンセル時の動作。ログイン認証をせず、情報も保存しない。
	 *
	 * @param ActionMapping
	 *            mapping
	 * @param ActionForm
	 *            form
	 * @param HttpServletRequest
	 *            request
	 * @param HttpServletResponse
	 *            response
	 * @return ActionForward
	 */
	protected ActionForward cancelled(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// サーブレット入れ物クラス・メソッド名
		String clsName = "RegisterAction";
		// Struts' DispatchAction calls cancelled when the request carries the cancel token, so
		// this runs instead of any key-mapped method. The form is read, but nothing is validated
		// or stored.
		String medName = "cancelled()";
		RegisterForm myForm = (RegisterForm) form;
		String strInCallSign = myForm.getTxfldRegCS();
		String step = ComLogConst.METHOD_START;
		// ログ出力
		ComLog.out.sendLogNo("INFO", "", clsName, medName,
				step);
		// 情報を引き継がずにトップメニューへ遷移
		// ログ出力
		step = ComLogConst.METHOD_END;
		ComLog.out.sendLogNo("INFO", "", clsName, medName,
				step);
		return mapping.findForward("TopMenu");
	}

}
