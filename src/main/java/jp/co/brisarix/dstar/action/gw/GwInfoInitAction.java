/*
 * Fills the gateway screen when it is first shown. The sort flag is forced to true, then the
 * gateway rows for the form's callsign are counted and loaded, rendered through GwInfoActionUtil
 * and forwarded to GwInfo. Database errors go to SystemError as number 704; other exceptions are
 * logged and rethrown.
 */
package jp.co.brisarix.dstar.action.gw;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.brisarix.dstar.com.utl.ComCheckSession;
import jp.co.brisarix.dstar.com.utl.ComLog;
import jp.co.brisarix.dstar.com.utl.ComLogConst;
import jp.co.brisarix.dstar.dbaccess.DBAccess;
import jp.co.brisarix.dstar.dbaccess.DBException;
import jp.co.brisarix.dstar.dbaccess.gw.DAFilterCountGip;
import jp.co.brisarix.dstar.dbaccess.gw.DAFilterGip;
import jp.co.brisarix.dstar.entity.gw.GwEntity;
import jp.co.brisarix.dstar.form.com.ErrorInfoForm;
import jp.co.brisarix.dstar.form.gw.GwInfoForm;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * GwInfoInitAction.<br>
 * GwInfo画面を初期化します。<br>
 * <br>
 * {@link GwInfoForm}
 */
public class GwInfoInitAction extends Action {

	/**
	 * GwInfo画面を作成し、ゲートウェイ一覧を出力します。<br>
	 *
	 * {@inheritDoc}
	 */
	public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {

		// セッションチェック
		String sessionID = ComCheckSession.check(request);
		// 管理者チェック
		boolean admin_flg = ComCheckSession.isAdmin(request);

		final String className = "GwInfoInitAction";
		final String methodName = "execute()";

		ComLog.out.sendLogNo("INFO", sessionID, className, methodName, ComLogConst.METHOD_START);

		try {
			GwInfoForm gwInfoForm = (GwInfoForm)form;
			gwInfoForm.setAdmin_flg(admin_flg);
			// Setting the sort flag before the query means the first listing always uses that
			// ordering, whatever the form held before.
			gwInfoForm.setRdbtnSort_flg(true);

			DAFilterCountGip daFilterCountGip = new DAFilterCountGip(gwInfoForm.getCallsign());

			// The count is stored on the form alongside the rendered rows, since Update relies on
			// a searchCount value to know how many numbered rows to scan.
			gwInfoForm.setSearchCount((Integer)DBAccess.getInstance().execute(daFilterCountGip));

			DAFilterGip daFilterGip = new DAFilterGip(gwInfoForm.getCallsign(), gwInfoForm.isRdbtnSort_flg(), admin_flg);
			GwEntity[] gwEntitys = (GwEntity[])DBAccess.getInstance().execute(daFilterGip);
			// HTMLを作成
			gwInfoForm.setListHtml(GwInfoActionUtil.ConversionHtml(gwEntitys, admin_flg));

			// The attribute name "GwInfoForm" is the one the GwInfo view and GwInfoAction both
			// use.
			request.setAttribute("GwInfoForm", gwInfoForm);

		} catch (DBException dbe) {
			// A database failure becomes error 704 with the SystemError forward instead of an
			// exception, and METHOD_END is skipped.
			ErrorInfoForm errorInfoForm = new ErrorInfoForm();
			errorInfoForm.setAdmin_flg(admin_flg);
			errorInfoForm.setReason("connection of database.");

			// エラーメッセージのセット
			errorInfoForm.setNo(704);
			errorInfoForm.setMsg(ComLogConst.LOG_MESSAGE[704]);

			request.setAttribute("ErrorInfoForm", errorInfoForm);

			return mapping.findForward("SystemError");

		} catch (Exception e) {
			// Other exceptions are logged with the session ID and rethrown unchanged to the
			// framework.
			ComLog.out.sendLogException("INFO", sessionID, className, methodName, ComLogConst.SYSTEM_ERROR, e);
			throw e;

		}

		ComLog.out.sendLogNo("INFO", sessionID, className, methodName, ComLogConst.METHOD_END);

		return mapping.findForward("GwInfo");
	}
}
