package jp.co.brisarix.dstar.entity.multicast;

public class MulticastEntity {

	private String area_cs;

	/**
	 * The accessors are named Arearp_cs but read and write the field area_cs.
	 */
	public String getArearp_cs() {
		return area_cs;
	}

	public void setArearp_cs(String area_cs) {
		this.area_cs = area_cs;
	}

}
