/*
 * Handles the two buttons of the multicast group screen for administrators: adding a group
 * callsign and applying per-row edits and deletions. Both actions check the session and admin flag
 * first, then validate input and run DAInsertMng, DAFilterCountMng, DASelectMng or DAUpdateMng
 * through the DBAccess singleton. On success they reload every group with DASelectMng and render
 * the rows to HTML with MulticastInfoActionUtil. Validation problems are gathered in one
 * ActionMessages and saved as errors. A DBException sends the user to the SystemError forward with
 * code 704, while any other exception is logged and rethrown.
 */
package jp.co.brisarix.dstar.action.multicast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.brisarix.dstar.com.utl.ComCheckSession;
import jp.co.brisarix.dstar.com.utl.ComLog;
import jp.co.brisarix.dstar.com.utl.ComLogConst;
import jp.co.brisarix.dstar.com.utl.ComProc;
import jp.co.brisarix.dstar.com.utl.MyFieldChecks;
import jp.co.brisarix.dstar.dbaccess.DBAccess;
import jp.co.brisarix.dstar.dbaccess.DBException;
import jp.co.brisarix.dstar.dbaccess.multicast.DAInsertMng;
import jp.co.brisarix.dstar.dbaccess.multicast.DASelectMng;
import jp.co.brisarix.dstar.dbaccess.multicast.DAUpdateMng;
import jp.co.brisarix.dstar.dbaccess.terminal.DAFilterCountMng;
import jp.co.brisarix.dstar.entity.multicast.UnsyncMulticastMng;
import jp.co.brisarix.dstar.form.com.ErrorInfoForm;
import jp.co.brisarix.dstar.form.multicast.MulticastInfoForm;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.actions.LookupDispatchAction;

/**
 * The Class MulticastInfoAction.
 */
public class MulticastInfoAction extends LookupDispatchAction {
	/**
	 * LookupDispatchAction resolves the submitted button label back to one of these
	 * message-resource keys and then calls the method of the mapped name, so a new button needs
	 * both a key here and a public method with the same signature.
	 */
	protected Map getKeyMethodMap() {
		Map map = new HashMap();
		map.put("button.Add", "add");
		map.put("button.Update", "update");
		return map;
	}

