/*
 * Handles the two buttons on the gateway list screen: Filter rebuilds the list, and Update sends
 * connection and delete changes to the IP server. Filter counts and loads the gateway rows for the
 * form's callsign, turns them into HTML through GwInfoActionUtil and forwards to GwInfo. Update
 * reads the per-row parameters that ConversionHtml writes (del_, ref_, def_ref_, hidZoneCs_, each
 * followed by the row index). It builds one record per changed row behind a header, sends them,
 * then reloads the list the same way Filter does. In both methods a DBException becomes error 704
 * on the SystemError page, and any other exception is logged and rethrown.
 */
package jp.co.brisarix.dstar.action.gw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.brisarix.dstar.com.command.FileFormat;
import jp.co.brisarix.dstar.com.command.GwInfoFormat;
import jp.co.brisarix.dstar.com.command.HeaderFormat;
import jp.co.brisarix.dstar.com.command.IpsvrAccess;
import jp.co.brisarix.dstar.com.command.Result;
import jp.co.brisarix.dstar.com.utl.ComCheckSession;
import jp.co.brisarix.dstar.com.utl.ComDsipsvd;
import jp.co.brisarix.dstar.com.utl.ComLog;
import jp.co.brisarix.dstar.com.utl.ComLogConst;
import jp.co.brisarix.dstar.dbaccess.DBAccess;
import jp.co.brisarix.dstar.dbaccess.DBException;
import jp.co.brisarix.dstar.dbaccess.gw.DAFilterCountGip;
import jp.co.brisarix.dstar.dbaccess.gw.DAFilterGip;
import jp.co.brisarix.dstar.entity.gw.GwEntity;
import jp.co.brisarix.dstar.form.com.ErrorInfoForm;
import jp.co.brisarix.dstar.form.gw.GwInfoForm;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.actions.LookupDispatchAction;

/**
 * GwInfoAction.<br>
 * Filter処理，Update処理の実行ボタン選択によるメソッド実行を {@link #getKeyMethodMap() }
 * で定義します。<br>
 * <br>
 * ・Filter<br>
 * フィルタリング処理を行います。<br>
 * 画面フォームの必要属性値を抽出し格納、そして {@link GwInfoActionUtil} で一覧のHTMLを
 * 作成します。<br>
 * 最後に {@link GwInfoForm} をリクエストにセットしフォワードします。<br>
 * データベースエラーの場合は、
 * システムエラーフォームを作成しシステムエラー画面へフォワード、
 * その他の例外は {@link ComLog} でログ出力し再送出します。<br>
 * <br>
 * ・Update<br>
 * 画面のチェックボックスの状態をもとにゲートウェイ情報の更新を行います。<br>
 * ファイルフォーマットを作成しIPサーバへコマンドを送信します。（削除／拒否／許可）<br>
 * コマンドエラーの場合はアクションエラーメッセージをセットし、
 * エラーコードが500を超える場合はシステムエラー画面へフォワードします。<br>
 * そして {@link GwInfoActionUtil} でHTMLを作成します。<br>
 * 最後に {@link GwInfoForm} をリクエストにセットしフォワードします。<br>
 * データベースエラーの場合は、
 * システムエラーフォームを作成しシステムエラー画面へフォワード、
 * その他の例外は {@link ComLog} でログ出力し再送出します。<br>
 */
public class GwInfoAction extends LookupDispatchAction {
	/**
	 * {@inheritDoc}
	 * 実行ボタンと実行メソッドを定義します。<br>
	 *  ・Filter   -   filter<br>
	 *  ・Update   -   update<br>
	 */
	@Override
	protected Map getKeyMethodMap() {
		// The keys are message resource keys; LookupDispatchAction matches the label of the
		// submitted button against their resource text and calls the method named by the value.
		Map<String, String> map = new HashMap<String, String>();
		map.put("button.Filter", "filter");
		map.put("button.Update", "update");
		return map;
	}

