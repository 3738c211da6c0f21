/*
 * Mutable record for one synced entry: target_cs, user_cs, regist_rp_cs, arearp_cs, zonerp_cs,
 * pc_hostname, pc_ipaddr, three timestamps and a del_flg. Its accessors use camelCase names such
 * as getTargetCs and setPcIpaddr, not the field names. Each accessor only copies one value in or
 * out.
 */
package jp.co.brisarix.dstar.entity.personal;

import java.sql.Timestamp;

/**
 * @category 個人同期用基底エンティティ
 *
 */
public class SyncMng {

	private String target_cs = null;
	
	/**
	 * last_mod_time is separate from mod_date and reg_date. No method here fills any of them, so
	 * callers decide which are set. Each stays null until then.
	 */
	private Timestamp last_mod_time = null;

	private Timestamp mod_date = null;

	private Timestamp reg_date  = null;

	private String pc_hostname = null;

	private String arearp_cs = null;

	private String zonerp_cs = null;

	private String user_cs = null;

	private String regist_rp_cs = null;

	private String pc_ipaddr = null;

	/**
	 * Starts false and is read back through getDelFlg.
	 */
	private boolean del_flg = false;

	
	public String getTargetCs() {
		return this.target_cs;
	}
	public Timestamp getLastModTime() {
		return this.last_mod_time;
	} 
	public Timestamp getModDate() {
		return this.mod_date;
	}
	public Timestamp getRegDate() {
		return this.reg_date;
	}
	public String getPcHostname() {
		return this.pc_hostname;
	}
	public String getArearpCs() {
		return this.arearp_cs;
	}
	public String getZonerpCs() {
		return this.zonerp_cs;
	}
	public String getUserCs() {
		return this.user_cs;
	}
	public String getRegistRpCs() {
		return this.regist_rp_cs;
	}
	public String getPcIpaddr() {
		return this.pc_ipaddr;
	}
	/**
	 * Uses the get prefix, not is, so callers call getDelFlg().
	 */
	public boolean getDelFlg() {
		return this.del_flg;
	}

	public void setTargetCs(String target_cs) {
		this.target_cs = target_cs;
	}
	public void setLastModTime(Timestamp last_mod_time) {
		this.last_mod_time = last_mod_time;
	} 
	public void setModDate(Timestamp mod_date) {
		this.mod_date = mod_date;
	}
	public void setRegDate(Timestamp reg_date) {
		this.reg_date = reg_date;
	}
	public void setPcHostname(String pc_hostname) {
		this.pc_hostname = pc_hostname;
	}
	public void setArearpCs(String arearp_cs) {
		this.arearp_cs = arearp_cs;
	}
	public void setZonerpCs(String zonerp_cs) {
		this.zonerp_cs = zonerp_cs;
	}
	public void setUserCs(String user_cs) {
		this.user_cs = user_cs;
	}
	public void setRegistRpCs(String regist_rp_cs) {
		this.regist_rp_cs = regist_rp_cs;
	}
	public void setPcIpaddr(String pc_ipaddr) {
		this.pc_ipaddr = pc_ipaddr;
	}
	public void setDelFlg(boolean del_flg) {
		this.del_flg = del_flg;
	}

}
