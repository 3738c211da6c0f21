/*
 * Renders a user list as an HTML fragment: a fixed header table, then a scrolling div holding one
 * table row per record, in array order. With the flag set it adds E-mail, License and Del columns.
 * In those, unregistered users get a reg_ checkbox and non-admin users a del_ checkbox, each named
 * with the row index and carrying the callsign; UserInfoAction.update reads these names back.
 */
package jp.co.brisarix.dstar.action.user;

import jp.co.brisarix.dstar.com.utl.ComProc;
import jp.co.brisarix.dstar.com.utl.ComWebConst;
import jp.co.brisarix.dstar.entity.user.UnsyncUserMng;

public class UserInfoActionUtil {

	/**
	 * 表示用Callsignのリストをhtml表示可能な形に変換します。
	 *
	 * @param unsyncUserMng	ユーザーCallsignリスト
	 */
	public static String ConversionHtml(UnsyncUserMng[] unsyncUserMng
			                            ,boolean apvFlg,String userCS) {
		// Each row takes 25 px minus 1 px of border, and the div is sized to the rows shown,
		// capped at VISIBLE_USER_MAX rows so longer lists scroll. With 3 records and a larger cap
		// the height is 24 * 3 + 1 + 0 = 73 px, and an empty array gives 1 px. divOffset is 0, so
		// the two branches differ only in the row count used.
		int divHeight 	= 25 - 1;   		//表示行の高さ-罫線の幅
		int divOffset	= 0;   			//IE7とIE8の表示タテ位置差調整係数
		if (unsyncUserMng.length > ComWebConst.VISIBLE_USER_MAX) {
			divHeight = divHeight * ComWebConst.VISIBLE_USER_MAX + 1 ;
		} else {
			divHeight = divHeight * unsyncUserMng.length + 1 + divOffset;
		}
		StringBuffer stb = new StringBuffer("");
		if (apvFlg) {
			
			//ヘッダーの編集
			stb.append("<table class=\"table\">\n");
		    stb.append("<tr>\n");
		    stb.append("<td class=\"td\" width=\"70\" height=\"30\" align=\"center\">Callsign</td>\n");
		    stb.append("<td class=\"td\" width=\"280\" align=\"center\">Name</td>\n");
		    stb.append("<td class=\"td\" width=\"280\" align=\"center\">E-mail</td>\n");
		    stb.append("<td class=\"td\" width=\"80\" align=\"center\">License</td>\n");
		    stb.append("<td class=\"td\" width=\"60\" align=\"center\">Del</td>\n");
		    stb.append("</tr>\n");
		    stb.append("</table>\n");
			
			// The header sits in its own table outside the div with overflow:auto, so only the
			// rows scroll beneath it; the admin layout is 805 wide and the plain one 380.
			stb.append("<div style=\"width:805;height:" + divHeight
									+ "px;overflow:auto;margin: 0 0 5px 0;padding:0\">\n");
			stb.append("<table class=\"table\">\n");
		} else {
			//ヘッダーの編集
			stb.append("<table class=\"table\">\n");
		    stb.append("<tr>\n");
		    stb.append("<td class=\"td\" width=\"70\" height=\"30\" align=\"center\">Callsign</td>\n");
		    stb.append("<td class=\"td\" width=\"280\" align=\"center\">Name</td>\n");
		    stb.append("</tr>\n");
		    stb.append("</table>\n");

			stb.append("<div style=\"width:380" + ";height:" + divHeight
									+ "px;overflow:auto;margin: 0 0 5px 0;padding:0\">\n");
			stb.append("<table class=\"table\">\n");
		}


		for (int i = 0; i < unsyncUserMng.length; i++) {
			stb.append("<tr>\n");

			stb.append("<td class=\"td\" width=\"70\" height=\"23\">");
			// Each value taken from the record passes through ComProc.replaceChar before it is
			// written into the HTML.
			stb.append(ComProc.replaceChar(unsyncUserMng[i].getUserCs()));
			stb.append("</td>\n");
			stb.append("<td class=\"td\" width=\"280\">");
			stb.append("<input readonly=\"readonly\" type=\"text\" value=\"");
			stb.append(ComProc.replaceChar(unsyncUserMng[i].getUserName()));
			stb.append("\" style=\"width: 280px; border-width:0\">");
			stb.append("</td>\n");

			if (apvFlg) {
				stb.append("<td class=\"td\" width=\"280\">");
				stb.append("<input readonly=\"readonly\" type=\"text\" value=\"");
				stb.append(ComProc.replaceChar(unsyncUserMng[i].getEMail()));
				stb.append("\" style=\"width: 280px; border-width:0\">");
				stb.append("</td>\n");

				// Registered users show OK and the rest get reg_i, so only unregistered callsigns
				// can be submitted for registration.
				if (unsyncUserMng[i].getRegistFlg()) {
					stb.append("<td class=\"td\"  width=\"80\" align=\"center\">OK</td>\n");
				} else {
					stb.append("<td class=\"td\" width=\"80\" align=\"center\">");
					stb.append("<input type=\"checkbox\" name=\"reg_");
					stb.append(i);
					stb.append("\" value=\"");
					stb.append(ComProc.replaceChar(unsyncUserMng[i].getUserCs()));
					stb.append("\"></td>\n");
				}

				//管理者は削除対象外のため空欄を表示する
				if (unsyncUserMng[i].getAdminFlg()) {
					stb.append("<td class=\"td\" width=\"60\" align=\"center\">&nbsp;</td>\n");
				} else {
					stb.append("<td class=\"td\" width=\"60\" align=\"center\">");
					stb.append("<input type=\"checkbox\" name=\"del_");
					stb.append(i);
					stb.append("\" value=\"");
					stb.append(ComProc.replaceChar(unsyncUserMng[i].getUserCs()));
					stb.append("\"></td>\n");
				}
			}

			stb.append("</tr>\n");
		}

		// These close the row table and the div opened in whichever header branch ran.
		stb.append("</table> ");
		stb.append("</div> ");

		return stb.toString();
	}
}
