/*
 * Mutable holder pairing a zonerp_cs string and an ipaddr string, both null until set, with an
 * allow_flg boolean that starts false; no setter validates its input.
 */
package jp.co.brisarix.dstar.entity.gw;

/**
 * @category GW用エンティティ
 *
 */
public class GwEntity {

	private String zonerp_cs;
	
	private String ipaddr;

	private boolean allow_flg;
	
	public boolean isAllow_flg() {
		return allow_flg;
	}

	public void setAllow_flg(boolean allow_flg) {
		this.allow_flg = allow_flg;
	}

	public String getIpaddr() {
		return ipaddr;
	}

	public void setIpaddr(String ipaddr) {
		this.ipaddr = ipaddr;
	}

	public String getZonerp_cs() {
		return zonerp_cs;
	}

	public void setZonerp_cs(String zonerp_cs) {
		this.zonerp_cs = zonerp_cs;
	}
}
