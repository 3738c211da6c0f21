/*
 * Struts dispatch action for the terminal list page, run by two buttons. Filter counts and fetches
 * the terminals that match the three callsign fields on the form, then renders them through
 * TerminalInfoActionUtil.ConversionHtml. Update reads back the per-row checkboxes that
 * ConversionHtml wrote (del_i, reg_i, def_reg_i) for indexes below the posted searchCount. It
 * sends the changes as a header plus entries through IpsvrAccess, then repeats the same search so
 * the page shows the new state. Both methods forward to "TerminalInfo", or to "SystemError" when
 * the database fails.
 */
package jp.co.brisarix.dstar.action.terminal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.brisarix.dstar.com.command.FileFormat;
import jp.co.brisarix.dstar.com.command.HeaderFormat;
import jp.co.brisarix.dstar.com.command.IpsvrAccess;
import jp.co.brisarix.dstar.com.command.Result;
import jp.co.brisarix.dstar.com.command.TerminalInfoFormat;
import jp.co.brisarix.dstar.com.utl.ComCheckSession;
import jp.co.brisarix.dstar.com.utl.ComDsipsvd;
import jp.co.brisarix.dstar.com.utl.ComLog;
import jp.co.brisarix.dstar.com.utl.ComLogConst;
import jp.co.brisarix.dstar.com.utl.ComWebConst;
import jp.co.brisarix.dstar.dbaccess.DBAccess;
import jp.co.brisarix.dstar.dbaccess.DBException;
import jp.co.brisarix.dstar.dbaccess.terminal.DAFilterCountMng;
import jp.co.brisarix.dstar.dbaccess.terminal.DAFilterMng;
import jp.co.brisarix.dstar.entity.terminal.TerminalEntity;
import jp.co.brisarix.dstar.form.com.ErrorInfoForm;
import jp.co.brisarix.dstar.form.terminal.TerminalInfoForm;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.actions.LookupDispatchAction;

/**
 * TerminalInfoAction
 * 
 * 各種ボタン押下時のアクションを制御するクラス
 * 
 */
public class TerminalInfoAction extends LookupDispatchAction {
	/*
	 * 各メソッドとボタンタイトルを関連付けるメソッド
	 * 
	 * @see org.apache.struts.actions.LookupDispatchAction#getKeyMethodMap()
	 */
	protected Map getKeyMethodMap() {
		// LookupDispatchAction turns the label of the pressed button back into its resource key
		// through the message resources, then calls the method named here, so these keys must
		// match the button labels.
		Map map = new HashMap();
		map.put("button.Filter", "filter");// Filter button
		map.put("button.Update", "update");// Update button
		return map;
	}

