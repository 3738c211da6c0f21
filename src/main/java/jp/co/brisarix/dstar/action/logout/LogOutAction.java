/*
 * Ends the user's session and sends them to the top menu, writing start, logout and end log
 * entries under the callsign held in the session.
 */
package jp.co.brisarix.dstar.action.logout;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.brisarix.dstar.com.utl.ComLog;
import jp.co.brisarix.dstar.com.utl.ComLogConst;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * The Class LogOutAction.
 */
public class LogOutAction extends Action {

	/* (非 Javadoc)
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		HttpSession session = request.getSession();
		// The callsign is read before invalidate, because an invalidated session throws
		// IllegalStateException on getAttribute. getSession() creates a session if none exists, so
		// userCs can be null here.
		String userCs = (String)session.getAttribute("USER_CS");

		String className = "TopMenuAction";
		String methodName = "execute()";

		ComLog.out.sendLogNo("INFO", userCs,
				            className,methodName , ComLogConst.METHOD_START);

		// セッション終了
		session.invalidate();

		// This log entry and the one after it use only the local userCs, so they still work once
		// the session is gone.
		ComLog.out.sendLogNo("INFO", userCs,
				className, methodName, ComLogConst.LOGOUT);

		ComLog.out.sendLogNo("INFO", userCs,
	            className,methodName , ComLogConst.METHOD_END);

		// Forwarding to TopMenu is the only outcome; there is no error path apart from exceptions
		// thrown by the log calls.
		return mapping.findForward("TopMenu");
	}

}
