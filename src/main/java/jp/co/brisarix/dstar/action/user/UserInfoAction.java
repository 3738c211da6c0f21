/*
 * Serves the user list screen's two buttons, both of which need a logged-in session. Both rebuild
 * the list the same way: count the accounts matching the form's callsign filter, fetch them,
 * render them to HTML with UserInfoActionUtil, and put the form back in the request for the
 * UserInfo page. filter only re-runs that search. update first reads the register and delete
 * checkboxes that the rendered list carries, sends them as one command batch through IpsvrAccess,
 * and then re-runs the search. The admin flag from the session is passed to both queries and the
 * renderer, and it decides whether any checkboxes are read at all.
 */
package jp.co.brisarix.dstar.action.user;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.brisarix.dstar.com.command.FileFormat;
import jp.co.brisarix.dstar.com.command.HeaderFormat;
import jp.co.brisarix.dstar.com.command.IpsvrAccess;
import jp.co.brisarix.dstar.com.command.Result;
import jp.co.brisarix.dstar.com.command.UserInfoFormat;
import jp.co.brisarix.dstar.com.utl.ComCheckSession;
import jp.co.brisarix.dstar.com.utl.ComDsipsvd;
import jp.co.brisarix.dstar.com.utl.ComLog;
import jp.co.brisarix.dstar.com.utl.ComLogConst;
import jp.co.brisarix.dstar.com.utl.ComWebConst;
import jp.co.brisarix.dstar.dbaccess.DBAccess;
import jp.co.brisarix.dstar.dbaccess.DBException;
import jp.co.brisarix.dstar.dbaccess.user.DAFilterCountUnsyncUserMng;
import jp.co.brisarix.dstar.dbaccess.user.DAFilterUnsyncUserMng;
import jp.co.brisarix.dstar.entity.user.UnsyncUserMng;
import jp.co.brisarix.dstar.form.com.ErrorInfoForm;
import jp.co.brisarix.dstar.form.user.UserInfoForm;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.actions.LookupDispatchAction;

public class UserInfoAction extends LookupDispatchAction {

	/**
	 * Maps each button's label key to the method LookupDispatchAction calls: Filter to filter and
	 * Update to update.
	 */
	protected Map getKeyMethodMap() {

		Map map = new HashMap();
		map.put("button.Filter", "filter");
		map.put("button.Update", "update");
		return map;

	}

