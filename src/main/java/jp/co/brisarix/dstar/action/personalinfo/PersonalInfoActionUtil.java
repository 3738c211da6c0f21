/*
 * Builds the HTML rows of the slot table from a PersonalInfoForm: a title row, then one row for
 * each of the PER_INFO_INDICATION_NUM slots. A slot flagged as stored shows its callsign and
 * initial read-only, with a Del checkbox. Any other slot gets a register checkbox, an initial text
 * field and a dummy checkbox. Hidden inputs carry the initial, pcname, lablIpadd and dbinfo_flg
 * arrays, so the next submit refills the fields that PersonalInfoAction.Update reads.
 */
package jp.co.brisarix.dstar.action.personalinfo;

import jp.co.brisarix.dstar.com.utl.ComDsipsvd;
import jp.co.brisarix.dstar.com.utl.ComLog;
import jp.co.brisarix.dstar.com.utl.ComLogConst;
import jp.co.brisarix.dstar.com.utl.ComProc;
import jp.co.brisarix.dstar.com.utl.ComWebConst;
import jp.co.brisarix.dstar.form.personalinfo.PersonalInfoForm;

/**
 * 
 * html tag create class
 * 
 */
public class PersonalInfoActionUtil {
	/**
	 * Expects every form array to hold at least PER_INFO_INDICATION_NUM entries, and pcname to be
	 * non-null for stored slots. The callsign is used for logging and to decide whether the dummy
	 * checkbox is disabled.
	 */
	public static String ConversionHtml(PersonalInfoForm hform,String callsign)
	{
		String className = "PersonalInfoActionUtil";
		String methodName = "ConversionHtml()";


		ComLog.out.sendLogNo("INFO",callsign, className, methodName, ComLogConst.METHOD_START);

		StringBuffer buf = new StringBuffer("");
	
	//Table title	
		buf.append("<tr>\n");
		buf.append("<td>&nbsp;</td>\n");
		buf.append("<td>&nbsp;</td>\n");
		buf.append("<td>&nbsp;</td>\n");
		buf.append("<td>&nbsp;</td>\n");
		buf.append("<td>&nbsp;</td>\n");
		buf.append("<td>Initial</td>\n");
		buf.append("<td>&nbsp;</td>\n");
		buf.append("<td>AccessPoint</td>\n");
		buf.append("<td>&nbsp;</td>\n");
		buf.append("<td>Del</td>\n");
		buf.append("</tr>\n");
		buf.append("\n");
		
		for(int u =0 ;u < ComWebConst.PER_INFO_INDICATION_NUM; u++){
			// dbinfo_flg 1 marks a slot already stored; any other value renders the empty-slot
			// row.
			if(hform.getDbinfo_flg()[u]==1){
				
				//create HTML code,It has Data
				buf.append("<tr>\n");
				buf.append("<td>&nbsp;</td>\n");
				buf.append("<td>&nbsp;</td>\n");
				buf.append("<td>");
				buf.append((u+1));
				buf.append(": </td>\n");
				buf.append("<td>&nbsp;</td>\n");
				
				//Callsign
				buf.append("<td>");
				buf.append(ComProc.replaceSpace(hform.getCs()));
				buf.append("</td>\n");
				
				//Initial
				buf.append("<td>");
				// The visible cell is escaped with ComProc.replaceChar and the hidden value with
				// the local replaceChar.
				buf.append(ComProc.replaceChar(hform.getTxfldInitial()[u]));
				buf.append("</td>\n");
				
				//Hidden
				buf.append("<input type=\"hidden\" name=\"txfldInitial[");
				buf.append(u);
				buf.append("]\" value=\"");
				buf.append(replaceChar(hform.getTxfldInitial()[u]));
				buf.append("\">");
				
				buf.append("<td>&nbsp;</td>\n");
				
				//PcName
				if(hform.getPcname()[u].equals("ACCESSPOINT")){
					buf.append("<td>&#10004;</td>\n");
				}else{
					buf.append("<td>&nbsp;</td>\n");
				}
				
				
				buf.append("<td>&nbsp;</td>\n");
				
				//Hidden
				buf.append("<input type=\"hidden\" name=\"lablIpadd\" value=\"");
				buf.append("0.0.0.0");
				buf.append("\">");
				buf.append("<input type=\"hidden\" name=\"txfldPcname[");
				buf.append(u);
				buf.append("]\" value=\"");
				buf.append(replaceChar(hform.getTxfldPcname()[u]));
				buf.append("\">");
				buf.append("<input type=\"hidden\" name=\"pcname[");
				buf.append(u);
				buf.append("]\" value=\"");
				buf.append(replaceChar(hform.getPcname()[u]));
				buf.append("\">");
				
				//Del
				buf.append("<td><input type=\"checkbox\" name=\"chbxDel[");
				buf.append(u);
				// A Del box already ticked stays ticked after a redisplay; its value is "del_"
				// plus the slot index.
				if(hform.getChbxDel()[u]!=null){
					buf.append("]\" checked=\"checked\" value=\"del_");
				}else{
					buf.append("]\" value=\"del_");
				}
				buf.append(u);
				buf.append("\"></td>\n");
				
				
				buf.append("<input type=\"hidden\" name=\"dbinfo_flg[");
				buf.append(u);
				buf.append("]\" value=\"");
				buf.append(hform.getDbinfo_flg()[u]);
				buf.append("\">");
				buf.append("</tr>\n");
			}else{

				//create HTML code,It don't have Data
				buf.append("<tr>\n");
				
				//CheckBox
				buf.append("<td><input type=\"checkbox\" name=\"chbxRegRen[");
				buf.append(u);
				
				// The register box posts "ins_" plus the index, the value Update tests to send an
				// insert record.
				if(hform.getChbxRegRen()[u]!=null){
					buf.append("]\" checked=\"checked\" value=\"ins_");
				}else{
					buf.append("]\" value=\"ins_");
				}
				
				buf.append(u);
				buf.append("\" onclick=setTxtfld_3(this,'txfldInitial[");
				buf.append(u);
				buf.append("]','chbxDumy[");
				buf.append(u);
				buf.append("]')></td>\n");
				
				buf.append("<td>&nbsp;</td>\n");
				buf.append("<td>");
				buf.append((u+1));
				buf.append(": </td>\n");
				buf.append("<td>&nbsp;</td>\n");
				
				//Callsign
				buf.append("<td>");
				buf.append(ComProc.replaceSpace(hform.getCs()));
				buf.append("</td>\n");

				//Initial
				buf.append("<td><input type=\"text\" class=\"textsize1\" name=\"txfldInitial[");
				buf.append(u);
				buf.append("]\" maxlength=\"1\"");
				// The initial field is enabled only for a ticked slot. Browsers do not post
				// disabled inputs, so an unticked slot sends no initial.
				if(hform.getChbxRegRen()[u] != null) {
					// has check
					if (hform.getTxfldInitial()[u] != null){
						buf.append(" value=\"");
						buf.append(replaceChar(hform.getTxfldInitial()[u]));
						buf.append("\"></td>\n");
					} else {
						// has check value Null
						buf.append("></td>\n");
					}
				} else {
					// Disabled
					buf.append(" disabled=\"disabled\"></td>\n");
				}
				
				
				buf.append("<td>&nbsp;</td>\n");
				buf.append("<td><input type=\"checkbox\" name=\"chbxDumy[");
				buf.append(u);
				buf.append("]\" ");
				if(hform.getChbxRegRen()[u] != null) {

					//checked
					if(hform.getChbxDumy()[u] != null) {
						buf.append("checked=\"checked\" ");
					}
					
					//disabled for the zone repeater callsign
					if(callsign.trim().equals(ComDsipsvd.ZR_CALLSIGN.trim())){
						buf.append("disabled=\"disabled\" ");
					}
					buf.append("value=\"dumy_");
					buf.append(u);
					buf.append("\"></td>\n");
				} else {
					// is not check
					buf.append(" disabled=\"disabled\"></td>\n");
				}
				
				buf.append("<td>&nbsp;</td>\n");
				
				//Hidden
				buf.append("<input type=\"hidden\" name=\"lablIpadd\" value=\"");
				buf.append("0.0.0.0");
				buf.append("\">");
				buf.append("<input type=\"hidden\" name=\"txfldPcname[");
				buf.append(u);
				buf.append("]\" value=\"");
				// Empty slots post empty pcname values, which Update keeps for unticked slots.
				buf.append("");
				buf.append("\">");
				buf.append("<input type=\"hidden\" name=\"pcname[");
				buf.append(u);
				buf.append("]\" value=\"");
				buf.append("");
				buf.append("\">");
				buf.append("<td>&nbsp;</td>\n");
				buf.append("<input type=\"hidden\" name=\"dbinfo_flg[");
				buf.append(u);
				buf.append("]\" value=\"");
				buf.append(hform.getDbinfo_flg()[u]);
				buf.append("\">");
				buf.append("</tr>\n");
			}
		}
		
		ComLog.out.sendLogNo("INFO", callsign, className, methodName, ComLogConst.METHOD_END);
		
		return buf.toString();	

	}

	/**
	 * Escapes a value for HTML text and attributes, returning "" for null. "&" is replaced first
	 * so the entities added later are not escaped again, e.g. a"<b becomes a&quot;&lt;b.
	 */
	public static String replaceChar(String text) {
		String replaceStr ="";
		if(text != null) {
			replaceStr = text.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;").replace("<", "&lt;").replace(">", "&gt;");
		}
 	    return replaceStr;
	} 

}
