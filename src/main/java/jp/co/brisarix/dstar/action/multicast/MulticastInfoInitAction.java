/*
 * Shows the multicast information screen to administrators only. It checks the session, sends
 * non-administrators to the SystemError page with error 919, and loads the unsynchronized
 * multicast records through DBAccess with a DASelectMng. It puts the HTML from
 * MulticastInfoActionUtil.ConversionHtml, the record count and the admin flag on the form, then
 * forwards to MulticastInfo. A DBException goes to SystemError with error 704, while other
 * exceptions are logged and rethrown.
 */
package jp.co.brisarix.dstar.action.multicast;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.brisarix.dstar.com.utl.ComCheckSession;
import jp.co.brisarix.dstar.com.utl.ComLog;
import jp.co.brisarix.dstar.com.utl.ComLogConst;
import jp.co.brisarix.dstar.com.utl.ComProc;
import jp.co.brisarix.dstar.dbaccess.DBAccess;
import jp.co.brisarix.dstar.dbaccess.DBException;
import jp.co.brisarix.dstar.dbaccess.multicast.DASelectMng;
import jp.co.brisarix.dstar.entity.multicast.UnsyncMulticastMng;
import jp.co.brisarix.dstar.form.com.ErrorInfoForm;
import jp.co.brisarix.dstar.form.multicast.MulticastInfoForm;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Multicast 情報 Action</p>
 * 
 */
public class MulticastInfoInitAction extends Action{
	
	/**
	 * The admin check runs before the start log, so a rejected request returns with neither a
	 * start nor an end log. The DBException branch also returns without the end log.
	 */
	public ActionForward execute(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest req,
			HttpServletResponse res) throws Exception{
		
		/** セッション破棄チェック */
		String session_id=ComCheckSession.check(req);
		
		/** 管理者チェック */
		boolean adminFlg=ComCheckSession.isAdmin(req);
		
		// 管理者でない場合はエラーページへ
		if(!adminFlg){
			ErrorInfoForm eiform=new ErrorInfoForm();
			eiform.setAdmin_flg(adminFlg);													// 管理者フラグ
			eiform.setReason("Multicast Information.");
			eiform.setNo(919);
			eiform.setMsg(ComProc.getDispMessage(919));
			req.setAttribute("ErrorInfoForm", eiform);										// リクエストスコープにセット
			return mapping.findForward("SystemError");										// システムエラーページ
		}
		
		String cls="MulticastInfoInitAction";
		String method="execute()";
		
		/** 処理開始ログ */
		ComLog.out.sendLogNo("INFO",session_id,cls,method,ComLogConst.METHOD_START);
		
		try{
			// Formにキャスト
			MulticastInfoForm tifm=(MulticastInfoForm)form;
			
			// 取得のための敷居クラスインスタンス
			DASelectMng dsms=new DASelectMng();
			
			// DB取得
			UnsyncMulticastMng[] multiMng=(UnsyncMulticastMng[])DBAccess.getInstance().execute(dsms);
			
			// データセット
			tifm.setListHtml(MulticastInfoActionUtil.ConversionHtml(multiMng));
			// The count equals the array length. RequestConversionHtml reads a request parameter
			// named searchCount to size the array it rebuilds.
			tifm.setSearchCount(multiMng.length);
			tifm.setAdmin_flg(adminFlg);
			req.setAttribute("MulticastInfoForm", tifm);
			
		}catch(DBException e){
			// 例外ページの設定へ
			ErrorInfoForm eiform=new ErrorInfoForm();
			eiform.setAdmin_flg(adminFlg);													// 管理者フラグ
			eiform.setReason("connection of database.");
			eiform.setNo(704);
			// The 704 message is taken from ComLogConst.LOG_MESSAGE, while the 919 case above uses
			// ComProc.getDispMessage.
			eiform.setMsg(ComLogConst.LOG_MESSAGE[704]);
			req.setAttribute("ErrorInfoForm", eiform);										// リクエストスコープにセット
			return mapping.findForward("SystemError");										// システムエラーページ
		}catch(Exception e){
			/** 例外ログ出力 */
			ComLog.out.sendLogException("INFO",session_id,cls,method,ComLogConst.SYSTEM_ERROR,e);
			
			// After the exception log is written, the exception is rethrown for the framework to
			// handle, so no forward is returned on this path.
			throw e;
		}
		

		/** 処理終了ログ */
		ComLog.out.sendLogNo("INFO",session_id,cls,method,ComLogConst.METHOD_END);
		
		return mapping.findForward("MulticastInfo");
	}
	
}