	/*
	 * filter押下時のアクションを制御するメソッド
	 * 
	 * @param mapping ActionMapping
	 * 
	 * @param form ActionForm
	 * 
	 * @param request HttpServletRequest
	 * 
	 * @param response HttpServletResponse
	 * 
	 * @return ActionForward
	 * 
	 * @throws Exception
	 */
	public ActionForward filter(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ActionMessages messages = new ActionMessages();
		// The session key only tags log lines; the admin flag decides whether the list gets
		// checkbox columns and whether update reads any rows.
		String sessionKey = ComCheckSession.check(request);
		boolean adminFlg = ComCheckSession.isAdmin(request);
		String ClassName = "TerminalInfoAction";
		String MethodName = "filter()";
		ComLog.out.sendLogNo("INFO", sessionKey, ClassName, MethodName, ComLogConst.METHOD_START);
		try {
			TerminalInfoForm theForm = (TerminalInfoForm) form;
			theForm.setAdmin_flg(adminFlg);
			// The count query and the list query take the same three filter fields in the same
			// order, so the count shown and the rows listed describe one search.
			DAFilterCountMng daFilterCountMng = new DAFilterCountMng(theForm
					.getTxfldTargetCS(), theForm.getTxfldAreaRPTCS(), theForm
					.getTxfldZoneRPTCS());
			Integer count = (Integer) DBAccess.getInstance().execute(
					daFilterCountMng);
			theForm.setSearchCount(count);
			// A count above SEARCH_DISP_MAX only adds warning 914 with that limit as its argument;
			// the list query still runs afterwards.
			if (count.intValue() > ComWebConst.SEARCH_DISP_MAX) {
				messages.add("TerminalInfomation Update Command.",
						new ActionMessage("dispmessage.914",
								Integer.toString(ComWebConst.SEARCH_DISP_MAX)));
			}
			DAFilterMng daFilterMng = new DAFilterMng(theForm
					.getTxfldTargetCS(), theForm.getTxfldAreaRPTCS(), theForm
					.getTxfldZoneRPTCS());
			TerminalEntity terminal[] = (TerminalEntity[]) DBAccess
					.getInstance().execute(daFilterMng);
			theForm.setListHtml(TerminalInfoActionUtil.ConversionHtml(terminal,
					adminFlg));
			request.setAttribute("TerminalInfoForm", theForm);
		} catch (DBException e) {
			ErrorInfoForm errorInfoForm = new ErrorInfoForm();
			errorInfoForm.setAdmin_flg(adminFlg);
			errorInfoForm.setReason("connection of database.");
			errorInfoForm.setNo(704);
			errorInfoForm.setMsg(ComLogConst.LOG_MESSAGE[704]);
			request.setAttribute("ErrorInfoForm", errorInfoForm);
			return mapping.findForward("SystemError");
		} catch (Exception e) {
			ComLog.out.sendLogException("INFO", sessionKey, ClassName,
					MethodName, ComLogConst.SYSTEM_ERROR, e);
			throw e;
		}
		// Warnings are saved only when some were added, so a normal search shows no message block.
		if (!messages.isEmpty()) {
			saveErrors(request, messages);
		}
		ComLog.out.sendLogNo("INFO", sessionKey, ClassName, MethodName, ComLogConst.METHOD_END);
		return mapping.findForward("TerminalInfo");
	}

