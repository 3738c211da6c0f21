/*
 * Mutable holder for one arearp_cs string, which is null until set.
 */
package jp.co.brisarix.dstar.entity.multicast;

public class MulticastEntity {

	private String arearp_cs;

	public String getArearp_cs() {
		return arearp_cs;
	}

	public void setArearp_cs(String arearp_cs) {
		this.arearp_cs = arearp_cs;
	}

}
