/*
 * Builds the gateway list markup as a fixed header table followed by a scrolling div that holds a
 * body table with one row per entity. For administrators it adds a refuse column and, when
 * IS_MY_TRUST_SERVER is 1, a delete column. Those inputs are named with the row index so
 * GwInfoAction.update can read them back by index. Cell text goes through ComProc.replaceChar,
 * while hidden fields and checkbox values carry the raw callsign.
 */
package jp.co.brisarix.dstar.action.gw;

import jp.co.brisarix.dstar.com.utl.ComDsipsvd;
import jp.co.brisarix.dstar.com.utl.ComProc;
import jp.co.brisarix.dstar.com.utl.ComWebConst;
import jp.co.brisarix.dstar.entity.gw.GwEntity;

/** GwInfoActionUtil.<br>
 * {@link GwInfoAction} ユーティリティクラスです。<br>
 * {@link #ConversionHtml(GwEntity[], boolean) } メソッドは、
 * {@link GwInfoAction} から呼び出され配列に格納された属性を
 * HTML化し、HTML文字列を返却します。<br>
 *
 *<p><b>■画面出力HTMLについて</b><br>
 * テーブルと配列に格納された一覧を表示するHTMLを作成します。<br>
 * テーブルヘッダと出力属性値のテーブルは、<br>
 * 2重化させ属性値のテーブルはスクロール出力されるようにします。<br>
 * 管理者でない場合は、ゲートウェイ一覧の表示のみ行い、<br>
 * 管理者の場合は接続拒否、削除処理を行うチェックボックスを出力します。<br>
 */
public class GwInfoActionUtil {

