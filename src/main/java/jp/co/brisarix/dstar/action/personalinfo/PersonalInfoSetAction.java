/*
 * Static helpers that copy database entities into a PersonalInfoForm: setPersonalUser copies name
 * and e-mail, setPersonalTerm fills per-row terminal arrays, and setIpAdd builds host-IP labels.
 * Each array is sized ComWebConst.PER_INFO_INDICATION_NUM, one slot per display row.
 */
package jp.co.brisarix.dstar.action.personalinfo;

import jp.co.brisarix.dstar.com.utl.ComWebConst;
import jp.co.brisarix.dstar.entity.personal.SyncMng;
import jp.co.brisarix.dstar.entity.personal.SyncRip;
import jp.co.brisarix.dstar.entity.user.UnsyncUserMng;
import jp.co.brisarix.dstar.form.personalinfo.PersonalInfoForm;

public class PersonalInfoSetAction {
	public PersonalInfoSetAction() {
	}

	/**
	 * 端末のホストIPをセット
	 *
	 * @param SyncRip
	 *            syncRip
	 * @return String[]
	 */
	public static String[] setIpAdd(SyncRip syncRip) {

		String[] lablIpadd = new String[ComWebConst.PER_INFO_INDICATION_NUM];

		// 全ての表示欄に固定値 0.0.0.0 をセット
		String clientip[] = {"0","0","0","0"};
		int lowerip = Integer.parseInt(clientip[3]);

		for(int i=0; i<ComWebConst.PER_INFO_INDICATION_NUM; i++){
			lablIpadd[i] = clientip[0] + "." + clientip[1]+ "." + clientip[2] + "." + Integer.toString(lowerip);
		}


		return lablIpadd;

	}

	/**
	 * 「初期」 「端末名」取得
	 *
	 * 取得した情報のインスタンスを格納
	 *
	 * @param SyncMng[]
	 *            syncMng
	 * @param PersonalInfoForm
	 *            personalinfoform
	 * @return PersonalInfoForm
	 */
	public static PersonalInfoForm setPersonalTerm(
			SyncMng[] syncMng, PersonalInfoForm personalinfoform) {

		// 「初期」 「端末名」をホストCSから取り出してセット
		String[] TxfldInitial = new String[ComWebConst.PER_INFO_INDICATION_NUM];
		String[] TxfldPcname = new String[ComWebConst.PER_INFO_INDICATION_NUM];
		int[] dbinfo_flg = new int[ComWebConst.PER_INFO_INDICATION_NUM];
		// syncMng may hold at most PER_INFO_INDICATION_NUM entries or the index overruns the
		// arrays. Slots past its length stay null, and dbinfo_flg is 1 exactly for the filled
		// rows.
		for (int i = 0; i < syncMng.length; i++) {
			// The initial is the target call sign from index 7 on, e.g. an 8-character value
			// yields its last character; a value shorter than 7 characters throws
			// StringIndexOutOfBoundsException.
			TxfldInitial[i] = syncMng[i].getTargetCs().substring(7);
			TxfldPcname[i] = syncMng[i].getPcHostname();
			dbinfo_flg[i] = 1;
		}
		personalinfoform.setTxfldInitial(TxfldInitial);
		personalinfoform.setTxfldPcname(TxfldPcname);
		personalinfoform.setPcname(TxfldPcname);
		personalinfoform.setDbinfo_flg(dbinfo_flg);

		return personalinfoform;

	}

	/**
	 * メールアドレス・名前取得
	 *
	 * 取得した情報のインスタンスを格納
	 *
	 * @param UnsyncUserMng
	 *            unsyncusermng
	 * @param PersonalInfoForm
	 *            personalinfoform
	 * @return PersonalInfoForm
	 */
	public static PersonalInfoForm setPersonalUser(
			UnsyncUserMng unsyncusermng, PersonalInfoForm personalinfoform) {

		// 「ユーザ名」の格納
		personalinfoform.setTxfldName(unsyncusermng.getUserName());
		// Name and e-mail each go to two form properties, the text field and a plain one.
		personalinfoform.setName(unsyncusermng.getUserName());

		// 「e-mailアドレス」の格納
		personalinfoform.setTxfldEmail(unsyncusermng.getEMail());
		personalinfoform.setEmail(unsyncusermng.getEMail());

		return personalinfoform;

	}

}