	/**
	 * updateボタン押下時のアクションを制御するメソッド
	 * 
	 * @param mapping
	 *            ActionMapping
	 * @param form
	 *            ActionForm
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward update(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ActionMessages messages = new ActionMessages();
		String sessionKey = ComCheckSession.check(request);
		boolean adminFlg = ComCheckSession.isAdmin(request);
		String ClassName = "TerminalInfoAction";
		String MethodName = "update()";
		ComLog.out.sendLogNo("INFO", sessionKey, ClassName, MethodName, ComLogConst.METHOD_START);
		try {
			Result result;
			TerminalInfoForm theForm = (TerminalInfoForm) form;
			theForm.setAdmin_flg(adminFlg);
			// searchCount stays 0 for non-admins or when the parameter is absent, so no rows are
			// read and message 916 follows. A non-numeric value makes parseInt throw, and the
			// exception is logged and rethrown below.
			int searchCount = 0;
			// only an administrator's list has boxes to update
			if (adminFlg && request.getParameter("searchCount") != null)
				searchCount = Integer.parseInt(request
						.getParameter("searchCount"));
			ArrayList updateList = new ArrayList();
			// Browsers only submit checked boxes, while hidden fields are always sent. So del_i
			// wins first, and a reg_i without def_reg_i means newly blacklisted. A reg_i with
			// def_reg_i was already blacklisted and adds nothing, and a def_reg_i alone means the
			// box was cleared. For example, if row 3 was blacklisted and the user unticks it, only
			// def_reg_3 arrives and the entry (0, cs, 0) is added.
			for (int i = 0; i < searchCount; i++) {
				if (request.getParameter("del_" + i) != null) {
					// 削除フラグ有を設定
					updateList
							.add(new TerminalInfoFormat(
									1,
									request.getParameter("del_" + i),
									0));
				} else if (request.getParameter("reg_" + i) != null) {
					if (request.getParameter("def_reg_" + i) == null) {
						// 未登録の場合のみ
						// 登録フラグ有を設定
						updateList
								.add(new TerminalInfoFormat(
										0,
										request.getParameter("reg_" + i),
										1));
					}
				} else if (request.getParameter("def_reg_" + i) != null) {
					// 登録済みでチェックOFFの場合に処理
					// 登録フラグOFFを設定
					updateList
							.add(new TerminalInfoFormat(
									0,
									request.getParameter("def_reg_" + i),
									0));
				}
			}
			// The header carries the number of entries that follow it, so it must be built from
			// updateList.size(). Two changed rows give a header with count 2 and an array of three
			// commands.
			ArrayList commands = new ArrayList();
			if (updateList.size() > 0) {
				commands.add(new HeaderFormat(HeaderFormat.TERMINAL_INFO_UPDATE,
						updateList.size()));
				commands.addAll(updateList);
				IpsvrAccess ipsvrAccess = new IpsvrAccess(
						ComDsipsvd.ZR_CALLSIGN);
				result = ipsvrAccess.execute((FileFormat[]) commands
						.toArray(new FileFormat[commands.size()]));
				// Any non-OK code becomes message "dispmessage.<code>". Codes above RESULT_ERROR
				// also leave at once for the error page with LOG_MESSAGE[code]. Other non-OK codes
				// keep only the message and still run the search again.
				if (result.getErrorCode() != Result.RESULT_OK) {
					messages.add("terminalInfomation Update Command.",
							new ActionMessage("dispmessage."
									+ result.getErrorCode(),
									"TerminalInfomation Update Command."));
					if (result.getErrorCode() > Result.RESULT_ERROR) {
						ErrorInfoForm errorInfoForm = new ErrorInfoForm();
						errorInfoForm.setAdmin_flg(adminFlg);
						errorInfoForm.setReason("terminal Information Update.");
						errorInfoForm.setNo(result.getErrorCode());
						errorInfoForm
								.setMsg(ComLogConst.LOG_MESSAGE[result.getErrorCode()]);
						request.setAttribute("ErrorInfoForm", errorInfoForm);
						return mapping.findForward("SystemError");
					}
				} else {
					theForm.setSearchFlg(1);
				}
				// The search is repeated after the update, and also after a non-fatal error, so
				// the list reflects what the server now holds.
				DAFilterCountMng daFilterCountMng = new DAFilterCountMng(theForm
						.getTxfldTargetCS(), theForm.getTxfldAreaRPTCS(),
						theForm.getTxfldZoneRPTCS());
				Integer count = (Integer) DBAccess.getInstance().execute(
						daFilterCountMng);
				DAFilterMng daFilterMng = new DAFilterMng(theForm
						.getTxfldTargetCS(), theForm.getTxfldAreaRPTCS(),
						theForm.getTxfldZoneRPTCS());
				TerminalEntity terminal[] = (TerminalEntity[]) DBAccess
						.getInstance().execute(daFilterMng);
				theForm.setListHtml(TerminalInfoActionUtil.ConversionHtml(
						terminal, adminFlg));
				theForm.setSearchCount(count);
				if (count.intValue() > ComWebConst.SEARCH_DISP_MAX) {
					messages.add("TerminalInfomation Update Command.",
							new ActionMessage("dispmessage.914",
									Integer
											.toString(ComWebConst.SEARCH_DISP_MAX)));
				}
				request.setAttribute("TerminalInfoForm", theForm);
			} else {
				// With nothing to send, the server is not called and the search is not repeated;
				// the list HTML is left as the form already held it.
				messages.add("UserInfomation Update Command.",
						new ActionMessage("dispmessage.916",
								Integer.toString(ComWebConst.SEARCH_DISP_MAX)));
			}
			if (!messages.isEmpty()) {
				saveErrors(request, messages);
			}
		} catch (DBException e) {
			ErrorInfoForm errorInfoForm = new ErrorInfoForm();
			errorInfoForm.setAdmin_flg(adminFlg);
			errorInfoForm.setReason("connection of database.");
			errorInfoForm.setNo(704);
			errorInfoForm.setMsg(ComLogConst.LOG_MESSAGE[704]);
			request.setAttribute("ErrorInfoForm", errorInfoForm);
			return mapping.findForward("SystemError");
		} catch (Exception e) {
			ComLog.out.sendLogException("INFO", sessionKey, ClassName,
					MethodName, ComLogConst.SYSTEM_ERROR, e);
			throw e;
		}
		ComLog.out.sendLogNo("INFO", sessionKey, ClassName, MethodName, ComLogConst.METHOD_END);
		return mapping.findForward("TerminalInfo");
	}
}
