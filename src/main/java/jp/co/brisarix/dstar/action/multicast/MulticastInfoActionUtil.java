/*
 * Turns an array of unsynchronized multicast records into an HTML fragment for an editing screen,
 * and rebuilds that array from a submitted form so the fragment can be drawn again. ConversionHtml
 * writes a fixed header table, then a scrolling div with one row per record. Each row has a
 * checkbox, a text field and a hidden copy for each of ten repeater call-sign slots, plus a delete
 * checkbox. RequestConversionHtml reads the same row-indexed field names back out of the request
 * and passes the result to ConversionHtml. The field naming scheme is the contract between the two
 * methods, so a name changed in one must change in the other.
 */
package jp.co.brisarix.dstar.action.multicast;

import javax.servlet.http.HttpServletRequest;

import jp.co.brisarix.dstar.com.utl.ComProc;
import jp.co.brisarix.dstar.com.utl.ComWebConst;
import jp.co.brisarix.dstar.entity.multicast.UnsyncMulticastMng;

/**
 * <p>Multicast情報(未同期) 共通編集クラス</p>
 * 
 */
public class MulticastInfoActionUtil {
	/**
	 * Builds the whole fragment in one buffer. The header is a separate table outside the div, so
	 * it stays in place while the body scrolls. A null array throws NullPointerException at the
	 * length check, and so does a null element when its row is written. An empty array yields the
	 * header plus an empty body table in a div 1px tall.
	 */
	public static String ConversionHtml(UnsyncMulticastMng[] multiMng){
		
		// divタグの高さを判定
		int td_h=60;
		int div_h=0;
		// The div height caps the visible rows at VISIBLE_MULTICAST_MAX, with each record counting
		// td_h (60) pixels and 1px added in both branches. For example, 3 records below the cap
		// give 60*3+1 = 181px. Any count above the cap gets the cap's height, and the remaining
		// rows are reached through overflow:auto scrolling.
		if(multiMng.length>ComWebConst.VISIBLE_MULTICAST_MAX){
			div_h=(td_h*ComWebConst.VISIBLE_MULTICAST_MAX)+1;
		}else{
			div_h=(td_h*multiMng.length)+1;
		}
		
		StringBuffer html=new StringBuffer("");								// HTMLデータ
		
		///////////////////////////////////////////////////////////////////////////////////////////
		html.append("<table class=\"table\">\n");							// table開始
		// ヘッダ１行目
		html.append("<tr>\n");											// 開始
		// Header cell widths (90, five of 110, then 50) are repeated on the body cells below.
		// Header and body are separate tables, so only matching widths keep their columns lined
		// up.
		html.append("<td class=\"td\" width=\"90\" height=\"30\" align=\"center\">Multicast<br>Group</td>\n");
		// Each slot column pairs slot n with slot n+5 (1/6 through 5/10), which matches the order
		// in which each body cell stacks its two inputs.
		html.append("<td class=\"td\" width=\"110\" align=\"center\">AreaRPT CS 1<br>AreaRPT CS 6</td>\n");
		html.append("<td class=\"td\" width=\"110\" align=\"center\">AreaRPT CS 2<br>AreaRPT CS 7</td>\n");
		html.append("<td class=\"td\" width=\"110\" align=\"center\">AreaRPT CS 3<br>AreaRPT CS 8</td>\n");
		html.append("<td class=\"td\" width=\"110\" align=\"center\">AreaRPT CS 4<br>AreaRPT CS 9</td>\n");
		html.append("<td class=\"td\" width=\"110\" align=\"center\">AreaRPT CS 5<br>AreaRPT CS 10</td>\n");
		html.append("<td class=\"td\" width=\"50\" align=\"center\">"+"Del"+"</td>\n");// 削除
		html.append("</tr>\n");											// 終了
		// table閉塞
		html.append("</table>\n");
		
		// divタグ開始
		html.append("<div style=\"width:730;height:"+div_h+"px;overflow:auto;margin: 0 0 5px 0;padding:0\">");
		html.append("<table class=\"table\">");								// テーブル開始
		
		///////////////////////////////////////////////////////////////////////////////////////////
		for(int index=0;index<multiMng.length;index++){
			// 1レコード開始
			html.append("<tr>\n");											// 開始
			// Multicast Group
			html.append("<td class=\"td\" width=\"90\" height=\"30\">");
			// The visible group text goes through ComProc.replaceChar, while the hidden copy goes
			// through escapeAttr. The hidden field hidMultiCs_<index> is what
			// RequestConversionHtml reads to restore the group, because plain cell text is not
			// submitted.
			html.append(ComProc.replaceChar(multiMng[index].getMulticast_cs()));
			html.append("\n<input type=\"hidden\" name=\"hidMultiCs_");
			html.append(index);
			html.append("\" value=\"");
			html.append(escapeAttr(multiMng[index].getMulticast_cs()));
			html.append("\">\n");
			html.append("</td>\n");
			// 1,6
			html.append("<td class=\"td\" width=\"110\"><table>\n");
			html.append("<tr><td>\n");
			// Every slot follows the same pattern, repeated for slots 1 to 10. There is a checkbox
			// chbxCheck_<index>_<slot> with value true, a text field txfldArpCs_<index>_<slot>
			// limited to 7 characters, and a hidden field hidArpCs_<index>_<slot> holding the
			// stored value. The onClick handler receives the checkbox and the name of its paired
			// text field.
			html.append("<input type=\"checkbox\" name=\"chbxCheck_");
			html.append(index);
			html.append("_1\" value=\"true\" onClick=\"setTxtfld(this,'txfldArpCs_");
			html.append(index);
			html.append("_1')\"");
			if(multiMng[index].isCheck_cs_1())html.append(" checked");
			html.append(">\n");
			html.append("</td><td>\n");
			html.append("<input type=\"text\" name=\"txfldArpCs_");
			html.append(index);
			html.append("_1\" class=\"textsize8\" maxlength=\"7\"");
			html.append(" value=\"");
			html.append(ComProc.replaceCharTrim(multiMng[index].getArearp_cs_1()));
			// An unchecked slot renders its text field disabled. Browsers do not submit disabled
			// fields, so the value is also written to a hidden field below. RequestConversionHtml
			// falls back to that hidden value when the checkbox is absent from the request.
			if(multiMng[index].isCheck_cs_1()){
				html.append("\"/>\n");
			}else{
				html.append("\" disabled=\"true\"/>\n");
			}
			// The hidden copy carries the record's value as passed in, not any edit typed into the
			// text field. An unchecked slot therefore resubmits its value unchanged.
			html.append("<input type=\"hidden\" name=\"hidArpCs_");
			html.append(index);
			html.append("_1\" value=\"");
			html.append(ComProc.replaceCharTrim(multiMng[index].getArearp_cs_1()));
			html.append("\">\n");
			html.append("</td></tr>\n");
			
			// Slot 6 sits on the second line of the same cell, under slot 1, to match the header's
			// CS 1 / CS 6 pairing.
			html.append("<tr><td>\n");
			html.append("<input type=\"checkbox\" name=\"chbxCheck_");
			html.append(index);
			html.append("_6\" value=\"true\" onClick=\"setTxtfld(this,'txfldArpCs_");
			html.append(index);
			html.append("_6')\"");
			if(multiMng[index].isCheck_cs_6())html.append(" checked");
			html.append(">\n");
			html.append("</td><td>\n");
			html.append("<input type=\"text\" name=\"txfldArpCs_");
			html.append(index);
			html.append("_6\" class=\"textsize8\" maxlength=\"7\"");
			html.append(" value=\"");
			html.append(ComProc.replaceCharTrim(multiMng[index].getArearp_cs_6()));
			if(multiMng[index].isCheck_cs_6()){
				html.append("\"/>\n");
			}else{
				html.append("\" disabled=\"true\"/>\n");
			}
			html.append("<input type=\"hidden\" name=\"hidArpCs_");
			html.append(index);
			html.append("_6\" value=\"");
			html.append(ComProc.replaceCharTrim(multiMng[index].getArearp_cs_6()));
			html.append("\">\n");
			html.append("</td></tr>\n");
			html.append("</table></td>\n");
			
			// 2,7
			html.append("<td class=\"td\" width=\"110\"><table>\n");
			html.append("<tr><td>\n");
			html.append("<input type=\"checkbox\" name=\"chbxCheck_");
			html.append(index);
			html.append("_2\" value=\"true\" onClick=\"setTxtfld(this,'txfldArpCs_");
			html.append(index);
			html.append("_2')\"");
			if(multiMng[index].isCheck_cs_2())html.append(" checked");
			html.append(">\n");
			html.append("</td><td>\n");
			html.append("<input type=\"text\" name=\"txfldArpCs_");
			html.append(index);
			html.append("_2\" class=\"textsize8\" maxlength=\"7\"");
			html.append(" value=\"");
			html.append(ComProc.replaceCharTrim(multiMng[index].getArearp_cs_2()));
			if(multiMng[index].isCheck_cs_2()){
				html.append("\"/>\n");
			}else{
				html.append("\" disabled=\"true\"/>\n");
			}
			html.append("<input type=\"hidden\" name=\"hidArpCs_");
			html.append(index);
			html.append("_2\" value=\"");
			html.append(ComProc.replaceCharTrim(multiMng[index].getArearp_cs_2()));
			html.append("\">\n");
			html.append("</td></tr>\n");
			
			html.append("<tr><td>\n");
			html.append("<input type=\"checkbox\" name=\"chbxCheck_");
			html.append(index);
			html.append("_7\" value=\"true\" onClick=\"setTxtfld(this,'txfldArpCs_");
			html.append(index);
			html.append("_7')\"");
			if(multiMng[index].isCheck_cs_7())html.append(" checked");
			html.append(">\n");
			html.append("</td><td>\n");
			html.append("<input type=\"text\" name=\"txfldArpCs_");
			html.append(index);
			html.append("_7\" class=\"textsize8\" maxlength=\"7\"");
			html.append(" value=\"");
			html.append(ComProc.replaceCharTrim(multiMng[index].getArearp_cs_7()));
			if(multiMng[index].isCheck_cs_7()){
				html.append("\"/>\n");
			}else{
				html.append("\" disabled=\"true\"/>\n");
			}
			html.append("<input type=\"hidden\" name=\"hidArpCs_");
			html.append(index);
			html.append("_7\" value=\"");
			html.append(ComProc.replaceCharTrim(multiMng[index].getArearp_cs_7()));
			html.append("\">\n");
			html.append("</td></tr>\n");
			html.append("</table></td>\n");
			
			// 3,8
			html.append("<td class=\"td\" width=\"110\"><table>\n");
			html.append("<tr><td>\n");
			html.append("<input type=\"checkbox\" name=\"chbxCheck_");
			html.append(index);
			html.append("_3\" value=\"true\" onClick=\"setTxtfld(this,'txfldArpCs_");
			html.append(index);
			html.append("_3')\"");
			if(multiMng[index].isCheck_cs_3())html.append(" checked");
			html.append(">\n");
			html.append("</td><td>\n");
			html.append("<input type=\"text\" name=\"txfldArpCs_");
			html.append(index);
			html.append("_3\" class=\"textsize8\" maxlength=\"7\"");
			html.append(" value=\"");
			html.append(ComProc.replaceCharTrim(multiMng[index].getArearp_cs_3()));
			if(multiMng[index].isCheck_cs_3()){
				html.append("\"/>\n");
			}else{
				html.append("\" disabled=\"true\"/>\n");
			}
			html.append("<input type=\"hidden\" name=\"hidArpCs_");
			html.append(index);
			html.append("_3\" value=\"");
			html.append(ComProc.replaceCharTrim(multiMng[index].getArearp_cs_3()));
			html.append("\">\n");
			html.append("</td></tr>\n");
			
			html.append("<tr><td>\n");
			html.append("<input type=\"checkbox\" name=\"chbxCheck_");
			html.append(index);
			html.append("_8\" value=\"true\" onClick=\"setTxtfld(this,'txfldArpCs_");
			html.append(index);
			html.append("_8')\"");
			if(multiMng[index].isCheck_cs_8())html.append(" checked");
			html.append(">\n");
			html.append("</td><td>\n");
			html.append("<input type=\"text\" name=\"txfldArpCs_");
			html.append(index);
			html.append("_8\" class=\"textsize8\" maxlength=\"7\"");
			html.append(" value=\"");
			html.append(ComProc.replaceCharTrim(multiMng[index].getArearp_cs_8()));
			if(multiMng[index].isCheck_cs_8()){
				html.append("\"/>\n");
			}else{
				html.append("\" disabled=\"true\"/>\n");
			}
			html.append("<input type=\"hidden\" name=\"hidArpCs_");
			html.append(index);
			html.append("_8\" value=\"");
			html.append(ComProc.replaceCharTrim(multiMng[index].getArearp_cs_8()));
			html.append("\">\n");
			html.append("</td></tr>\n");
			html.append("</table></td>\n");
			
			// 4,9
			html.append("<td class=\"td\" width=\"110\"><table>\n");
			html.append("<tr><td>\n");
			html.append("<input type=\"checkbox\" name=\"chbxCheck_");
			html.append(index);
			html.append("_4\" value=\"true\" onClick=\"setTxtfld(this,'txfldArpCs_");
			html.append(index);
			html.append("_4')\"");
			if(multiMng[index].isCheck_cs_4())html.append(" checked");
			html.append(">\n");
			html.append("</td><td>\n");
			html.append("<input type=\"text\" name=\"txfldArpCs_");
			html.append(index);
			html.append("_4\" class=\"textsize8\" maxlength=\"7\"");
			html.append(" value=\"");
			html.append(ComProc.replaceCharTrim(multiMng[index].getArearp_cs_4()));
			if(multiMng[index].isCheck_cs_4()){
				html.append("\"/>\n");
			}else{
				html.append("\" disabled=\"true\"/>\n");
			}
			html.append("<input type=\"hidden\" name=\"hidArpCs_");
			html.append(index);
			html.append("_4\" value=\"");
			html.append(ComProc.replaceCharTrim(multiMng[index].getArearp_cs_4()));
			html.append("\">\n");
			html.append("</td></tr>\n");
			
			html.append("<tr><td>\n");
			html.append("<input type=\"checkbox\" name=\"chbxCheck_");
			html.append(index);
			html.append("_9\" value=\"true\" onClick=\"setTxtfld(this,'txfldArpCs_");
			html.append(index);
			html.append("_9')\"");
			if(multiMng[index].isCheck_cs_9())html.append(" checked");
			html.append(">\n");
			html.append("</td><td>\n");
			html.append("<input type=\"text\" name=\"txfldArpCs_");
			html.append(index);
			html.append("_9\" class=\"textsize8\" maxlength=\"7\"");
			html.append(" value=\"");
			html.append(ComProc.replaceCharTrim(multiMng[index].getArearp_cs_9()));
			if(multiMng[index].isCheck_cs_9()){
				html.append("\"/>\n");
			}else{
				html.append("\" disabled=\"true\"/>\n");
			}
			html.append("<input type=\"hidden\" name=\"hidArpCs_");
			html.append(index);
			html.append("_9\" value=\"");
			html.append(ComProc.replaceCharTrim(multiMng[index].getArearp_cs_9()));
			html.append("\">\n");
			html.append("</td></tr>\n");
			html.append("</table></td>\n");
			
			// 5,10
			html.append("<td class=\"td\" width=\"110\"><table>\n");
			html.append("<tr><td>\n");
			html.append("<input type=\"checkbox\" name=\"chbxCheck_");
			html.append(index);
			html.append("_5\" value=\"true\" onClick=\"setTxtfld(this,'txfldArpCs_");
			html.append(index);
			html.append("_5')\"");
			if(multiMng[index].isCheck_cs_5())html.append(" checked");
			html.append(">\n");
			html.append("</td><td>\n");
			html.append("<input type=\"text\" name=\"txfldArpCs_");
			html.append(index);
			html.append("_5\" class=\"textsize8\" maxlength=\"7\"");
			html.append(" value=\"");
			html.append(ComProc.replaceCharTrim(multiMng[index].getArearp_cs_5()));
			if(multiMng[index].isCheck_cs_5()){
				html.append("\"/>\n");
			}else{
				html.append("\" disabled=\"true\"/>\n");
			}
			html.append("<input type=\"hidden\" name=\"hidArpCs_");
			html.append(index);
			html.append("_5\" value=\"");
			html.append(ComProc.replaceCharTrim(multiMng[index].getArearp_cs_5()));
			html.append("\">\n");
			html.append("</td></tr>\n");
			
			// Slot 10 uses the two-digit suffix _10. RequestConversionHtml looks names up by exact
			// string, so chbxCheck_0_1 and chbxCheck_0_10 never collide.
			html.append("<tr><td>\n");
			html.append("<input type=\"checkbox\" name=\"chbxCheck_");
			html.append(index);
			html.append("_10\" value=\"true\" onClick=\"setTxtfld(this,'txfldArpCs_");
			html.append(index);
			html.append("_10')\"");
			if(multiMng[index].isCheck_cs_10())html.append(" checked");
			html.append(">\n");
			html.append("</td><td>\n");
			html.append("<input type=\"text\" name=\"txfldArpCs_");
			html.append(index);
			html.append("_10\" class=\"textsize8\" maxlength=\"7\"");
			html.append(" value=\"");
			html.append(ComProc.replaceCharTrim(multiMng[index].getArearp_cs_10()));
			if(multiMng[index].isCheck_cs_10()){
				html.append("\"/>\n");
			}else{
				html.append("\" disabled=\"true\"/>\n");
			}
			html.append("<input type=\"hidden\" name=\"hidArpCs_");
			html.append(index);
			html.append("_10\" value=\"");
			html.append(ComProc.replaceCharTrim(multiMng[index].getArearp_cs_10()));
			html.append("\">\n");
			html.append("</td></tr>\n");
			html.append("</table></td>\n");
			
			// 削除チェックボックス
			html.append("<td class=\"td\" width=\"50\" align=\"center\">\n");
			// The delete checkbox chbxDel_<index> carries the escaped group value rather than
			// true, so a checked box names the group it belongs to. This method always renders it
			// unchecked, and RequestConversionHtml does not read it.
			html.append("<input type=\"checkbox\" name=\"chbxDel_");
			html.append(index);
			html.append("\" value=\"");
			html.append(escapeAttr(multiMng[index].getMulticast_cs()));
			html.append("\"></td>\n");
			
			html.append("</tr>\n");							// 1レコード終了
		}
		///////////////////////////////////////////////////////////////////////////////////////////
		

		html.append("</table>\n ");						// テーブル閉塞
		html.append("</div>\n ");
		
		return html.toString();
	}
	
