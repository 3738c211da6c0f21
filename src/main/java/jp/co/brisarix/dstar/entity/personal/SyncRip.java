/*
 * Mutable record of user_cs, regist_rp_cs, start_ipaddr, three timestamps and del_flg, with
 * camelCase accessors. hasRip reports whether the record holds an address.
 */
package jp.co.brisarix.dstar.entity.personal;

import java.sql.Timestamp;

/**
 * @category 個人無線同期用エンティティ
 *
 */
public class SyncRip{

	private String user_cs = null;

	private String regist_rp_cs = null;

	private Timestamp last_mod_time = null;

	private Timestamp mod_date = null;

	private Timestamp reg_date = null;

	private String start_ipaddr = null;

	/**
	 * Starts false. No method here reads it except its getter.
	 */
	private boolean del_flg = false;

	public void setDelFlg(boolean del_flg) {
		this.del_flg = del_flg;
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
	public void setRegistRpCs(String regist_rp_cs) {
		this.regist_rp_cs = regist_rp_cs;
	}
	public void setStartIpaddr(String start_ipaddr) {
		this.start_ipaddr = start_ipaddr;
	}
	public void setUserCs(String user_cs) {
		this.user_cs = user_cs;
	}

	public boolean getDelFlg() {
		return this.del_flg;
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
	public String getRegistRpCs() {
		return this.regist_rp_cs;
	}
	public String getStartIpaddr() {
		return this.start_ipaddr;
	}
	public String getUserCs() {
		return this.user_cs;
	}

	/**
	 * Checks only start_ipaddr against null. A record with an address but null user_cs still
	 * returns true, and one with every other field set but no address returns false.
	 */
	public boolean hasRip() {
		return (this.start_ipaddr != null);
	}
}
