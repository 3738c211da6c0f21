/*
 * Mutable record with a multicast_cs string, mod_date and reg_date timestamps, ten numbered
 * arearp_cs slots, ten numbered check_cs flags and a del_flg. Each value is read and written only
 * through its own getter and setter. No method validates or derives anything. Fields are copied in
 * and out as given, so callers fill and read the slots they need in any order.
 */
package jp.co.brisarix.dstar.entity.multicast;

import java.sql.Timestamp;

/**
 * @category マルチキャスト登録用エンティティ
 *
 */
public class UnsyncMulticastMng {

	/**
	 * String fields start null, so a slot never set reads back as null.
	 */
	private String multicast_cs = null;
	/**
	 * Timestamps are stored and returned by reference. java.sql.Timestamp is mutable, so changing
	 * an object after passing it in, or after getting it back, also changes the value held here.
	 */
	private Timestamp mod_date = null;
	private Timestamp reg_date = null;
	/**
	 * These are ten separate fields, not an array. Code that walks the slots must call each
	 * numbered accessor from 1 to 10, and an eleventh slot would need a new field plus its getter
	 * and setter.
	 */
	private String arearp_cs_1 = null;
	private String arearp_cs_2 = null;
	private String arearp_cs_3 = null;
	private String arearp_cs_4 = null;
	private String arearp_cs_5 = null;
	private String arearp_cs_6 = null;
	private String arearp_cs_7 = null;
	private String arearp_cs_8 = null;
	private String arearp_cs_9 = null;
	private String arearp_cs_10 = null;
	/**
	 * check_cs_n is linked to arearp_cs_n only by its number. Nothing here keeps the two
	 * consistent, so setting a slot leaves its flag unchanged and the reverse. The flags are
	 * primitives and start false.
	 */
	private boolean check_cs_1 = false;
	private boolean check_cs_2 = false;
	private boolean check_cs_3 = false;
	private boolean check_cs_4 = false;
	private boolean check_cs_5 = false;
	private boolean check_cs_6 = false;
	private boolean check_cs_7 = false;
	private boolean check_cs_8 = false;
	private boolean check_cs_9 = false;
	private boolean check_cs_10 = false;
	/**
	 * Starts false. No method in this class reads it, so whatever it means is applied by callers.
	 */
	private boolean del_flg = false;

	public String getArearp_cs_1() {
		return arearp_cs_1;
	}

	public void setArearp_cs_1(String arearp_cs_1) {
		this.arearp_cs_1 = arearp_cs_1;
	}

	/**
	 * Accessors are listed in the order 1, 10, 2 … 9, as text sorts, but slot 10 behaves exactly
	 * like the others.
	 */
	public String getArearp_cs_10() {
		return arearp_cs_10;
	}

	public void setArearp_cs_10(String arearp_cs_10) {
		this.arearp_cs_10 = arearp_cs_10;
	}

	public String getArearp_cs_2() {
		return arearp_cs_2;
	}

	public void setArearp_cs_2(String arearp_cs_2) {
		this.arearp_cs_2 = arearp_cs_2;
	}

	public String getArearp_cs_3() {
		return arearp_cs_3;
	}

	public void setArearp_cs_3(String arearp_cs_3) {
		this.arearp_cs_3 = arearp_cs_3;
	}

	public String getArearp_cs_4() {
		return arearp_cs_4;
	}

	public void setArearp_cs_4(String arearp_cs_4) {
		this.arearp_cs_4 = arearp_cs_4;
	}

	public String getArearp_cs_5() {
		return arearp_cs_5;
	}

	public void setArearp_cs_5(String arearp_cs_5) {
		this.arearp_cs_5 = arearp_cs_5;
	}

	public String getArearp_cs_6() {
		return arearp_cs_6;
	}

	public void setArearp_cs_6(String arearp_cs_6) {
		this.arearp_cs_6 = arearp_cs_6;
	}

	public String getArearp_cs_7() {
		return arearp_cs_7;
	}

	public void setArearp_cs_7(String arearp_cs_7) {
		this.arearp_cs_7 = arearp_cs_7;
	}

	public String getArearp_cs_8() {
		return arearp_cs_8;
	}

	public void setArearp_cs_8(String arearp_cs_8) {
		this.arearp_cs_8 = arearp_cs_8;
	}

	public String getArearp_cs_9() {
		return arearp_cs_9;
	}

	public void setArearp_cs_9(String arearp_cs_9) {
		this.arearp_cs_9 = arearp_cs_9;
	}

	public Timestamp getMod_date() {
		return mod_date;
	}

	public void setMod_date(Timestamp mod_date) {
		this.mod_date = mod_date;
	}

	public String getMulticast_cs() {
		return multicast_cs;
	}

	public void setMulticast_cs(String multicast_cs) {
		this.multicast_cs = multicast_cs;
	}

	public Timestamp getReg_date() {
		return reg_date;
	}

	public void setReg_date(Timestamp reg_date) {
		this.reg_date = reg_date;
	}

	public boolean isCheck_cs_1() {
		return check_cs_1;
	}

	public void setCheck_cs_1(boolean check_cs_1) {
		this.check_cs_1 = check_cs_1;
	}

	public boolean isCheck_cs_10() {
		return check_cs_10;
	}

	public void setCheck_cs_10(boolean check_cs_10) {
		this.check_cs_10 = check_cs_10;
	}

	public boolean isCheck_cs_2() {
		return check_cs_2;
	}

	public void setCheck_cs_2(boolean check_cs_2) {
		this.check_cs_2 = check_cs_2;
	}

	public boolean isCheck_cs_3() {
		return check_cs_3;
	}

	public void setCheck_cs_3(boolean check_cs_3) {
		this.check_cs_3 = check_cs_3;
	}

	public boolean isCheck_cs_4() {
		return check_cs_4;
	}

	public void setCheck_cs_4(boolean check_cs_4) {
		this.check_cs_4 = check_cs_4;
	}

	public boolean isCheck_cs_5() {
		return check_cs_5;
	}

	public void setCheck_cs_5(boolean check_cs_5) {
		this.check_cs_5 = check_cs_5;
	}

	public boolean isCheck_cs_6() {
		return check_cs_6;
	}

	public void setCheck_cs_6(boolean check_cs_6) {
		this.check_cs_6 = check_cs_6;
	}
	public boolean isCheck_cs_7() {
		return check_cs_7;
	}

	public void setCheck_cs_7(boolean check_cs_7) {
		this.check_cs_7 = check_cs_7;
	}

	public boolean isCheck_cs_8() {
		return check_cs_8;
	}

	public void setCheck_cs_8(boolean check_cs_8) {
		this.check_cs_8 = check_cs_8;
	}

	public boolean isCheck_cs_9() {
		return check_cs_9;
	}

	public void setCheck_cs_9(boolean check_cs_9) {
		this.check_cs_9 = check_cs_9;
	}

	public boolean isDel_flg() {
		return del_flg;
	}

	public void setDel_flg(boolean del_flg) {
		this.del_flg = del_flg;
	}
}
