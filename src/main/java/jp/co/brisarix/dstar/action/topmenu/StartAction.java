package jp.co.brisarix.dstar.action.topmenu;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Entry action for the top menu. It always forwards to the TopMenu mapping, with no session or
 * form check, so the mapping must define a TopMenu forward.
 */
public class StartAction extends Action {

	/**
	 * <p>
	 * [処理概要] <br>
	 * TopMenu.jspへ遷移します。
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
			HttpServletRequest request, HttpServletResponse response) {

		return mapping.findForward("TopMenu");
	}
}