    /**
     * Callsign「Add」ボタン処理
     *
     * @param  mapping  アクションマッピング
     * @param  form     フォーム
     * @param  request  リクエスト
     * @param  response レスポンス
     * @return アクションフォワード
     * @throws Exception その他例外
     */
    public ActionForward add(ActionMapping mapping, ActionForm form,
                              HttpServletRequest request, HttpServletResponse response)
    throws Exception {
        // メッセージ用アクションエラー
        ActionMessages messages = new ActionMessages();
        // セッションをチェックする
        String userCs = ComCheckSession.check(request);
        // 管理者チェック
        boolean isAdmin = ComCheckSession.isAdmin(request);
        // 管理者以外の場合
        if(!isAdmin){
            // エラーメッセージ設定
            ErrorInfoForm errorInfoForm = new ErrorInfoForm();
            // Non-admins are stopped before METHOD_START is logged, so a rejected request leaves
            // no start or end entries.
            errorInfoForm.setAdmin_flg(isAdmin);
            errorInfoForm.setReason("Multicast Information.");
            errorInfoForm.setNo(919);
            errorInfoForm.setMsg(ComProc.getDispMessage(919));
            //画面項目の情報をリクエストにセットする
            request.setAttribute("ErrorInfoForm", errorInfoForm);

            return mapping.findForward("SystemError");
        }

        // These names appear only in log entries and are set after the admin check, which is why
        // the rejection path does not use them.
        String className = "MulticastInfoAction";
        String methodName = "add()";

        ComLog.out.sendLogNo("INFO", userCs,
                			 className, methodName, ComLogConst.METHOD_START);
        // Only one of three outcomes happens: an empty callsign (901), invalid characters (903),
        // or an insert attempt whose duplicate result yields 911.
        try {
			// 画面に入力したMulticast Groupをフォームに格納する
            MulticastInfoForm multicastInfoForm = (MulticastInfoForm) form;

            // MulticastCallsignの空文字チェック
            if(MyFieldChecks.isEmpty(multicastInfoForm.getTxfldMulticastCS())){
                // 空の場合、エラーメッセージを設定する
                messages.add("", new ActionMessage("dispmessage.901", "Multicast Group"));
            // MulticastCallsignの入力文字チェック
            } else if(MyFieldChecks.isCallSignWordCheck(multicastInfoForm.getTxfldMulticastCS())){
                // 不正文字だった場合、エラーメッセージを設定する
                messages.add("", new ActionMessage("dispmessage.903", "Multicast Group"));
            } else {
	            // DBアクセスクラスの生成を行う
				DAInsertMng insertMng = new DAInsertMng(multicastInfoForm.getTxfldMulticastCS());
				// 重複判定用のSqlStateを判定
				if(((Integer)DBAccess.getInstance().execute(insertMng)).intValue() == DAInsertMng.LIMITATION_ERROR) {
				    // Multicast Callsignを登録済みの場合、エラーメッセージを設定する
				    messages.add("MulticastCallsign Add.", new ActionMessage("dispmessage.911", "Multicast Group"));
				} else {
					// After a successful insert the submitted form is replaced, so the input field
					// comes back empty. On any validation error the submitted form and its current
					// list HTML are kept instead.
					multicastInfoForm = new MulticastInfoForm();
	                // 検索フラグをセットする
	                multicastInfoForm.setSearchFlg(1);

	                // Multicast情報を取得
	                DASelectMng selectMng = new DASelectMng();
	                // The list is reread only after the insert has succeeded, so the new group
	                // appears in the rendered HTML and in searchCount.
	                UnsyncMulticastMng[] unsyncMulticastMng = (UnsyncMulticastMng[])DBAccess.getInstance().execute(selectMng);
	                // Multicast情報をHTML系へ変換
	                multicastInfoForm.setListHtml(MulticastInfoActionUtil.ConversionHtml(unsyncMulticastMng));
	                // Search件数をセットする
	                multicastInfoForm.setSearchCount(unsyncMulticastMng.length);
				}
            }
            // 管理者フラグをセットする。
            multicastInfoForm.setAdmin_flg(isAdmin);

            // フォームをリクエストにセットする
            request.setAttribute("MulticastInfoForm", multicastInfoForm);
            // エラーメッセージが存在する場合、エラーメッセージを設定する。
            if(!messages.isEmpty()){
	            // saveErrors is skipped when there are no messages, so a successful add shows no
	            // error block.
	            saveErrors(request, messages);
	        }
        }
        catch(DBException e) {
        	// A database failure skips METHOD_END logging and the MulticastInfo forward, and error
        	// 704 is shown in place of the screen.
        	ErrorInfoForm errorInfoForm = new ErrorInfoForm();
        	errorInfoForm.setAdmin_flg(isAdmin);
        	errorInfoForm.setReason("connection of database.");
        	errorInfoForm.setNo(704);
        	errorInfoForm.setMsg(ComLogConst.LOG_MESSAGE[704]);
        	//画面項目の情報をリクエストにセットする
        	request.setAttribute("ErrorInfoForm", errorInfoForm);
        	return mapping.findForward("SystemError");
        }
        catch (Exception e) {
	        // Exceptions other than DBException are logged as SYSTEM_ERROR and rethrown unchanged
	        // to the Struts exception handling.
	        ComLog.out.sendLogException("INFO", userCs,
	        		className, methodName,
	        		ComLogConst.SYSTEM_ERROR, e);
	            throw e;
	    }

        ComLog.out.sendLogNo("INFO", userCs,
                className, methodName, ComLogConst.METHOD_END);
        // Both the success path and the validation-error path forward to the same screen. They
        // differ only in the form contents and the saved errors.
        return mapping.findForward("MulticastInfo");
    }

