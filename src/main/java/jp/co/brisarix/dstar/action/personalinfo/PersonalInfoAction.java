/*
 * Handles the Update button of the personal information page. It first checks the submitted name,
 * e-mail, password and per-slot initial fields, collecting every failure as an ActionMessage. If
 * any check fails, it sends the page back with its slot table rebuilt. Otherwise it hashes a
 * changed password and sends IPSVR a header, one user record and one terminal record per ticked
 * slot. On success it reloads the stored data into a fresh form. Other outcomes go to SystemError
 * or back to the page with a message.
 */
package jp.co.brisarix.dstar.action.personalinfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.brisarix.dstar.com.command.FileFormat;
import jp.co.brisarix.dstar.com.command.HeaderFormat;
import jp.co.brisarix.dstar.com.command.IpsvrAccess;
import jp.co.brisarix.dstar.com.command.PersonalInfoTermFormat;
import jp.co.brisarix.dstar.com.command.PersonalInfoUserFormat;
import jp.co.brisarix.dstar.com.command.Result;
import jp.co.brisarix.dstar.com.utl.ComCheckSession;
import jp.co.brisarix.dstar.com.utl.ComDsipsvd;
import jp.co.brisarix.dstar.com.utl.ComLog;
import jp.co.brisarix.dstar.com.utl.ComLogConst;
import jp.co.brisarix.dstar.com.utl.ComProc;
import jp.co.brisarix.dstar.com.utl.ComWebConst;
import jp.co.brisarix.dstar.com.utl.MyFieldChecks;
import jp.co.brisarix.dstar.dbaccess.DBAccess;
import jp.co.brisarix.dstar.dbaccess.DBException;
import jp.co.brisarix.dstar.dbaccess.personal.DAGetPersonalEntity;
import jp.co.brisarix.dstar.entity.personal.PersonalEntity;
import jp.co.brisarix.dstar.entity.personal.SyncMng;
import jp.co.brisarix.dstar.entity.personal.SyncRip;
import jp.co.brisarix.dstar.entity.user.UnsyncUserMng;
import jp.co.brisarix.dstar.form.com.ErrorInfoForm;
import jp.co.brisarix.dstar.form.personalinfo.PersonalInfoForm;

import org.apache.commons.validator.GenericValidator;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.actions.LookupDispatchAction;

/**
 * 
 * Personal Information Action
 * 
 */

public class PersonalInfoAction extends LookupDispatchAction {
	
	/**
	 * LookupDispatchAction calls this to map the message-resource key of the pressed button to a
	 * method name, so "button.Update" runs Update.
	 */
	@Override
	protected Map getKeyMethodMap() {
		Map map = new HashMap();
		map.put("button.Update", "Update");
		return map;
	}
	
