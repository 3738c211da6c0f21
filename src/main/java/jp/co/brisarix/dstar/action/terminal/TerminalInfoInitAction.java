/*
 * Prepares the first view of the terminal list without querying anything. It pre-fills the zone
 * repeater filter with this station's ZR_CALLSIGN, clears the list HTML, sets the count to 0,
 * stores the form for the view and forwards to "TerminalInfo".
 */
package jp.co.brisarix.dstar.action.terminal;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.brisarix.dstar.com.utl.ComCheckSession;
import jp.co.brisarix.dstar.com.utl.ComDsipsvd;
import jp.co.brisarix.dstar.com.utl.ComLog;
import jp.co.brisarix.dstar.com.utl.ComLogConst;
import jp.co.brisarix.dstar.form.terminal.TerminalInfoForm;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * TerminalInfoInitAction
 * 
 * 初期表示を処理をするクラス
 * 
 *  
 */
public class TerminalInfoInitAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String sessionKey = ComCheckSession.check(request);
		boolean adminFlg = ComCheckSession.isAdmin(request);
		String ClassName = "TerminalInfoInitAction";
		String MethodName = "execute()";
		ComLog.out.sendLogNo("INFO", sessionKey, ClassName, MethodName, ComLogConst.METHOD_START);
		try {
			TerminalInfoForm theForm = (TerminalInfoForm) form;
			// Pre-filling the zone field means a first Filter press searches this station's own
			// zone unless the user changes it.
			theForm.setTxfldZoneRPTCS(ComDsipsvd.ZR_CALLSIGN);
			theForm.setAdmin_flg(adminFlg);
			theForm.setListHtml("");
			theForm.setSearchCount(0);
			request.setAttribute("TerminalInfoForm", theForm);
		} catch (Exception e) {
			ComLog.out.sendLogException("INFO", sessionKey, ClassName,
					MethodName, ComLogConst.SYSTEM_ERROR, e);
			throw e;
		}
		ComLog.out.sendLogNo("INFO", sessionKey, ClassName, MethodName, ComLogConst.METHOD_END);
		return mapping.findForward("TerminalInfo");
	}
}