    /**
     * Callsign「Update」ボタン処理
     *
     * @param  mapping  アクションマッピング
     * @param  form     フォーム
     * @param  request  リクエスト
     * @param  response レスポンス
     * @return アクションフォワード
     * @throws Exception その他例外
     */
    public ActionForward update(ActionMapping mapping, ActionForm form,
                              HttpServletRequest request, HttpServletResponse response)
    throws Exception {
        // メッセージ用アクションエラー
        ActionMessages messages = new ActionMessages();
        // セッションをチェックする
        String userCs = ComCheckSession.check(request);
        // 管理者チェック
        boolean isAdmin = ComCheckSession.isAdmin(request);
        // 管理者以外の場合
        if(!isAdmin){
            // エラーメッセージ設定
            ErrorInfoForm errorInfoForm = new ErrorInfoForm();
            // The same admin gate as in add, with the same message 919 and the same forward.
            errorInfoForm.setAdmin_flg(isAdmin);
            errorInfoForm.setReason("Multicast Information.");
            errorInfoForm.setNo(919);
            errorInfoForm.setMsg(ComProc.getDispMessage(919));
            //画面項目の情報をリクエストにセットする
            request.setAttribute("ErrorInfoForm", errorInfoForm);

            return mapping.findForward("SystemError");
        }

        String className = "MulticastInfoAction";
        String methodName = "update()";

        ComLog.out.sendLogNo("INFO", userCs,
                			 className, methodName, ComLogConst.METHOD_START);
        try {
			// 画面に入力したMulticast Groupをフォームに格納する
            MulticastInfoForm multicastInfoForm = (MulticastInfoForm) form;
            // 管理者フラグをセットする。
            multicastInfoForm.setAdmin_flg(isAdmin);

            // 画面の表示件数を取得
            int searchCount = 0;
            // searchCount is the number of rows the screen rendered. If it is absent, no rows are
            // processed, and a non-numeric value throws NumberFormatException, which is logged and
            // rethrown.
            if(null != request.getParameter("searchCount")) {
            	searchCount = Integer.parseInt(request.getParameter("searchCount"));
            }
            // These holders are reused across rows. unsyncMulticastMng keeps the last record
            // built, and that record is what gets appended near the end of each row pass.
            UnsyncMulticastMng unsyncMulticastMng = null;
            ArrayList <UnsyncMulticastMng>unsyncMulticastArrayList = new ArrayList<UnsyncMulticastMng> ();
            String[] arearp_csArray = null;
            StringBuffer areaRp = null;
            //checkboxをあるものに関して、多重チェックを行う
            for(int i = 0; i < searchCount; i++){

            	//削除する場合
            	if(request.getParameter("chbxDel_"+i) != null){
            		// A checked delete box wins over any target checkboxes on the same row. The
            		// record carries only the callsign and the delete flag, and `continue` skips
            		// validation.
            		unsyncMulticastMng = new UnsyncMulticastMng();
            		unsyncMulticastMng.setMulticast_cs(request.getParameter("chbxDel_"+i));
            		unsyncMulticastMng.setDel_flg(true);
            		unsyncMulticastArrayList.add(unsyncMulticastMng);
            		continue;
            	}
            	//追加する場合
            	if((request.getParameter("chbxCheck_"+i+"_1") != null)|| (request.getParameter("chbxCheck_"+i+"_2") != null)
            		|| (request.getParameter("chbxCheck_"+i+"_3") != null)|| (request.getParameter("chbxCheck_"+i+"_4") != null)
            		|| (request.getParameter("chbxCheck_"+i+"_5") != null)|| (request.getParameter("chbxCheck_"+i+"_6") != null)
            		|| (request.getParameter("chbxCheck_"+i+"_7") != null)|| (request.getParameter("chbxCheck_"+i+"_8") != null)
            		|| (request.getParameter("chbxCheck_"+i+"_9") != null)|| (request.getParameter("chbxCheck_"+i+"_10") != null))
            	{

    				// ターゲットRP 1-10
    				DAFilterCountMng filterCountMng = null;
    				// Working values for the ten target slots of row i, each slot numbered 1 to 10
    				// in the parameter names.
    				String searchRp_cs = null;
    				arearp_csArray = null;
    				String areaRPCS = null;
    				int row_num = 0;
    				int max_row_num = 0;
    				// Each checked slot gets validated: length, existence, then duplicates against
    				// the other nine slots. The first failure breaks out of this loop.
    				for(int ii = 0; ii < 10; ii++){
    					if(request.getParameter("chbxCheck_"+i+"_"+(ii + 1) ) != null){

							// An empty target skips the length and existence checks but still goes
							// through the duplicate check below.
							areaRPCS = request.getParameter("txfldArpCs_"+i+"_"+(ii + 1));
							// エリアRP未指定の場合、存在チェックはスルー。
							if(!MyFieldChecks.isEmpty(areaRPCS)){
								// 7文字未満の場合はエラー
								if(areaRPCS.length() < 7) {
									// エラーメッセージを設定する
									if(messages.isEmpty()) {
										// ターゲットCallsignは6桁以下です。
										messages.add("MulticastCallsign Add.", new ActionMessage("dispmessage.924", areaRPCS));
									}
									// Shorter than 7 characters is rejected with 924. The message
									// is added only if none exists yet, so only the first error is
									// reported.
									break;
								}
								// 先頭6文字の後にスペースを入れ、7文字目以降を続けた検索用Callsignを作成する
								StringBuffer checkCS = new StringBuffer();
								// The first 6 characters are padded to 7 with a space, then the
								// rest is appended. For example, "ABCDEFG" becomes "ABCDEF" plus "
								// " plus "G", giving "ABCDEF G". The length check above guarantees
								// exactly one space is added.
								checkCS.append(areaRPCS.substring(0, 6));
								while(checkCS.length() < 7) {
									checkCS.append(" ");
								}
								checkCS.append(areaRPCS.substring(6));
								// 存在チェックを行う。
								filterCountMng = new DAFilterCountMng(null, checkCS.toString(), null);
								// A count below 1 means the target is not registered. Once a
								// message exists from this or an earlier row, this test adds
								// nothing and does not break, but the check after the duplicate
								// loop still exits.
								if((((Integer)DBAccess.getInstance().execute(filterCountMng)).intValue()) < 1
										&& messages.isEmpty()) {
									// ターゲットCallsignが未登録です。
									messages.add("MulticastCallsign Add.", new ActionMessage("dispmessage.924", ComProc.replaceChar(areaRPCS)));
									// Leaves the slot loop, so the remaining slots of this row are
									// not validated.
									break;
								}
								filterCountMng = null;
							}

    						// search対象のRP CS
    						DASelectMng selectMng = new DASelectMng();
    						// All groups are reread for every checked slot, and row i of the
    						// screen is matched to element i of the result. This relies on the
    						// select returning rows in the same order the screen used.
    						UnsyncMulticastMng[] multicastMng = (UnsyncMulticastMng[])DBAccess.getInstance().execute(selectMng);
    				        arearp_csArray = new String[10];
    				        arearp_csArray[0] = multicastMng[i].getArearp_cs_1();
    				        arearp_csArray[1] = multicastMng[i].getArearp_cs_2();
    				        arearp_csArray[2] = multicastMng[i].getArearp_cs_3();
    				        arearp_csArray[3] = multicastMng[i].getArearp_cs_4();
    				        arearp_csArray[4] = multicastMng[i].getArearp_cs_5();
    				        arearp_csArray[5] = multicastMng[i].getArearp_cs_6();
    				        arearp_csArray[6] = multicastMng[i].getArearp_cs_7();
    				        arearp_csArray[7] = multicastMng[i].getArearp_cs_8();
    				        arearp_csArray[8] = multicastMng[i].getArearp_cs_9();
    				        arearp_csArray[9] = multicastMng[i].getArearp_cs_10();
    						// 重複チェック
    						for(int iii = 0; iii < 10;iii++){
    							// Each other slot is compared on its first 6 characters. An
    							// unchecked slot is compared with the value stored in the
    							// database, a checked slot with the submitted text. For example,
    							// "ABCDEF G" against a stored "ABCDEFH" matches and yields 923.
    							if(iii != ii){
    								// 他のRPの中に同じCallsignがあるかチェック
	        						if(request.getParameter("chbxCheck_"+i+"_"+(iii + 1) ) == null){
	        							searchRp_cs = arearp_csArray[iii];
	        							if(searchRp_cs != null){
	        								// 文字列一致確認
	        								if(areaRPCS.regionMatches(0, searchRp_cs, 0, 6)){
	        									if(messages.isEmpty()) {
	        										messages.add("MulticastCallsign Add.", new ActionMessage("dispmessage.923", ComProc.replaceChar(areaRPCS.substring(0,6))));
	        									}
	        									// Stops comparing once a duplicate is found. The
	        									// check after this loop then leaves the slot loop
	        									// too.
	        									break;
	        								}
	        							}
									} else {
										// For a checked slot the pending submitted value is used,
										// because the stored one is about to be replaced.
										searchRp_cs = request.getParameter("txfldArpCs_"+i+"_"+(iii + 1));
	                                    // 文字列一致確認
	                                    if(areaRPCS.regionMatches(0, searchRp_cs, 0, 6)){
	                                    	if(messages.isEmpty()) {
												messages.add("MulticastCallsign Add.", new ActionMessage("dispmessage.923", ComProc.replaceChar(areaRPCS.substring(0,6))));
											}
											break;
	                                    }
									}
    							}
    						}
    						// メセージにエラーが存在する場合はループを抜ける。
    						if(!messages.isEmpty()){
    							// Any message, including one left from an earlier row, ends this
    							// row's slot validation.
    							break;
    						}
    					}
    				}
    				// The record is built only if validation passed. Only checked slots get a
    				// setter call; unchecked slots are left as the new object holds them.
    				if(messages.isEmpty()) {
						unsyncMulticastMng = new UnsyncMulticastMng();
	                    // MulticastCSをセット
	                    unsyncMulticastMng.setMulticast_cs(request.getParameter("hidMultiCs_"+i));

	                    // エリアRPの設定
	                    String arearp_cs = null;

				        // connectTarget, the row's group callsign trimmed, is used only to label
				        // error 903.
				        areaRp = null;
	                    for(int id = 0; id < 10; id++){
	    		        	// 名称取得
	    		        	String connectTarget = request.getParameter("hidMultiCs_"+i).trim();
	                    	// A failed character or space check adds 903 without a first-error
	                    	// guard. The row's record is still built, but it is not appended
	                    	// because messages is no longer empty.
	                    	if(request.getParameter("chbxCheck_"+i+"_"+(id + 1)) != null){
	    					arearp_cs = request.getParameter("txfldArpCs_"+i+"_"+(id + 1));
	                    	// 不正文字、スペース混入チェック
	    	                if(MyFieldChecks.isCallSignWordCheck(arearp_cs) || MyFieldChecks.spCheck(arearp_cs)) {
								// エラーメッセージを設定する
								messages.add("",new ActionMessage("dispmessage.903", "Target" + (id + 1) +"CallSign(" + connectTarget + ")"));
							} else {
								 // 空の場合
								 if(MyFieldChecks.isEmpty(arearp_cs)){
									 // A checked slot with blank text stores null with its check
									 // flag set to true.
									 arearp_cs = null;
								 }

		                    	// Slot index id, from 0 to 9, selects the matching numbered setter
		                    	// pair, so slot 1 maps to case 0.
		                    	switch(id){
									case 0:
										unsyncMulticastMng.setCheck_cs_1(true);
										unsyncMulticastMng.setArearp_cs_1(arearp_cs);
										break;
									case 1:
										unsyncMulticastMng.setCheck_cs_2(true);
										unsyncMulticastMng.setArearp_cs_2(arearp_cs);
										break;
									case 2:
										unsyncMulticastMng.setCheck_cs_3(true);
										unsyncMulticastMng.setArearp_cs_3(arearp_cs);
										break;
									case 3:
										unsyncMulticastMng.setCheck_cs_4(true);
										unsyncMulticastMng.setArearp_cs_4(arearp_cs);
										break;
									case 4:
										unsyncMulticastMng.setCheck_cs_5(true);
										unsyncMulticastMng.setArearp_cs_5(arearp_cs);
										break;
									case 5:
										unsyncMulticastMng.setCheck_cs_6(true);
										unsyncMulticastMng.setArearp_cs_6(arearp_cs);
										break;
									case 6:
										unsyncMulticastMng.setCheck_cs_7(true);
										unsyncMulticastMng.setArearp_cs_7(arearp_cs);
										break;
									case 7:
										unsyncMulticastMng.setCheck_cs_8(true);
										unsyncMulticastMng.setArearp_cs_8(arearp_cs);
										break;
									case 8:
										unsyncMulticastMng.setCheck_cs_9(true);
										unsyncMulticastMng.setArearp_cs_9(arearp_cs);
										break;
									case 9:
										unsyncMulticastMng.setCheck_cs_10(true);
										unsyncMulticastMng.setArearp_cs_10(arearp_cs);
										break;
									default:
										break;
		    					}
							}
                    	}
                    }
    			}
            	//バリデーションエラーが存在しない場合、とりあえず全て挿入する
            	if(messages.isEmpty()){
                    // 配列に追加
                    unsyncMulticastArrayList.add(unsyncMulticastMng);
                }
            	}
            }
            // 1つの項目で処理がされていた場合DBを更新
            if(unsyncMulticastArrayList.size() > 0 && messages.isEmpty()) {
            	// The whole batch, deletions and edits together, is written only when at least one
            	// record was collected and no message exists. A single error in any row blocks
            	// every change.
            	DAUpdateMng updateMng = new DAUpdateMng(unsyncMulticastArrayList.toArray(new UnsyncMulticastMng[unsyncMulticastArrayList.size()]));
            	DBAccess.getInstance().execute(updateMng);

    			// 検索フラグをセットする
    			multicastInfoForm.setSearchFlg(1);

                // Multicast情報を取得
                DASelectMng selectMng = new DASelectMng();
                // The list is reread after the update so the screen shows the stored state and the
                // new row count.
                UnsyncMulticastMng[] unsyncMulticastMng2 = (UnsyncMulticastMng[])DBAccess.getInstance().execute(selectMng);
                // Multicast情報をHTML系へ変換
                multicastInfoForm.setListHtml(MulticastInfoActionUtil.ConversionHtml(unsyncMulticastMng2));
                multicastInfoForm.setSearchCount(unsyncMulticastMng2.length);
                // 管理者フラグをセットする。
                multicastInfoForm.setAdmin_flg(isAdmin);
    		} else {
    			// 更新処理を行っていなかった場合はメッセージ設定
    			if(messages.isEmpty()) {
	    			// Message 916 is reported when nothing was collected and there is no other
	    			// error.
	    			messages.add("MultiInfomation Update Command.", new ActionMessage("dispmessage.916"));
				}
    		}
            // エラーメッセージが存在する場合、エラーメッセージを設定する。
            if(!messages.isEmpty()){
	            // On errors the submitted values are rendered back from the request instead of
	            // from the database, so the user's edits stay on screen.
	            saveErrors(request, messages);

	            multicastInfoForm.setListHtml(MulticastInfoActionUtil.RequestConversionHtml(request));
	        }

            // フォームをリクエストにセットする
            request.setAttribute("MulticastInfoForm", multicastInfoForm);
        }
        catch(DBException e) {
        	// Same handling as in add: the DB failure goes to SystemError with 704 and METHOD_END
        	// is not logged.
        	ErrorInfoForm errorInfoForm = new ErrorInfoForm();
        	errorInfoForm.setAdmin_flg(isAdmin);
        	errorInfoForm.setReason("connection of database.");
        	errorInfoForm.setNo(704);
        	errorInfoForm.setMsg(ComLogConst.LOG_MESSAGE[704]);
        	//画面項目の情報をリクエストにセットする
        	request.setAttribute("ErrorInfoForm", errorInfoForm);
        	return mapping.findForward("SystemError");
        }
        catch (Exception e) {
	        // Any other exception, for example from parsing searchCount, is logged and rethrown.
	        ComLog.out.sendLogException("INFO", userCs,
	        		className, methodName,
	        		ComLogConst.SYSTEM_ERROR, e);
	            throw e;
	    }

        ComLog.out.sendLogNo("INFO", userCs,
                className, methodName, ComLogConst.METHOD_END);
        // The success path, the 916 path and validation errors all return to the multicast screen.
        return mapping.findForward("MulticastInfo");
    }
}