	/**
	 * Returns the PersonalInfo forward when validation fails, when IPSVR reports a recoverable
	 * code, or after a successful reload. Returns SystemError for a database error, a high IPSVR
	 * error code, or missing user data after the update; any other exception is logged and
	 * rethrown.
	 */
	public ActionForward Update(ActionMapping mapping
				,ActionForm form
				,HttpServletRequest req
				,HttpServletResponse res) throws Exception {
		
		// The session check
		String loginUserId = ComCheckSession.check(req);
		
		ActionForward forward = null;
		
		// Administrator flag
		boolean adminFlag = ComCheckSession.isAdmin(req);
		
		String className = "PersonalInfoAction";
		String methodName = "Update()";

		ComLog.out.sendLogNo("INFO", loginUserId, className, methodName, ComLogConst.METHOD_START);
		
		try {
			// The callsign is the first seven characters of the login id; a shorter id throws
			// there, and the generic handler below logs and rethrows it.
			PersonalInfoForm per = (PersonalInfoForm) form;
			//Get Callsign
			per.setCs(loginUserId.substring(0,7));
			per.setAdmin_flg(adminFlag);
			
			//Init
			ActionMessages errors = new ActionMessages();

			// Adds page-level message 916, under an empty property, whenever chbxChk reports true
			// for the five checkbox arrays over PER_INFO_INDICATION_NUM slots.
			if(MyFieldChecks.chbxChk(per.getChbxDel(),per.getChbxEmail(),per.getChbxName(),per.getChbxPassword(),per.getChbxRegRen(),ComWebConst.PER_INFO_INDICATION_NUM)) {
				errors.add("", new ActionMessage("dispmessage.916",""));
			}
			
			//Name Check
			if(per.getChbxName()!=null) {
				// The name is only validated when its change checkbox is ticked.
				if(MyFieldChecks.isEmpty(per.getTxfldName())){
					errors.add("Name", new ActionMessage("dispmessage.901","Name"));
				}else{
					// The checks accumulate rather than stopping at the first failure, so one name
					// can get both 918 and the length message 902.
					if(MyFieldChecks.isLeterCheck(per.getTxfldName()) || MyFieldChecks.isSignCheck(per.getTxfldName()) || MyFieldChecks.tabCheck(per.getTxfldName())){
						errors.add("Name", new ActionMessage("dispmessage.918","Name"));
					}
					if(MyFieldChecks.checkByte(per.getTxfldName(), 32)){
						errors.add("Name", new ActionMessage("dispmessage.902","Name","32"));
					}
				}
			} else {
				// Unticked, so the current name replaces whatever was posted in txfldName.
				per.setTxfldName(per.getName());
			}
			
			//Mailaddress Check
			if(per.getChbxEmail()!=null) {
				if(MyFieldChecks.isEmpty(per.getTxfldEmail())){
					errors.add("E-mail", new ActionMessage("dispmessage.901","E-mail"));
				}else{
					// Any one of the four tests failing gives the single message 906; the byte
					// limit below is checked independently.
					if(!GenericValidator.isEmail(per.getTxfldEmail()) || MyFieldChecks.isSignCheck(per.getTxfldEmail()) || MyFieldChecks.tabCheck(per.getTxfldEmail()) || MyFieldChecks.spCheck(per.getTxfldEmail())){
						errors.add("E-mail", new ActionMessage("dispmessage.906","E-mail"));
					}
					if(MyFieldChecks.checkByte(per.getTxfldEmail(), 128)){
						errors.add("E-mail", new ActionMessage("dispmessage.902","E-mail","128"));
					}
				}
			} else {
				// Unticked, so the stored address is carried into txfldEmail, as for the name.
				per.setTxfldEmail(per.getEmail());
			}
			
			//Password Check
			if(per.getChbxPassword()!=null) {
				// Password and confirmation are only validated when the password checkbox is
				// ticked, which is also the only case in which a hash is computed below.
				if(MyFieldChecks.isEmpty(per.getTxfldPassword())){
					errors.add("Password", new ActionMessage("dispmessage.901","Password"));
				}else{
					if(MyFieldChecks.isLeterCheck(per.getTxfldPassword()) || MyFieldChecks.tabCheck(per.getTxfldPassword())){
						errors.add("Password", new ActionMessage("dispmessage.905","Password"));
					}
					// Message 904 when checkByteLen reports the value outside the 8 to 16 bound.
					if(MyFieldChecks.checkByteLen(per.getTxfldPassword(), 8, 16)){
						errors.add("Password", new ActionMessage("dispmessage.904","Password"));
					}
					// The mismatch is reported on Password only when the password itself is
					// non-empty; the confirmation is validated on its own below.
					if(!per.getTxfldPassword().equals(per.getTxfldPasswordCon())){
						errors.add("Password", new ActionMessage("dispmessage.913","Password"));
					}
				}
				if(MyFieldChecks.isEmpty(per.getTxfldPasswordCon())){
					errors.add("Password Confirm", new ActionMessage("dispmessage.901","Password Confirm"));
				}else{
					if(MyFieldChecks.isLeterCheck(per.getTxfldPasswordCon()) || MyFieldChecks.tabCheck(per.getTxfldPasswordCon())){
						errors.add("Password Confirm", new ActionMessage("dispmessage.905","Password Confirm"));
					}
					if(MyFieldChecks.checkByteLen(per.getTxfldPasswordCon(), 8, 16)){
						errors.add("Password Confirm", new ActionMessage("dispmessage.904","Password Confirm"));
					}
				}
			}
			
			//Initial and PcName
			String pcname[] = new String[ComWebConst.PER_INFO_INDICATION_NUM];
			// Builds labels for the messages: slots 0 to 2 get "st", "nd", "rd" and the rest "th",
			// e.g. u=4 gives "5th Initial".
			String ord[]={"st","nd","rd","th"};
			// Once set, this flag is never reset, so the whole form yields at most one
			// duplicate-initial message 911.
			boolean  DupliFlg=false;
			String Point = "";
			String PointB ="";
			for (int u = 0; u < ComWebConst.PER_INFO_INDICATION_NUM; u++) {
				Point = "";
				PointB="";
				if(u<=2){
					Point = (u+1)+ord[u]+" Initial";
					PointB=(u+1)+ord[u]+" pcname";
				}else{
					Point = (u+1)+ord[3]+" Initial";
					PointB=(u+1)+ord[3]+" pcname";
				}
				// A ticked register/renew box means the slot is being edited, so its posted pcname
				// is kept. Its initial is validated unless the slot is also ticked for delete.
				// Unticked slots keep the stored pcname.
				if(per.getChbxRegRen()[u]!=null){
					//del check
					if(per.getChbxDel()[u]==null){
						if(MyFieldChecks.isEmpty(per.getTxfldInitial()[u])){
							errors.add(Point, new ActionMessage("dispmessage.901", Point));
						}else{
							
							//Dummy Check
							if(per.getChbxDumy()[u]!=null  && per.getTxfldInitial()[u].equals(" ")){
								errors.add(Point, new ActionMessage("dispmessage.926", Point));
							}else{
								if(MyFieldChecks.isInitialCheck(per.getTxfldInitial()[u]) || MyFieldChecks.tabCheck(per.getTxfldInitial()[u])){
									errors.add(Point, new ActionMessage("dispmessage.907", Point));
								}
								if(MyFieldChecks.checkByte(per.getTxfldInitial()[u], 1)){
									errors.add(Point, new ActionMessage("dispmessage.902", Point	,"1"));
								}
							}
						}
					}
					// Either way pcname[u] is set, so the array can replace txfldPcname when the
					// page is redisplayed.
					pcname[u]=per.getTxfldPcname()[u];
					
				}else{
					pcname[u]=per.getPcname()[u];
				}

				// Runs for every slot with a non-empty initial, ticked or not. Example: slots 0
				// and 2 both "A": at u=0 it matches y=2, adds 911 and sets the flag, and later
				// passes break out at once.
				if (per.getTxfldInitial()[u] != null && !per.getTxfldInitial()[u].equals("")) {
					String Inicial = per.getTxfldInitial()[u];
					
					//Duplicate initial check
					for (int y = 0; y < ComWebConst.PER_INFO_INDICATION_NUM; y++) {
						if (y != u) {
							if (DupliFlg != true) {
								if (per.getTxfldInitial()[y] != null) {
									if (per.getTxfldInitial()[y].equals(Inicial)) {
										errors.add("Initial", new ActionMessage(
												"dispmessage.911", "Initial"));
										DupliFlg = true;
										break;
									}
								} else {
									continue;
								}
							} else {
								break;
							}
						}
					}
					
					
				}

			}
			
			//Check result
			if(!errors.isEmpty()){
				// Error path: the rebuilt pcname array replaces txfldPcname before the page is
				// rendered again.
				saveErrors(req, errors);
	    		per.setTxfldPcname(pcname);
	    		
	    		// The slot table HTML is regenerated only when the form already carried it.
	    		if(per.getLablHtmlImage()!=null && !per.getLablHtmlImage().equals("")){
	    			per.setLablHtmlImage(PersonalInfoActionUtil.ConversionHtml(per, loginUserId));
	    		}

				req.setAttribute("PersonalInfoForm", per);
				forward = mapping.findForward("PersonalInfo");
				
				ComLog.out.sendLogNo("INFO", loginUserId, className, methodName, ComLogConst.METHOD_END);
				
				return forward;
			}
			
			//Send to IPSVR(upd mode)
			
			//Password hash
			 if(per.getChbxPassword()!=null){
				// Only the digest from ComProc.getDigest is stored on the form for the user
				// record.
				String hash=ComProc.getDigest(per.getTxfldPassword());
				per.setPasswordHash(hash);
			 }

			PersonalInfoUserFormat msg1 = new PersonalInfoUserFormat(per,loginUserId);
			
			ArrayList<PersonalInfoTermFormat> mgTrm = new ArrayList<>();
			
			// One terminal record per slot. Delete (kind 1) wins over the register box; otherwise
			// "update_y" gives kind 0 and "ins_y" gives kind 2. A slot with neither box ticked
			// sends nothing.
			for (int y = 0; y < ComWebConst.PER_INFO_INDICATION_NUM; y++) {
				if(per.getChbxDel()[y]!=null){
					// delete
					mgTrm.add(new PersonalInfoTermFormat(
							1,
							per.getCs()+per.getTxfldInitial()[y],
							loginUserId,
							"",
							"",
							"",
							"",
							 per.getLablIpadd()[y]
							));
					
				}else{
					if(per.getChbxRegRen()[y]!=null && per.getChbxRegRen()[y].equals("update_"+y)){
						// update
						mgTrm.add(new PersonalInfoTermFormat(
								0,
								per.getCs()+per.getTxfldInitial()[y],
								loginUserId,
								"",
								"",
								"",
								 per.getTxfldPcname()[y],
								 per.getLablIpadd()[y]
								));
						
					}else if (per.getChbxRegRen()[y]!=null && per.getChbxRegRen()[y].equals("ins_"+y)){
						// insert
						if(per.getChbxDumy()[y]!=null){

							// A dummy insert sends "ACCESSPOINT" as its pcname, with the callsign
							// followed by a space and ZR_CALLSIGN in the other fields.
							mgTrm.add(new PersonalInfoTermFormat(
									2,
									per.getCs()+per.getTxfldInitial()[y],
									loginUserId,
									per.getCs()+per.getTxfldInitial()[y],
									per.getCs()+" ",
									ComDsipsvd.ZR_CALLSIGN,
									"ACCESSPOINT",
									 per.getLablIpadd()[y]
									));
						}else{

							// A normal insert pads ZR_CALLSIGN with spaces until checkByte with
							// limit 6 reports true, then appends "A".
							String stCallsignFrom = ComDsipsvd.ZR_CALLSIGN;
							
							while (MyFieldChecks.checkByte(stCallsignFrom, 6) == false) {
								stCallsignFrom = stCallsignFrom + " ";
							}
							
							stCallsignFrom = stCallsignFrom + "A";

							mgTrm.add(new PersonalInfoTermFormat(
									2,
									per.getCs()+per.getTxfldInitial()[y],
									loginUserId,
									stCallsignFrom,
									ComDsipsvd.ZR_CALLSIGN,
									ComDsipsvd.ZR_CALLSIGN,
									 per.getTxfldPcname()[y],
									 per.getLablIpadd()[y]
									));
						}
					}
				}
			}
			
			// The header is sent first, then the user record, then terminal records in slot order.
			// Its count is terminals plus the user record, e.g. two ticked slots give 3.
			ArrayList<FileFormat> msgList = new ArrayList<>();
			//Header and records
			msgList.add(new HeaderFormat(HeaderFormat.PERSONAL_INFO_UPDATE,mgTrm.size()+1));
			msgList.add(msg1);

			for (int u = 0; u < mgTrm.size(); u++) {
				msgList.add(mgTrm.get(u));

			}
			
			IpsvrAccess ips = new IpsvrAccess(ComDsipsvd.ZR_CALLSIGN);
			Result result = ips.execute(msgList.toArray(new FileFormat[msgList.size()]));


			// Three outcomes: RESULT_OK reloads the data, a code above RESULT_ERROR goes to
			// SystemError, and any other code returns to the page with dispmessage.<code>.
			if( result.getErrorCode() == Result.RESULT_OK )
			{
				// A fresh form is used, so the page shows what is stored after the update rather
				// than what was posted.
				PersonalInfoForm pfrm= new PersonalInfoForm();
		    	
		    	//access PersonalEntity
		    	pfrm.setSearchFlg(1);
				// A DBException from this reload is caught below and reported as error 704.
				DAGetPersonalEntity dag = new DAGetPersonalEntity(loginUserId, ComDsipsvd.ZR_CALLSIGN);
				PersonalEntity personalEntity = (PersonalEntity)DBAccess.getInstance().execute(dag);

				// Get user
				UnsyncUserMng unsyncUserMng = personalEntity.getUnsyncUserMng();
				// Get Rip
				SyncRip sRip = personalEntity.getSyncRip();
				// Get terminal information
				SyncMng sMng[] = personalEntity.getSyncMng();
				
				//has user data
				if(unsyncUserMng.hasData()) {
					//set
					pfrm.setCs(loginUserId.substring(0,7));
					
					pfrm = PersonalInfoSetAction.setPersonalUser(unsyncUserMng,pfrm);
					
					
					pfrm.setLablIpadd(new String[ComWebConst.PER_INFO_INDICATION_NUM]);
					pfrm.setLablIpadd(PersonalInfoSetAction.setIpAdd(sRip));
					
					// Terminal rows are filled only when the entity reports terminal data;
					// otherwise the form keeps its defaults.
					if (personalEntity.hasSyncMng()) {
						pfrm = PersonalInfoSetAction.setPersonalTerm(sMng,pfrm);
						
					}
					
					//create Html Tag
					pfrm.setLablHtmlImage(PersonalInfoActionUtil.ConversionHtml(pfrm, loginUserId));
					
					
				} else {
					// An update accepted by IPSVR but with no user row on reload goes to
					// SystemError with number 920.
					String reason = "Personal Information Update.";
					int errorNo = 920;
					
					// error infomation
					ErrorInfoForm eForm = new ErrorInfoForm();
					//Administrator flag
					eForm.setAdmin_flg(adminFlag);
					eForm.setReason(reason);
					eForm.setNo(errorNo);
					eForm.setMsg(ComProc.getDispMessage(errorNo));

					//Set error data in request scope
					req.setAttribute("ErrorInfoForm", eForm);
					
					forward=mapping.findForward("SystemError");	
					return forward;
				}
		    	
		    	//Set form bean
				req.setAttribute("PersonalInfoForm", pfrm);
				
						
			} else if( result.getErrorCode() > Result.RESULT_ERROR )
			{
				// error infomation
				ErrorInfoForm eForm = new ErrorInfoForm();

				eForm.setAdmin_flg(adminFlag);
				eForm.setReason("Personal Information Update.");
				eForm.setNo(result.getErrorCode());
				// The text comes from LOG_MESSAGE, indexed directly by the returned code.
				eForm.setMsg(ComLogConst.LOG_MESSAGE[result.getErrorCode()]);

				//Store in Request Scope
				req.setAttribute("ErrorInfoForm", eForm);

				//Transition Destination
				forward=mapping.findForward("SystemError");	
				return forward;
			}
			else
			{

				// error infomation
				ActionMessage msg = new ActionMessage("dispmessage."+result.getErrorCode() ,"PersonalInformation Update Command.");
				// The message key is built from the returned code, and the page is redisplayed
				// with the submitted form as on the validation error path.
				errors.add("PersonalInformation Update Command.", msg);
				per.setTxfldPcname(pcname);
				
				if(per.getLablHtmlImage()!=null && !per.getLablHtmlImage().equals("")){
	    			per.setLablHtmlImage(PersonalInfoActionUtil.ConversionHtml(per, loginUserId));
	    		}
				
	    		saveErrors(req, errors);
				req.setAttribute("PersonalInfoForm", per);
				forward = mapping.findForward("PersonalInfo");
				
				ComLog.out.sendLogNo("INFO", loginUserId, className, methodName, ComLogConst.METHOD_END);
				
				return forward;
			}
		} catch(DBException e) {
			//DB error
			ErrorInfoForm eForm = new ErrorInfoForm();
			// Database failures are shown as a pre-login, non-admin error page whatever the
			// session flags were.
			eForm.setBefore_login_flg(true);
			eForm.setAdmin_flg(false);
			eForm.setReason("connection of database.");
			eForm.setNo(704);		// Error number
			eForm.setMsg(ComLogConst.LOG_MESSAGE[704]);

			// Set error data in request scope
			req.setAttribute("ErrorInfoForm", eForm);

			forward=mapping.findForward("SystemError");
			return forward;
		} catch(Exception e) {
			//Other error
			ComLog.out.sendLogException("INFO", loginUserId, className, methodName, ComLogConst.SYSTEM_ERROR, e);
			//Throw up
			throw e;
		}
		
		
		// Reached only after RESULT_OK with user data found, showing the reloaded form.
		ComLog.out.sendLogNo("INFO", loginUserId, className, methodName, ComLogConst.METHOD_END);
		
		forward = mapping.findForward("PersonalInfo");
		return forward;
	}
}
