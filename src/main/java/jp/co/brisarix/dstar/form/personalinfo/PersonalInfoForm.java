/*
 * Struts validator form for the personal-information page, holding a single-user block (call sign,
 * e-mail, name, password and its hash) and a set of per-PC arrays. Index i of every per-row array
 * describes the same row, and the initial arrays are sized by ComWebConst.PER_INFO_INDICATION_NUM.
 * Separate checkbox and text fields carry requested changes to name, e-mail and password, with a
 * confirmation field for the password. Accessors store and return array references as they stand,
 * so an array is shared with whoever set or read it.
 */
package jp.co.brisarix.dstar.form.personalinfo;

import jp.co.brisarix.dstar.com.utl.ComWebConst;

import org.apache.struts.validator.ValidatorForm;

/**
* StrutsActionForm(個人情報用)
*/

public class PersonalInfoForm extends ValidatorForm {
	/**
	 * ADD_OK is 1; no field in this class holds it.
	 */
	public static final int ADD_OK = 1;						//登録OK
	
	private String	cs;										//コールサイン
	private String	email;									//E-mail
	private String 	password;								//パスワード
	private String	name;									//名前
	/**
	 * Kept apart from password; no method here computes one from the other.
	 */
	private String	passwordHash;							//ハッシュ化パスワード
	private int 	searchFlg;								//検索フラグ
	private boolean	admin_flg;								//管理者フラグ
	private String	lablHtmlImage;							//HTML
	/**
	 * Per-row arrays start with PER_INFO_INDICATION_NUM entries: null strings here, and zeros for
	 * dbinfo_flg. This lets the page bind that many rows before any setter replaces them.
	 */
	private String[] chbxRegRen = new String[ComWebConst.PER_INFO_INDICATION_NUM];			//登録O/!
	private String[] txfldInitial = new String[ComWebConst.PER_INFO_INDICATION_NUM];			//イニシャル
	private String[] chbxDumy = new String[ComWebConst.PER_INFO_INDICATION_NUM];				//!使用
	private String[] txfldPcname = new String[ComWebConst.PER_INFO_INDICATION_NUM];			//PC名
	/**
	 * Unlike its neighbours this array starts null, so readers get null until setLablIpadd runs.
	 */
	private String[] lablIpadd;								//IPアドレス
	private String[] chbxDel = new String[ComWebConst.PER_INFO_INDICATION_NUM];				//削除チェックボックス
	
	/**
	 * Each change-request checkbox pairs with the text field just below it. A checkbox value is a
	 * string, and it stays null when never set.
	 */
	private String	chbxName;								//登録申請チェックボックス(登録情報)
	private String	txfldName;								//登録情報_名前
	
	private String	chbxEmail;								//登録申請チェックボックス(登録情報)
	private String	txfldEmail;								//登録情報_email
	
	private String	chbxPassword;							//登録申請チェックボックス(登録情報)
	private String	txfldPassword;							//登録情報_password
	/**
	 * Held beside txfldPassword for comparison elsewhere; this class does not compare the two.
	 */
	private String	txfldPasswordCon;						//登録情報_password_確認用
	
		//チェックボックスE-mailゲッター
		public String getChbxEmail() {
		return chbxEmail;
	}
		//チェックボックスE-mailセッター
		public void setChbxEmail(String chbxEmail) {
		this.chbxEmail = chbxEmail;
	}
		
		//チェックボックスゲッター
		public String getChbxName() {
			return chbxName;
		}
		//チェックボックスセッター
		public void setChbxName(String chbxName) {
			this.chbxName = chbxName;
		}
	//チェックボックスパスワードゲッター
		public String getChbxPassword() {
			return chbxPassword;
		}
		//チェックボックスパスワードセッター
		public void setChbxPassword(String chbxPassword) {
			this.chbxPassword = chbxPassword;
		}
		
		//E-mailゲッター
		public String getTxfldEmail() {
			return txfldEmail;
		}
		//E-mailセッター
		public void setTxfldEmail(String txfldEmail) {
			this.txfldEmail = txfldEmail;
		}
		
	//ユーザーネームゲッター
		public String getTxfldName() {
			return txfldName;
		}
		//ユーザーネームセッター
		public void setTxfldName(String txfldName) {
			this.txfldName = txfldName;
		}
		
	//パスワードゲッター
	public String getTxfldPassword() {
		return txfldPassword;
	}
	//パスワードセッター
	public void setTxfldPassword(String txfldPassword) {
		this.txfldPassword = txfldPassword;
	}
	