	/**
	 * フィルタリング処理を行います。<br>
	 * <br>
	 * {@inheritDoc}
	 */
	public ActionForward filter(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {

		// セッションチェック
		String sessionID = ComCheckSession.check(request);
		// 管理者チェック
		boolean admin_flg = ComCheckSession.isAdmin(request);

		final String className = "GwInfoAction";
		final String methodName = "filter()";

		ComLog.out.sendLogNo("INFO", sessionID, className, methodName, ComLogConst.METHOD_START);

		try {
			GwInfoForm gwInfoForm = (GwInfoForm)form;
			gwInfoForm.setAdmin_flg(admin_flg);
			// The count and the row query both use the form's callsign; the count is kept on the
			// form, and Update bounds its row loop by a searchCount request parameter.
			DAFilterCountGip daFilterCountGip = new DAFilterCountGip(gwInfoForm.getCallsign());

			gwInfoForm.setSearchCount((Integer)DBAccess.getInstance().execute(daFilterCountGip));

			// Passing admin_flg lets the query depend on the caller's role, and the HTML built
			// from its rows gets admin columns only for administrators.
			DAFilterGip daFilterGip = new DAFilterGip(gwInfoForm.getCallsign(), gwInfoForm.isRdbtnSort_flg(), admin_flg);
			GwEntity[] gwEntitys = (GwEntity[])DBAccess.getInstance().execute(daFilterGip);
			// HTMLを作成
			gwInfoForm.setListHtml(GwInfoActionUtil.ConversionHtml(gwEntitys, admin_flg));

			// The view reads the form from the request under this name, so the attribute name must
			// match the page.
			request.setAttribute("GwInfoForm", gwInfoForm);

		} catch (DBException dbe) {
			// A database failure is not rethrown: it becomes message number 704 and the
			// SystemError forward, and the METHOD_END log below is skipped.
			ErrorInfoForm errorInfoForm = new ErrorInfoForm();
			errorInfoForm.setAdmin_flg(admin_flg);
			errorInfoForm.setReason("connection of database.");

			// エラーメッセージのセット
			errorInfoForm.setNo(704);
			errorInfoForm.setMsg(ComLogConst.LOG_MESSAGE[704]);

			request.setAttribute("ErrorInfoForm", errorInfoForm);

			return mapping.findForward("SystemError");

		} catch (Exception e) {
			// Any other exception, including a ClassCastException from the casts above, is logged
			// with the session ID and rethrown, so METHOD_END is not logged.
			ComLog.out.sendLogException("INFO", sessionID, className, methodName, ComLogConst.SYSTEM_ERROR, e);
			throw e;

		}

		ComLog.out.sendLogNo("INFO", sessionID, className, methodName, ComLogConst.METHOD_END);

		return mapping.findForward("GwInfo");
	}

	/**
	 * Update処理を行います。<br>
	 * <br>
	 * {@inheritDoc}
	 */
	public ActionForward update(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {

		// Messages gathered here are saved only if at least one was added, once the command result
		// or the empty case is known.
		ActionMessages messages = new ActionMessages();

		// セッションチェック
		String sessionID = ComCheckSession.check(request);
		// 管理者チェック
		boolean admin_flg = ComCheckSession.isAdmin(request);

		final String className = "GwInfoAction";
		final String methodName = "update()";

		ComLog.out.sendLogNo("INFO", sessionID, className, methodName, ComLogConst.METHOD_START);

		try {

			GwInfoForm gwInfoForm = (GwInfoForm)form;
			gwInfoForm.setAdmin_flg(admin_flg);

			// With searchCount left at 0 the loop adds nothing, so a non-admin or a missing
			// parameter ends in the 916 message; a non-numeric value throws NumberFormatException,
			// which is logged and rethrown.
			int searchCount = 0;
			// only an administrator's list has boxes to update
			if (admin_flg && request.getParameter("searchCount") != null)
				searchCount = Integer.parseInt(request.getParameter("searchCount"));

			// ファイルフォーマットを作成
			List<GwInfoFormat> gipFormatArray = new ArrayList<GwInfoFormat>();
			// For each row index, delete takes precedence over refuse. Example: if del_3 and ref_3
			// are both sent, only the delete record (1, value of del_3, 0) is added for row 3.
			for (int i = 0; i < searchCount; i++) {
				if (request.getParameter("del_" + i) != null) {
					// The value of del_i is the row's zone repeater callsign, as ConversionHtml
					// writes it.
					gipFormatArray.add(new GwInfoFormat(1, request.getParameter("del_" + i), 0));
				} else if (request.getParameter("ref_" + i) != null) {
					// このゲートウェイは接続拒否のチェックボックスにチェックされたときに
					// このロジックに入る
					// 接続拒否リストにもともと入っているかチェックする
					if (request.getParameter("def_ref_" + i) == null) {
						// A refuse record (0, callsign, 0) is added only when the row was not
						// refused before; a box that was already checked and is still checked
						// produces nothing.
						gipFormatArray.add(new GwInfoFormat(0, request.getParameter("hidZoneCs_" + i), 0));
					}
				} else if (request.getParameter("def_ref_" + i) != null) {
					// このゲートウェイはもともと接続拒否リストに入っているとき
					// このロジックに入る
					// そして、接続拒否のチェックボックスのチェックが外れたとき
					// このゲートウェイは接続許可になったということ
					gipFormatArray.add(new GwInfoFormat(0, request.getParameter("hidZoneCs_" + i), 1));
				}
			}

			// 送信リクエスト情報を作成
			List<FileFormat> reqFormat = new ArrayList<FileFormat>();
			if (gipFormatArray.size() > 0) {
				// The header carries the record count. For example, two changed rows give a header
				// with count 2 followed by those two records.
				reqFormat.add(new HeaderFormat(HeaderFormat.GW_INFO_UPDATE, gipFormatArray.size()));
				reqFormat.addAll(gipFormatArray);

				// IPサーバへコマンドを送信する
				IpsvrAccess ipSvrA=new IpsvrAccess(ComDsipsvd.ZR_CALLSIGN);
				// The command goes through an IpsvrAccess built with this server's own
				// ZR_CALLSIGN.
				Result result=ipSvrA.execute(reqFormat.toArray(new FileFormat[reqFormat.size()]));

				// A non-OK code becomes a display message keyed "dispmessage.<code>" for the page.
				if (result.getErrorCode() != Result.RESULT_OK) {
					messages.add(
							"GwInfomation Update Command.",
							new ActionMessage(
								"dispmessage." + result.getErrorCode(),
								"GwInfomation Update Command."));

					// Codes above RESULT_ERROR go straight to SystemError and use the code as the
					// index into LOG_MESSAGE; the list is not reloaded and METHOD_END is not
					// logged.
					if (result.getErrorCode() > Result.RESULT_ERROR) {
						// ★エラーメッセージのセット★
						ErrorInfoForm errorInfoForm = new ErrorInfoForm();
						errorInfoForm.setAdmin_flg(admin_flg);
						errorInfoForm.setReason("Gw Information Update.");

						errorInfoForm.setNo(result.getErrorCode());
						errorInfoForm.setMsg(ComLogConst.LOG_MESSAGE[result.getErrorCode()]);

						request.setAttribute("ErrorInfoForm", errorInfoForm);
						return mapping.findForward("SystemError");
					}
				} else {
					// searchFlg is set to 1 only when the command succeeds.
					gwInfoForm.setSearchFlg(1);
				}

				// The list is reloaded after a successful command and after any error code up to
				// RESULT_ERROR, so the page shows the stored state after the send.
				DAFilterCountGip daFilterCountGip = new DAFilterCountGip(gwInfoForm.getCallsign());
				gwInfoForm.setSearchCount((Integer)DBAccess.getInstance().execute(daFilterCountGip));

				DAFilterGip daFilterGip = new DAFilterGip(gwInfoForm.getCallsign(), gwInfoForm.isRdbtnSort_flg(), admin_flg);
				GwEntity[] gwEntitys = (GwEntity[])DBAccess.getInstance().execute(daFilterGip);
				// HTMLを作成
				gwInfoForm.setListHtml(GwInfoActionUtil.ConversionHtml(gwEntitys, admin_flg));

				request.setAttribute("GwInfoForm", gwInfoForm);
			} else {
				// With no changed rows no command is sent, the list HTML is not rebuilt, and only
				// message 916 is shown.
				messages.add(
						"GwInfomation Update Command.",
						new ActionMessage("dispmessage.916"));
			}

			if (!messages.isEmpty()) {
				// saveErrors stores the messages under the Struts error key, where the page's
				// error tags read them.
				saveErrors(request, messages);
			}

		} catch (DBException dbe) {
			// This is the same database error mapping as in filter: number 704, the SystemError
			// forward, and no METHOD_END log.
			ErrorInfoForm errorInfoForm = new ErrorInfoForm();
			errorInfoForm.setAdmin_flg(admin_flg);
			errorInfoForm.setReason("connection of database.");

			// エラーメッセージのセット
			errorInfoForm.setNo(704);
			errorInfoForm.setMsg(ComLogConst.LOG_MESSAGE[704]);

			request.setAttribute("ErrorInfoForm", errorInfoForm);

			return mapping.findForward("SystemError");

		} catch (Exception e) {
			// Anything else, including a failure inside IpsvrAccess, is logged and rethrown to the
			// framework.
			ComLog.out.sendLogException("INFO", sessionID, className, methodName, ComLogConst.SYSTEM_ERROR, e);
			throw e;

		}

		ComLog.out.sendLogNo("INFO", sessionID, className, methodName, ComLogConst.METHOD_END);

		return mapping.findForward("GwInfo");
	}
}