	/**
	 * Rebuilds the record array from a submitted form and renders it again. The row count comes
	 * from the searchCount parameter. If that parameter is missing the count is 0 and only an
	 * empty list is drawn. A non-numeric value makes Integer.parseInt throw NumberFormatException.
	 */
	public static String RequestConversionHtml(HttpServletRequest req){
		
		// 呼び出し元より取得したデータの件数
		int searchCount=0;
		if(req.getParameter("searchCount")!=null)
			searchCount=Integer.parseInt(req.getParameter("searchCount"));
		
		// A negative searchCount makes this allocation throw NegativeArraySizeException. Rows are
		// read for indexes 0 to searchCount-1, the same indexes ConversionHtml wrote.
		UnsyncMulticastMng[] multiMng=new UnsyncMulticastMng[searchCount];
		for(int index=0;index<searchCount;index++){
			multiMng[index]=new UnsyncMulticastMng();
			// The group value comes only from the hidden field, because the visible cell holds
			// plain text that the form does not submit.
			multiMng[index].setMulticast_cs(req.getParameter("hidMultiCs_"+index));
			// チェック時は入力値、未チェック時はhidden値を採用
			if(req.getParameter("chbxCheck_"+index+"_1")!=null){
				// Browsers send no parameter for an unchecked checkbox, so null means unchecked.
				// In that case the check flag is left unset and the value comes from the hidden
				// copy, since the disabled text field was not submitted either. For example, with
				// chbxCheck_2_1 absent, slot 1 of row 2 takes hidArpCs_2_1.
				multiMng[index].setCheck_cs_1(true);
				multiMng[index].setArearp_cs_1(req.getParameter("txfldArpCs_"+index+"_1"));
			}else{
				multiMng[index].setArearp_cs_1(req.getParameter("hidArpCs_"+index+"_1"));
			}
			// Slots 2 to 10 each repeat the same checked/unchecked choice, keyed by their own
			// suffix.
			if(req.getParameter("chbxCheck_"+index+"_2")!=null){
				multiMng[index].setCheck_cs_2(true);
				multiMng[index].setArearp_cs_2(req.getParameter("txfldArpCs_"+index+"_2"));
			}else{
				multiMng[index].setArearp_cs_2(req.getParameter("hidArpCs_"+index+"_2"));
			}
			if(req.getParameter("chbxCheck_"+index+"_3")!=null){
				multiMng[index].setCheck_cs_3(true);
				multiMng[index].setArearp_cs_3(req.getParameter("txfldArpCs_"+index+"_3"));
			}else{
				multiMng[index].setArearp_cs_3(req.getParameter("hidArpCs_"+index+"_3"));
			}
			if(req.getParameter("chbxCheck_"+index+"_4")!=null){
				multiMng[index].setCheck_cs_4(true);
				multiMng[index].setArearp_cs_4(req.getParameter("txfldArpCs_"+index+"_4"));
			}else{
				multiMng[index].setArearp_cs_4(req.getParameter("hidArpCs_"+index+"_4"));
			}
			if(req.getParameter("chbxCheck_"+index+"_5")!=null){
				multiMng[index].setCheck_cs_5(true);
				multiMng[index].setArearp_cs_5(req.getParameter("txfldArpCs_"+index+"_5"));
			}else{
				multiMng[index].setArearp_cs_5(req.getParameter("hidArpCs_"+index+"_5"));
			}
			if(req.getParameter("chbxCheck_"+index+"_6")!=null){
				multiMng[index].setCheck_cs_6(true);
				multiMng[index].setArearp_cs_6(req.getParameter("txfldArpCs_"+index+"_6"));
			}else{
				multiMng[index].setArearp_cs_6(req.getParameter("hidArpCs_"+index+"_6"));
			}
			if(req.getParameter("chbxCheck_"+index+"_7")!=null){
				multiMng[index].setCheck_cs_7(true);
				multiMng[index].setArearp_cs_7(req.getParameter("txfldArpCs_"+index+"_7"));
			}else{
				multiMng[index].setArearp_cs_7(req.getParameter("hidArpCs_"+index+"_7"));
			}
			if(req.getParameter("chbxCheck_"+index+"_8")!=null){
				multiMng[index].setCheck_cs_8(true);
				multiMng[index].setArearp_cs_8(req.getParameter("txfldArpCs_"+index+"_8"));
			}else{
				multiMng[index].setArearp_cs_8(req.getParameter("hidArpCs_"+index+"_8"));
			}
			if(req.getParameter("chbxCheck_"+index+"_9")!=null){
				multiMng[index].setCheck_cs_9(true);
				multiMng[index].setArearp_cs_9(req.getParameter("txfldArpCs_"+index+"_9"));
			}else{
				multiMng[index].setArearp_cs_9(req.getParameter("hidArpCs_"+index+"_9"));
			}
			if(req.getParameter("chbxCheck_"+index+"_10")!=null){
				multiMng[index].setCheck_cs_10(true);
				multiMng[index].setArearp_cs_10(req.getParameter("txfldArpCs_"+index+"_10"));
			}else{
				multiMng[index].setArearp_cs_10(req.getParameter("hidArpCs_"+index+"_10"));
			}
		}
		// Returns freshly built HTML, so the redrawn rows keep the request's row indexes, check
		// states and slot values.
		return ConversionHtml(multiMng);
	}
	
	/**
	 * Replaces the five characters that could end or break a quoted HTML attribute value with
	 * entities, in a single pass. For example, x&"y becomes x&amp;&quot;y. Null becomes an empty
	 * string. It is used for the group value in the hidden and delete fields.
	 */
	private static String escapeAttr(String value){
		if(value==null)return "";
		StringBuffer sb=new StringBuffer(value.length());
		for(int i=0;i<value.length();i++){
			char c=value.charAt(i);
			switch(c){
				// Each character is examined once, so an entity produced for one character is
				// never escaped again by a later step.
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