	/** {@link GwEntity} 配列をHTMLに変換します。<br>
	 * @param gwEntity - 変換対象のエンティティ配列
	 * @param admin - 管理者フラグ
	 * @return 変換したHTML
	 */
	public static String ConversionHtml (GwEntity[] gwEntity, boolean admin) {
		// Each row is 24px high, matching the height set on the first body cell.
		final int rowHeight = 24;
		int divHeight;

		int listCnt = 0;

		// More rows than VISIBLE_GW_MAX cap the div height so the body scrolls. Otherwise the
		// height fits the rows: 3 rows give 24*3+2 = 74px, and an empty array gives 2px.
		if (gwEntity.length > ComWebConst.VISIBLE_GW_MAX) {
			divHeight = rowHeight * ComWebConst.VISIBLE_GW_MAX + 4;
		} else {
			divHeight = rowHeight * gwEntity.length + 2;
		}

		// HTML組み立て用
		StringBuffer html = new StringBuffer("");
		if (admin) {
			html.append("<table class=\"table\">\n");
			html.append("<tr>\n");
			html.append("<td class=\"td\" width=\"100\" height=\"30\" align=\"center\">ZoneRPT<br>CS</td>\n");
			html.append("<td class=\"td\" width=\"110\" align=\"center\">IP Address</td>\n");
			html.append("<td class=\"td\" width=\"100\" align=\"center\">connection<br>refuse</td>\n");

			// The div width matches the columns shown: 390 with the Del column, 338 without it,
			// and 234 for the non-admin list.
			if (ComDsipsvd.IS_MY_TRUST_SERVER == 1) {
				html.append("<td class=\"td\" width=\"50\" align=\"center\">Del</td>\n");
				html.append("</tr>\n");
				html.append("</table>\n");

				html.append("<div style=\"width:390;height:" + divHeight + "px;overflow:auto;margin: 0 0 5px 0;padding:0\">\n");

				html.append("<table class=\"table\">\n");
			} else {
				html.append("</tr>\n");
				html.append("</table>\n");

				html.append("<div style=\"width:338;height:" + divHeight + "px;overflow:auto;margin: 0 0 5px 0;padding:0\">\n");

				html.append("<table class=\"table\">\n");
			}
		} else {
			html.append("<table class=\"table\">\n");
			html.append("<tr>\n");
			html.append("<td class=\"td\" width=\"100\" height=\"30\" align=\"center\">ZoneRPT<br>CS</td>\n");
			html.append("<td class=\"td\" width=\"110\" align=\"center\">IP Address</td>\n");
			html.append("</tr>\n");
			html.append("</table>\n");

			html.append("<div style=\"width:234;height:" + divHeight + "px;overflow:auto;margin: 0 0 5px 0;padding:0\">\n");

			html.append("<table class=\"table\">\n");
		}

		// 配列に格納された属性をHTML化する
		for (listCnt = 0; listCnt < gwEntity.length; listCnt++) {
			html.append("<tr>\n");
			html.append("<td class=\"td\" width=\"100\" height=\"24\">");
			html.append(ComProc.replaceChar(gwEntity[listCnt].getZonerp_cs()));
			// This hidden field gives update the callsign for refuse and allow records even when
			// the refuse box is unchecked and so not submitted.
			html.append("\n<input type=\"hidden\" name=\"hidZoneCs_");
			html.append(listCnt);
			html.append("\" value=\"");
			html.append(gwEntity[listCnt].getZonerp_cs());
			html.append("\">\n");
			html.append("</td>\n");
			html.append("<td class=\"td\" width=\"110\">");
			html.append(ComProc.replaceChar(gwEntity[listCnt].getIpaddr()));
			html.append("</td>\n");

			if (admin) {
				html.append("<td class=\"td\" align=\"center\" width=\"100\">");
				// The row for this server's own callsign, compared after trimming, gets no refuse
				// box, so it cannot be refused from this screen; its cell stays empty.
				if (!gwEntity[listCnt].getZonerp_cs().trim().equals(ComDsipsvd.ZR_CALLSIGN.trim())) {
					html.append("<input type=\"checkbox\" name=\"ref_");
					html.append(listCnt);
					html.append("\" value=\"");
					html.append(gwEntity[listCnt].getZonerp_cs());
					html.append("\" ");
					// A gateway that is not allowed gets a pre-checked box plus a hidden def_ref_
					// field recording that state. update then reads a missing ref_ with a present
					// def_ref_ as a change to allowed.
					if (!gwEntity[listCnt].isAllow_flg()) {
						html.append(" checked");
						html.append(">");

						// 許可されていないゲートウェイは元から
						// 接続拒否リストに入っていたゲートウェイということで
						// 接続拒否のチェックが外されたときには
						// このゲートウェイは許可ゲートウェイとして扱う
						html.append("<input type=\"hidden\" name=\"def_ref_");
						html.append(listCnt);
						html.append("\" value=\"");
						html.append(gwEntity[listCnt].isAllow_flg());
						html.append("\">");
					} else {
						html.append(">");
					}
				}
				html.append("</td>\n");

				// My信頼サーバがONの場合
				if (ComDsipsvd.IS_MY_TRUST_SERVER == 1) {
					html.append("<td class=\"td\" align=\"center\" width=\"50\">");
					// The same own-callsign exclusion keeps this server's row from being offered
					// for deletion.
					if (!gwEntity[listCnt].getZonerp_cs().trim().equals(ComDsipsvd.ZR_CALLSIGN.trim())) {
						// ZONERPT_Callの値が自身のZR_CALLではないときは
						// 削除チェックボックスを出力する
						// (入力項目としてはZONERPT_CS)
						html.append("<input type=\"checkbox\" name=\"del_");
						html.append(listCnt);
						html.append("\" value=\"");
						html.append(gwEntity[listCnt].getZonerp_cs());
						html.append("\">");
					}
					html.append("</td>\n");
				}
			}
			html.append("</tr>\n");
		}
		// These close the body table and the scrolling div opened in whichever header branch ran.
		html.append("</table> ");
		html.append("</div> ");

		return html.toString();
	}

}
