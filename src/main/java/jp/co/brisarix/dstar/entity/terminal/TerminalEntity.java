/*
 * Mutable record for one terminal: target_cs, user_cs, regist_rp_cs, arearp_cs, zonerp_cs,
 * pc_hostname, pc_ipaddr, a dataPoint string, last_mod_time, receive_time and blacklist_flg. Each
 * field has one getter and one setter, named after the field, that copy the value unchanged.
 */
package jp.co.brisarix.dstar.entity.terminal;

import java.sql.Timestamp;

/**
 * @category 端末エンティティ
 *
 */
public class TerminalEntity {

	/**
	 * dataPoint is the only camelCase field. Its accessors are getDataPoint and setDataPoint,
	 * while the others keep underscores, such as getPc_ipaddr.
	 */
	private String dataPoint = null;
	private String target_cs = null;
	private Timestamp last_mod_time = null;
	private String pc_hostname = null;
	private String arearp_cs = null;
	private String zonerp_cs = null;
	private String user_cs = null;
	private String regist_rp_cs = null;
	private String pc_ipaddr = null;
	/**
	 * receive_time is separate from last_mod_time. Both are held by reference, so later changes to
	 * a passed-in Timestamp show through here.
	 */
	private Timestamp receive_time = null;
	/**
	 * Has no initializer but is a primitive, so it starts false, unlike the String and Timestamp
	 * fields, which start null.
	 */
	private boolean blacklist_flg;

	public String getArearp_cs() {
		return arearp_cs;
	}

	public void setArearp_cs(String arearp_cs) {
		this.arearp_cs = arearp_cs;
	}

	public boolean isBlacklist_flg() {
		return blacklist_flg;
	}

	public void setBlacklist_flg(boolean blacklist_flg) {
		this.blacklist_flg = blacklist_flg;
	}

	public Timestamp getLast_mod_time() {
		return last_mod_time;
	}

	public void setLast_mod_time(Timestamp last_mod_time) {
		this.last_mod_time = last_mod_time;
	}

	public String getPc_hostname() {
		return pc_hostname;
	}

	public void setPc_hostname(String pc_hostname) {
		this.pc_hostname = pc_hostname;
	}

	public String getPc_ipaddr() {
		return pc_ipaddr;
	}

	public void setPc_ipaddr(String pc_ipaddr) {
		this.pc_ipaddr = pc_ipaddr;
	}

	public Timestamp getReceive_time() {
		return receive_time;
	}

	public void setReceive_time(Timestamp receive_time) {
		this.receive_time = receive_time;
	}

	public String getRegist_rp_cs() {
		return regist_rp_cs;
	}

	public void setRegist_rp_cs(String regist_rp_cs) {
		this.regist_rp_cs = regist_rp_cs;
	}

	public String getTarget_cs() {
		return target_cs;
	}

	public void setTarget_cs(String target_cs) {
		this.target_cs = target_cs;
	}

	public String getUser_cs() {
		return user_cs;
	}

	public void setUser_cs(String user_cs) {
		this.user_cs = user_cs;
	}

	public String getZonerp_cs() {
		return zonerp_cs;
	}

	public void setZonerp_cs(String zonerp_cs) {
		this.zonerp_cs = zonerp_cs;
	}

	public String getDataPoint() {
		return dataPoint;
	}

	public void setDataPoint(String dataPoint) {
		this.dataPoint = dataPoint;
	}

}
