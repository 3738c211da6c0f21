/*
 * Builds the HTML fragment for the terminal list: a header table, a scrolling div whose pixel
 * height follows the row count, and a table of rows. For administrators it adds Black List and Del
 * columns, whose checkboxes are named reg_i, def_reg_i and del_i with i being the array position.
 * TerminalInfoAction.update reads these names back by index, so names and row order must stay in
 * step with it.
 */
package jp.co.brisarix.dstar.action.terminal;

import jp.co.brisarix.dstar.com.utl.ComDsipsvd;
import jp.co.brisarix.dstar.com.utl.ComLog;
import jp.co.brisarix.dstar.com.utl.ComLogConst;
import jp.co.brisarix.dstar.com.utl.ComProc;
import jp.co.brisarix.dstar.com.utl.ComWebConst;
import jp.co.brisarix.dstar.entity.terminal.TerminalEntity;

/**
 * TerminalInfoActionUtil
 * 
 * 
 * 
 */
public class TerminalInfoActionUtil {
	/**
	 * TerminalInfoをHTML用文字列に変換して出力します
	 * 
	 * 
	 * @param ters
	 *            変換前のTerminalInfoデータ
	 * @param adminFlg
	 *            管理者の場合true
	 * @return 端末情報リストを変換したHTML文字列
	 */
	public static String ConversionHtml(TerminalEntity[] ters, boolean adminFlg) {
		String ClassName = "TerminalInfoActionUtil";
		String MethodName = "ConversionHtml()";
		ComLog.out.sendLogNo("DEBUG", "", ClassName, MethodName,
				ComLogConst.METHOD_START);
		StringBuffer html = new StringBuffer("");
		// Each row counts as 23 px plus 1, capped at VISIBLE_TERMINAL_MAX rows, and the rest
		// scroll. Five rows under the cap give 23*5+1 = 116 px, and an empty array gives 1 px.
		int divHeight = 23;
		int chkHeight = 0;
		if (ters.length > ComWebConst.VISIBLE_TERMINAL_MAX) {
			chkHeight = (divHeight * ComWebConst.VISIBLE_TERMINAL_MAX + 1);
		} else {
			chkHeight = (divHeight * ters.length + 1);
		}
		// The admin header adds the two 50-wide checkbox columns, which is why its div is wider
		// than the plain one.
		if (adminFlg) {
			html.append("<table class=\"table\">\n");
			html.append("<tr>\n");
			html
					.append("<td class=\"td\" width=\"60\" height=\"30\" align=\"center\">Target<br>CS</td>\n");
			html
					.append("<td class=\"td\" width=\"60\" height=\"30\" align=\"center\">AreaRPT<br>CS</td>\n");
			html
					.append("<td class=\"td\" width=\"60\" height=\"30\" align=\"center\">ZoneRPT<br>CS</td>\n");
			html
					.append("<td class=\"td\" width=\"140\" align=\"center\">Receive Time<br>(UTC)</td>\n");
			html
					.append("<td class=\"td\" width=\"300\" align=\"center\">Name</td>\n");
			html
					.append("<td class=\"td\" width=\"50\" align=\"center\">Black<br>List</td>\n");
			html
					.append("<td class=\"td\" width=\"50\" align=\"center\">Del</td>\n");
			html.append("</tr>\n");
			html.append("</table>\n");
			html.append("<div style=\"width:872;height:" + chkHeight
					+ "px;overflow:auto;margin: 0 0 5px 0;padding:0\">\n");
			html.append("<table class=\"table\">\n");
		} else {
			html.append("<table class=\"table\">\n");
			html.append("<tr>\n");
			html
					.append("<td class=\"td\" width=\"60\" height=\"30\" align=\"center\">Target<br>CS</td>\n");
			html
					.append("<td class=\"td\" width=\"60\" height=\"30\" align=\"center\">AreaRPT<br>CS</td>\n");
			html
					.append("<td class=\"td\" width=\"60\" height=\"30\" align=\"center\">ZoneRPT<br>CS</td>\n");
			html
					.append("<td class=\"td\" width=\"140\" align=\"center\">Receive Time<br>(UTC)</td>\n");
			html
					.append("<td class=\"td\" width=\"300\" align=\"center\">Name</td>\n");
			html.append("</tr>\n");
			html.append("</table>\n");
			html.append("<div style=\"width:766;height:" + chkHeight
					+ "px;overflow:auto;margin: 0 0 5px 0;padding:0\">\n");
			html.append("<table class=\"table\">\n");
		}
		for (int i = 0; i < ters.length; i++) {
			html.append("<tr>\n");
			html.append("<td class=\"td\" width=\"60\">");
			html.append(ComProc.replaceChar(ters[i].getTarget_cs()));
			html.append("</td>\n");
			html.append("<td class=\"td\" width=\"60\">");
			html.append(ComProc.replaceChar(ters[i].getArearp_cs()));
			html.append("</td>\n");
			html.append("<td class=\"td\" width=\"60\">");
			html.append(ComProc.replaceChar(ters[i].getZonerp_cs()));
			html.append("</td>\n");
			html.append("<td class=\"td\" width=\"140\">");
			// ZoneRPTが自局の場合のみ表示する。
			if (ComDsipsvd.ZR_CALLSIGN.equals(ComProc.replaceSpaceTrim(ters[i]
					.getZonerp_cs()))) {
				html.append(ComProc.replaceChar(ters[i].getReceive_time()
						.toString().substring(0, 19)));
			}
			html.append("</td>\n");
			html.append("<td class=\"td\" width=\"300\">");
			html.append("<input readonly=\"readonly\" type=\"text\" value=\"");
			// The Name box only ever shows the literal ACCESSPOINT; any other host name leaves it
			// empty.
			if (ters[i].getPc_hostname().equals("ACCESSPOINT")) {
				html.append("ACCESSPOINT");
			}
			html.append("\" style=\"width: 300px; border-width:0\">");
			html.append("</td>\n");
			if (adminFlg) {
				html
						.append("<td class=\"td\" align=\"center\" width=\"50\">");
				// The checkbox value is the target callsign, and it is what update sends to the
				// server for this row.
				html.append("<input type=\"checkbox\" name=\"reg_");
				html.append(i);
				html.append("\" value=\"");
				html.append(ters[i].getTarget_cs());
				html.append("\" ");
				// Blacklisted rows start checked and add the hidden def_reg_i. This lets update
				// tell a newly checked box from one already on and from one cleared.
				if (ters[i].isBlacklist_flg()) {
					html.append(" checked");
					html.append(">");
					html.append("<input type=\"hidden\" name=\"def_reg_");
					html.append(i);
					html.append("\" value=\"");
					html.append(ters[i].getTarget_cs());
					html.append("\"></td>\n");
				} else {
					html.append("></td>\n");
				}
				html
						.append("<td class=\"td\" align=\"center\" width=\"50\">");
				// 自分がトラストしている場合、または、登録レピータが自局の場合
				if ((ComDsipsvd.IS_MY_TRUST_SERVER == 1)
						|| (ComDsipsvd.ZR_CALLSIGN.equals(ComProc
								.replaceSpaceTrim(ters[i].getRegist_rp_cs())))) {
					html.append("<input type=\"checkbox\" name=\"del_");
					html.append(i);
					html.append("\" value=\"");
					html.append(ters[i].getTarget_cs());
					html.append("\">");
				}
				html.append("</td>\n");
			}
			html.append("</tr>\n");
		}
		// These close the rows table and the div opened in either header branch.
		html.append("</table> ");
		html.append("</div> ");
		ComLog.out.sendLogNo("DEBUG", "", ClassName, MethodName,
				ComLogConst.METHOD_END);
		return html.toString();
	}
}