	/**
	 *
	 * <p>
	 * [処理概要] <br>
	 * フィルタボタンがクリックされた時に呼ばれます。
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
	public ActionForward filter(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
    	//Messageの定義
    	ActionMessages messages = new ActionMessages();

    	// check returns the logged-in callsign and throws when no login exists (TopMenuAction
    	// treats its throwing that way), so nothing below runs without a session.
    	String userCs = ComCheckSession.check(request);
    	
    	boolean adminFlg = false;
    	adminFlg = ComCheckSession.isAdmin(request);

    	String className = "UserInfoAction";
		String methodName = "filter()";
		
		ComLog.out.sendLogNo(
				"INFO",
				userCs,
				className,
				methodName,
				ComLogConst.METHOD_START);
		
		try {
		    UserInfoForm userInfoForm = (UserInfoForm) form;
		    // Overwrites whatever admin flag the submitted form carried with the one from the
		    // session.
		    userInfoForm.setAdmin_flg(adminFlg);

		    //フィルタリングCallsignの検索結果数の取得(Admin含む)
		    DAFilterCountUnsyncUserMng daCount
		       = new DAFilterCountUnsyncUserMng(userInfoForm.getCallsign(),adminFlg);
		    // Two queries use the same filter: the count drives searchCount and the over-limit
		    // message, while the array supplies the HTML rows.
		    Integer countData = (Integer)DBAccess.getInstance().execute(daCount);
		    
		    //フィルタリングCallsignの検索結果一覧HTMLの取得(Admin含む)
		    DAFilterUnsyncUserMng daHtml
		       = new DAFilterUnsyncUserMng(userInfoForm.getCallsign(),adminFlg);
		    UnsyncUserMng[] uumng = (UnsyncUserMng[])DBAccess.getInstance().execute(daHtml);
		    String listHtml =UserInfoActionUtil.ConversionHtml(uumng,adminFlg,userCs);
		
		    userInfoForm.setListHtml(listHtml);
		    userInfoForm.setSearchCount(countData);
		    // Passing SEARCH_DISP_MAX only adds message 914; the list is still rendered as
		    // returned.
		    if (countData.intValue() > ComWebConst.SEARCH_DISP_MAX) {
				//検索結果数が表示上限を超えた場合のメッセージを表示する
				messages.add("UserInfomation Filter.", new ActionMessage("dispmessage.914"
						, Integer.toString(ComWebConst.SEARCH_DISP_MAX)));
			}

		    request.setAttribute("UserInfoForm", userInfoForm);
		    // Skipped when empty, since saveErrors with an empty set removes the error attribute
		    // from the request.
		    if (!messages.isEmpty()) {
			    saveErrors(request, messages);
		    }
		} catch (DBException e) {
			// DBアクセス失敗の場合DB接続失敗画面に遷移する
			ErrorInfoForm errorInfoForm = new ErrorInfoForm();

			errorInfoForm.setAdmin_flg(adminFlg);

			errorInfoForm.setReason("connection of database.");

			errorInfoForm.setNo(704);
			errorInfoForm.setMsg(ComLogConst.LOG_MESSAGE[704]);

			request.setAttribute("ErrorInfoForm", errorInfoForm);

			// Forward取得
			return mapping.findForward("SystemError");
		} catch (Exception e) {

			// Failures other than DBException are logged with the exception and rethrown.
			ComLog.out.sendLogException(
							"INFO",
							userCs,
							className,
							methodName,
							ComLogConst.SYSTEM_ERROR, e);
			throw e;
		}

		ComLog.out.sendLogNo(
				"INFO",
				userCs,
				className,
				methodName,
				ComLogConst.METHOD_END);

		return mapping.findForward("UserInfo");
    }

	/**
	 *
	 * <p>
	 * [処理概要] <br>
	 * 更新ボタンがクリックされた時に呼ばれます。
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
	public ActionForward update(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

    	//Messageの定義
    	ActionMessages messages = new ActionMessages();
    	String userCs = ComCheckSession.check(request);

    	boolean adminFlg = false;
    	adminFlg = ComCheckSession.isAdmin(request);

    	String className = "UserInfoAction";
		String methodName = "update()";
		
		ComLog.out.sendLogNo(
				"INFO",
				userCs,
				className,
				methodName,
				ComLogConst.METHOD_START);
		
		try {
		    UserInfoForm userInfoForm = (UserInfoForm) form;
		    userInfoForm.setAdmin_flg(adminFlg);

		    // Non-admins keep count 0, so the loop reads no checkboxes and the request ends with
		    // message 916. searchCount comes from the submitted page, and a non-numeric value
		    // makes parseInt throw, which the generic catch logs and rethrows.
		    int count = 0;
		    // only an administrator's list has boxes to update
		    if (adminFlg && request.getParameter("searchCount") != null) {
		    	count = Integer.parseInt(request.getParameter("searchCount"));

		    }

		    // 値の格納
		    // リクエストから取得した値は、userInfofmaルに一旦格納する
		    ArrayList<UserInfoFormat> controllList = new ArrayList<UserInfoFormat>();
		    // Row i's checkboxes are named del_i and reg_i by UserInfoActionUtil, with the
		    // callsign as their value. A delete (code 1) wins over a register (code 0) when both
		    // are ticked, and rows with neither add nothing. Example: count 3 with del_1 and reg_2
		    // present gives [(1, callsign of row 1), (0, callsign of row 2)].
		    for (int i = 0; i < count; i++) {
		    	if (request.getParameter("del_" + i) != null) {
		    		controllList.add(new UserInfoFormat(1
									 ,request.getParameter("del_" + i)));
		    	} else if (request.getParameter("reg_" + i) != null) {
		    		controllList.add(new UserInfoFormat(0
									 ,request.getParameter("reg_" + i)));
			    }		    	
			}
		    ArrayList<FileFormat> sendCmdList = new ArrayList<FileFormat>();
		    if (controllList.size() > 0) {
		    	// The batch is a header carrying USER_INFO_UPDATE and the number of entries,
		    	// followed by the entries; for the example above the header holds 2 and three
		    	// FileFormat items are sent.
		    	sendCmdList.add(new HeaderFormat(HeaderFormat.USER_INFO_UPDATE
		    									,controllList.size()));
		    	sendCmdList.addAll(controllList);		    	
		    	
		    	//Ｕｐｄａｔｅｒコマンド実行
		    	Result result = (new IpsvrAccess(ComDsipsvd.ZR_CALLSIGN))
		    					.execute(sendCmdList.toArray(new FileFormat[sendCmdList.size()]));
		    	
		    	// Any non-OK code adds a message keyed dispmessage followed by the code. Codes
		    	// above RESULT_ERROR also stop here on SystemError, with the text looked up in
		    	// LOG_MESSAGE by the same code, while lower codes fall through and the list is
		    	// shown again with the message.
		    	if (result.getErrorCode() != Result.RESULT_OK) {
		    		messages.add("UserInfomation Update Command."
		    					,new ActionMessage("dispmessage." + result.getErrorCode()
		    											,"UserInfomation Update Command."));
		    		if (result.getErrorCode() > Result.RESULT_ERROR) {
				    	ErrorInfoForm errorInfoForm = new ErrorInfoForm();

				    	errorInfoForm.setAdmin_flg(adminFlg);

				    	errorInfoForm.setReason("User Information Update.");

				    	errorInfoForm.setNo(result.getErrorCode());
				    	errorInfoForm.setMsg(ComLogConst.LOG_MESSAGE[result.getErrorCode()]);

				    	request.setAttribute("ErrorInfoForm", errorInfoForm);

				    	// Forward取得
				    	return mapping.findForward("SystemError");
			    	}
		    	} else {
		    		// searchFlg is set to 1 only when the command returned RESULT_OK.
		    		userInfoForm.setSearchFlg(1);
		    	}
		    	
			    //フィルタリングCallsignの表示数の取得(Admin含む)
			    DAFilterCountUnsyncUserMng daCount
			                 = new DAFilterCountUnsyncUserMng(userInfoForm.getCallsign(),adminFlg);
			    // The search is re-run after the command so the page shows the list as it now
			    // stands; this also happens for a non-OK code at or below RESULT_ERROR, but not
			    // when nothing was ticked.
			    Integer countData = (Integer)DBAccess.getInstance().execute(daCount);
			    
			    //フィルタリングCallsignの表示一覧HTMLの取得(userCS,Admin含む)
			    DAFilterUnsyncUserMng daHtml
			                 = new DAFilterUnsyncUserMng(userInfoForm.getCallsign(),adminFlg);			    
			    UnsyncUserMng[] uumng = (UnsyncUserMng[])DBAccess.getInstance().execute(daHtml);
			    String listHtml =UserInfoActionUtil.ConversionHtml(uumng,adminFlg,userCs);
			
			    userInfoForm.setListHtml(listHtml);
			    userInfoForm.setSearchCount(countData);
			    if (countData.intValue() > ComWebConst.SEARCH_DISP_MAX) {
					//検索結果数が表示上限を超えた場合のメッセージを表示する
					messages.add("UserInfomation Update Command.",
								 new ActionMessage("dispmessage.914"
						                           ,Integer.toString(ComWebConst.SEARCH_DISP_MAX)));
				}
			    request.setAttribute("UserInfoForm", userInfoForm);
		    } else {
				//更新対象のCallsignが選択されていない場合のメッセージを表示する
				messages.add("UserInfomation Update Command."
						     ,new ActionMessage("dispmessage.916"
						                        ,Integer.toString(ComWebConst.SEARCH_DISP_MAX)));
		    }
		    if (!messages.isEmpty()) {
			    saveErrors(request, messages);
		    }
		} catch (DBException e) {
			// DBアクセス失敗の場合DB接続失敗画面に遷移する
			ErrorInfoForm errorInfoForm = new ErrorInfoForm();

			errorInfoForm.setAdmin_flg(adminFlg);

			errorInfoForm.setReason("connection of database.");

			errorInfoForm.setNo(704);
			errorInfoForm.setMsg(ComLogConst.LOG_MESSAGE[704]);

			request.setAttribute("ErrorInfoForm", errorInfoForm);

			// Forward取得
			return mapping.findForward("SystemError");
		} catch (Exception e) {

			// Same logging and rethrow as in filter.
			ComLog.out.sendLogException(
							"INFO",
							userCs,
							className,
							methodName,
							ComLogConst.SYSTEM_ERROR, e);
			throw e;
		}

		ComLog.out.sendLogNo(
				"INFO",
				userCs,
				className,
				methodName,
				ComLogConst.METHOD_END);

		return mapping.findForward("UserInfo");

	}


}
