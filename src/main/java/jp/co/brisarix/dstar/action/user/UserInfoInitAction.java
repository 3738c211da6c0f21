/*
 * Builds the first display of the user list. With a logged-in session it counts and fetches the
 * accounts matching the form's callsign filter, renders them through UserInfoActionUtil, and
 * forwards to UserInfo with the form in the request. It follows the same steps as
 * UserInfoAction.filter, including message 914 and the SystemError page for database failures. It
 * catches only DBException, so any other exception propagates to Struts without being logged here.
 */
package jp.co.brisarix.dstar.action.user;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.brisarix.dstar.com.utl.ComCheckSession;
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

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class UserInfoInitAction extends Action {
	/**
	 *
	 * <p>
	 * [処理概要] <br>
	 * ユーザ情報メンテナンスの初期表示用Actionです。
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
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		//Messageの定義
    	ActionMessages messages = new ActionMessages();

    	// check supplies the callsign used for logging and rendering, and throws when no login
    	// exists, which stops the request before any query.
    	String userCs = ComCheckSession.check(request);
    	
    	boolean adminFlg = false;
    	adminFlg = ComCheckSession.isAdmin(request);

    	String className = "UserInfoInitAction";
		String methodName = "execute()";
		
		ComLog.out.sendLogNo(
				"INFO",
				userCs,
				className,
				methodName,
				ComLogConst.METHOD_START);
		
		try {

		    UserInfoForm userInfoForm = (UserInfoForm) form;
		    // The session's admin flag overwrites the form's and is also passed to both queries
		    // and the renderer.
		    userInfoForm.setAdmin_flg(adminFlg);

		    //フィルタリングCallsignの表示数の取得(Admin含む)
		    DAFilterCountUnsyncUserMng daCount
		       = new DAFilterCountUnsyncUserMng(userInfoForm.getCallsign(),adminFlg);
		    // The count and the rows come from separate queries with the same filter; the count
		    // becomes searchCount, and update later reads a searchCount request parameter as the
		    // number of rows to scan for checkboxes.
		    Integer countData = (Integer)DBAccess.getInstance().execute(daCount);
		    
		    //フィルタリングCallsignの表示一覧HTMLの取得(userCS,Admin含む)
		    DAFilterUnsyncUserMng daHtml
		       = new DAFilterUnsyncUserMng(userInfoForm.getCallsign(),adminFlg);
		    UnsyncUserMng[] uumng = (UnsyncUserMng[])DBAccess.getInstance().execute(daHtml);
		    String listHtml =UserInfoActionUtil.ConversionHtml(uumng,adminFlg,userCs);

		    userInfoForm.setListHtml(listHtml);
		    userInfoForm.setSearchCount(countData);
		    // Exceeding SEARCH_DISP_MAX only adds message 914; the list is still rendered.
		    if (countData.intValue() > ComWebConst.SEARCH_DISP_MAX) {
				//検索結果数が表示上限を超えた場合のメッセージを表示する
				messages.add("UserInfomation Update Command.", new ActionMessage("dispmessage.914"
						, Integer.toString(ComWebConst.SEARCH_DISP_MAX)));
			}
		    request.setAttribute("UserInfoForm", userInfoForm);
		    if (!messages.isEmpty()) {
			    saveErrors(request, messages);
		    }
		} catch (DBException e) {
			// 初期化処理内でDBアクセス失敗した場合DB接続失敗画面に遷移する
			ErrorInfoForm errorInfoForm = new ErrorInfoForm();

			// The error page receives the admin flag and code 704 with its LOG_MESSAGE text, and
			// no METHOD_END log is written on this path.
			errorInfoForm.setAdmin_flg(adminFlg);

			errorInfoForm.setReason("connection of database.");

			errorInfoForm.setNo(704);
			errorInfoForm.setMsg(ComLogConst.LOG_MESSAGE[704]);

			request.setAttribute("ErrorInfoForm", errorInfoForm);

			// Forward取得
			return mapping.findForward("SystemError");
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