	//パスワード(確認用)ゲッター
	public String getTxfldPasswordCon() {
		return txfldPasswordCon;
	}
	//パスワード(確認用)セッター
	public void setTxfldPasswordCon(String txfldPasswordCon) {
		this.txfldPasswordCon = txfldPasswordCon;
	}
		
	//IPアドレスのGetter
	public String[] getLablIpadd() {
		return lablIpadd;
	}
	//IPアドレスのSetter
	public void setLablIpadd(String[] lablIpadd) {
		this.lablIpadd = lablIpadd;
	}
	
		
	//ラベルHTMLゲッター
	public String getLablHtmlImage() {
		return lablHtmlImage;
	}
	//ラベルHTMLセッター
	public void setLablHtmlImage(String lablHtmlImage) {
		this.lablHtmlImage = lablHtmlImage;
	}
	//チェックボックス(登録申請)削除のゲッター
	public String[] getChbxDel() {
		return chbxDel;
	}
	//チェックボックス(登録申請)削除のセッター
	public void setChbxDel(String[] chbxDel) {
		this.chbxDel = chbxDel;
	}
	//チェックボックス(登録申請)登録O/!のゲッター
	public String[] getChbxRegRen() {
		return chbxRegRen;
	}
	//チェックボックス(登録申請)登録O/!のセッター
	public void setChbxRegRen(String[] chbxRegRen) {
		// Replaces the whole array, so its length becomes that of the argument rather than
		// PER_INFO_INDICATION_NUM. The same holds for every array setter here.
		this.chbxRegRen = chbxRegRen;
	}
	//イニシャルのゲッター
	public String[] getTxfldInitial() {
		return txfldInitial;
	}
	//イニシャルのセッター
	public void setTxfldInitial(String[] txfldInitial) {
		this.txfldInitial = txfldInitial;
	}
	//ダミーチェックボックスのゲッター
	public String[] getChbxDumy() {
		return chbxDumy;
	}
	//ダミーチェックボックスのセッター
	public void setChbxDumy(String[] chbxDumy) {
		this.chbxDumy = chbxDumy;
	}
	//PC名のゲッター
	public String[] getTxfldPcname() {
		return txfldPcname;
	}
	//PC名のセッター
	public void setTxfldPcname(String[] txfldPcname) {
		this.txfldPcname = txfldPcname;
	}
	//検索フラグのゲッター
	public int getSearchFlg() {
		return searchFlg;
	}
	//検索フラグのセッター
	public void setSearchFlg(int searchFlg) {
		this.searchFlg = searchFlg;
	}
	//EMAILゲッター
	public String getEmail() {
		return email;
	}
	//EMAILセッター
	public void setEmail(String email) {
		this.email = email;
	}
	//ユーザーネームゲッター
	public String getName() {
		return name;
	}
	//ユーザーネームセッター
	public void setName(String name) {
		this.name = name;
	}
	//パスワードゲッター
	public String getPassword() {
		return password;
	}
	//パスワードセッター
	public void setPassword(String password) {
		this.password = password;
	}
	//管理者フラグのゲッター
	public boolean isAdmin_flg() {
		return admin_flg;
	}
	//管理者フラグのセッター
	public void setAdmin_flg(boolean admin_flg) {
		this.admin_flg = admin_flg;
	}
	//登録及び登録申請のあったPC名のゲッター
	public String[] getPcname() {
		return pcname;
	}
	//登録及び登録申請のあったPC名のセッター
	public void setPcname(String[] pcname) {
		this.pcname = pcname;
	}
	//チェックボックス(DBに情報があるかを表すフラグ)のゲッター
	public int[] getDbinfo_flg() {
		return dbinfo_flg;
	}
	//チェックボックス(DBに情報があるかを表すフラグ)のセッター
	public void setDbinfo_flg(int[] dbinfo_flg) {
		this.dbinfo_flg = dbinfo_flg;
	}
	//コールサインのゲッター
	public String getCs() {
		return cs;
	}
	//コールサインのセッター
	public void setCs(String cs) {
		this.cs = cs;
	}
	//パスワードハッシュのゲッター
	public String getPasswordHash() {
		return passwordHash;
	}
	//パスワードハッシュのセッター
	public void setPasswordHash(String passwordHash) {
		this.passwordHash = passwordHash;
	}
	/**
	 * One int per row, lined up by index with pcname.
	 */
	private int[] dbinfo_flg = new int[ComWebConst.PER_INFO_INDICATION_NUM];	//DBに情報があるかを表す
	/**
	 * Row i here belongs with row i of the other per-row arrays.
	 */
	private String[] pcname = new String[ComWebConst.PER_INFO_INDICATION_NUM];	//配列でPCは指定人数登録できる

}
