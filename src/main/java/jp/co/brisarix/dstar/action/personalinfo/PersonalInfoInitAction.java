/*
 * Builds the personal information page for the logged-in user. It reads the session string and the
 * admin flag, then loads a PersonalEntity through DBAccess. Its user, host-IP and terminal parts
 * are copied into the PersonalInfoForm by the static helpers in PersonalInfoSetAction. The filled
 * form then feeds PersonalInfoActionUtil.ConversionHtml and is put in the request for the
 * PersonalInfo forward. An empty user record or a DBException sends an ErrorInfoForm to
 * SystemError instead, and other exceptions are logged and rethrown.
 */
package jp.co.brisarix.dstar.action.personalinfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.brisarix.dstar.com.utl.ComCheckSession;
import jp.co.brisarix.dstar.com.utl.ComDsipsvd;
import jp.co.brisarix.dstar.com.utl.ComLog;
import jp.co.brisarix.dstar.com.utl.ComLogConst;
import jp.co.brisarix.dstar.com.utl.ComProc;
import jp.co.brisarix.dstar.com.utl.ComWebConst;
import jp.co.brisarix.dstar.dbaccess.DBAccess;
import jp.co.brisarix.dstar.dbaccess.DBException;
import jp.co.brisarix.dstar.dbaccess.personal.DAGetPersonalEntity;
import jp.co.brisarix.dstar.entity.personal.PersonalEntity;
import jp.co.brisarix.dstar.entity.personal.SyncMng;
import jp.co.brisarix.dstar.entity.personal.SyncRip;
import jp.co.brisarix.dstar.entity.user.UnsyncUserMng;
import jp.co.brisarix.dstar.form.com.ErrorInfoForm;
import jp.co.brisarix.dstar.form.personalinfo.PersonalInfoForm;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/** 個人情報 初期表示アクション */
public class PersonalInfoInitAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res)
			throws Exception {
		// クライアントのセッションIDを取得する。
		String sSessionInfo = ComCheckSession.check(req);
		// 現在のログインユーザが管理者か一般ユーザかを確認。管理者ならtrue。
		boolean admin_flg = ComCheckSession.isAdmin(req);
		// ログ出力
		String clsName = "PersonalInfoInitAction";
		String medName = "execute()";
		String step = ComLogConst.METHOD_START;
		ComLog.out.sendLogNo("INFO", sSessionInfo, clsName, medName, step);
		// ★ 1.データベースから必要な「ホストIP・端末名・ローカル情報」を取得。
		try {
			// PersonalInfoFormを取得
			PersonalInfoForm perInfoForm = (PersonalInfoForm) form;
			// PersonalInfoFormに現在のログインユーザが管理者か一般ユーザかのフラグをセットする。
			perInfoForm.setAdmin_flg(admin_flg);
			// One execute call on the DBAccess singleton, keyed by the session string and
			// ComDsipsvd.ZR_CALLSIGN, returns a PersonalEntity that bundles the user record, the
			// host-IP data and the terminal rows.
			DAGetPersonalEntity inputObj = new DAGetPersonalEntity(sSessionInfo, ComDsipsvd.ZR_CALLSIGN);
			DBAccess db = DBAccess.getInstance();
			PersonalEntity personalEntity = (PersonalEntity) db.execute(inputObj);
			UnsyncUserMng unsyncUserMng = personalEntity.getUnsyncUserMng();
			SyncRip syncRip = personalEntity.getSyncRip();
			SyncMng[] syncMng = personalEntity.getSyncMng();

			// 取得した結果が0件の場合処理を中止して“SystemError”画面に遷移。
			if (!unsyncUserMng.hasData()) {
				// エラー情報画面へ遷移
				ErrorInfoForm err = new ErrorInfoForm();
				// Only an empty user record ends the page here, with error 920. Missing terminal
				// rows are tolerated further down and just leave those fields unset.
				err.setAdmin_flg(admin_flg);
				err.setReason("Personal Information Indication.");
				err.setNo(920);
				err.setMsg(ComProc.getDispMessage(920));
				req.setAttribute("ErrorInfoForm", err);
				return mapping.findForward("SystemError");
			}

			// ★ 2.以下の表に従い取得した場合は項目にセットする。
			// ★項目No2、No3
			// Callsignの追記
			perInfoForm.setCs(sSessionInfo.substring(0, 7));

			// mng_unsync_user テーブル
			perInfoForm = PersonalInfoSetAction.setPersonalUser(unsyncUserMng, perInfoForm);

			// ★ 2.データ取得後（ステップ1にて）セットする項目「ホストIP」を設定。
			// ★項目No6分の場所を空配列で用意。
			perInfoForm.setLablIpadd(new String[ComWebConst.PER_INFO_INDICATION_NUM]);
			perInfoForm.setLablIpadd(PersonalInfoSetAction.setIpAdd(syncRip));

			// ★ 2.mng_syncから以下の情報を取得したならセットする
			// ★ 項目No4、No5、No6
			if (personalEntity.hasSyncMng()) {
				// setPersonalTerm runs only when hasSyncMng reports terminal rows; otherwise the
				// initial, PC-name and dbinfo_flg fields keep the form's prior values.
				perInfoForm = PersonalInfoSetAction.setPersonalTerm(syncMng, perInfoForm);
			}

			// ★ 3.受け取ったデータをもとに、図解html部分の文字列加工。
			perInfoForm.setLablHtmlImage(PersonalInfoActionUtil.ConversionHtml(perInfoForm, sSessionInfo));
			// formに情報をセット
			req.setAttribute("PersonalInfoForm", perInfoForm);

		} // DB接続エラー例外Catch：エラー番号704をセットして"SystemError"に遷移
		catch (DBException dbe) {
			// A database failure becomes error page 704 instead of an exception, and this path
			// returns without writing the METHOD_END log.
			ErrorInfoForm err = new ErrorInfoForm();
			err.setAdmin_flg(admin_flg);
			err.setReason("connection of database.");
			err.setNo(704);
			err.setMsg(ComLogConst.LOG_MESSAGE[704]);
			req.setAttribute("ErrorInfoForm", err);
			return mapping.findForward("SystemError");
		} // それ以外の例外Catch：ステップ"899"でログ出力して再スロー
		catch (Exception ex) {
			// Other failures are logged and rethrown. Examples are a ClassCastException when the
			// form is not a PersonalInfoForm, or a StringIndexOutOfBoundsException when the
			// session string is shorter than the seven characters cut for the call sign.
			ComLog.out.sendLogException("INFO", sSessionInfo, clsName, medName, ComLogConst.SYSTEM_ERROR, ex);
			throw ex;
		}

		// ログ出力
		step = ComLogConst.METHOD_END;
		ComLog.out.sendLogNo("INFO", sSessionInfo, clsName, medName, step);

		return mapping.findForward("PersonalInfo");
	}
}
