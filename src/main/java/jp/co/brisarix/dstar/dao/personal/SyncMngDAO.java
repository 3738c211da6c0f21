/*
 * Holds one sync_mng row as mutable fields with getters and setters, and offers a static query
 * that lists the rows for a user. sqlSelectList returns every non-deleted row for a given user
 * callsign and registering RP callsign, ordered by target_cs, as an array of new SyncMng entities.
 * That query neither reads nor writes the instance fields. The caller supplies and keeps the
 * Connection; only the statement and result set are closed here.
 */
package jp.co.brisarix.dstar.dao.personal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import jp.co.brisarix.dstar.dbaccess.DAUtil;
import jp.co.brisarix.dstar.entity.personal.SyncMng;

/**
 * 同期管理テーブル
 *
 */
public class SyncMngDAO {

	// デフォルトコンストラクタ
	public SyncMngDAO() {
	};

	// フィールド
	private String target_cs = null;
	private Timestamp last_mod_time = null;
	private Timestamp mod_date = null;
	private Timestamp reg_date = null;
	private String pc_hostname = null;
	private String arearp_cs = null;
	private String zonerp_cs = null;
	private String user_cs = null;
	private String regist_rp_cs = null;
	private String pc_ipaddr = null;
	/**
	 * Defaults to false, which matches the only rows sqlSelectList returns, since it binds del_flg
	 * = false.
	 */
	private boolean del_flg = false;

	// ゲッター
	/**
	 * 同期対象局コールサイン ゲッター
	 * @return
	 */
	public String getTargetCs() {
		return target_cs;
	}

	/**
	 * 最終MOD時刻 ゲッター
	 * @return
	 */
	public Timestamp getLastModTime() {
		return last_mod_time;
	}

	/**
	 * 更新日時 ゲッター
	 * @return
	 */
	public Timestamp getModDate() {
		return mod_date;
	}

	/**
	 * 登録日時 ゲッター
	 * @return
	 */
	public Timestamp getRegDate() {
		return reg_date;
	}

	/**
	 * PC認識用ホスト名 ゲッター
	 * @return
	 */
	public String getPcHostname() {
		return pc_hostname;
	}

	/**
	 * 同期対象エリアRP局コールサイン ゲッター
	 * @return
	 */
	public String getArearpCs() {
		return arearp_cs;
	}

	/**
	 * 同期対象ゾーンRP局コールサイン ゲッター
	 * @return
	 */
	public String getZonerpCs() {
		return zonerp_cs;
	}

	/**
	 * ユーザコールサイン ゲッター
	 * @return
	 */
	public String getUserCs() {
		return user_cs;
	}

	/**
	 * 登録RP局コールサイン ゲッター
	 * @return
	 */
	public String getRegistRpCs() {
		return regist_rp_cs;
	}

	/**
	 * クライアントIPアドレス ゲッター
	 * @return
	 */
	public String getPcIpaddr() {
		return pc_ipaddr;
	}

	/**
	 * 削除フラグ ゲッター
	 * @return
	 */
	public boolean getDelFlg() {
		return del_flg;
	}// セッター

	/**
	 * 同期対象局コールサイン セッター
	 */
	public void setTargetCs(String target_cs) {
		this.target_cs = target_cs;
	}

	/**
	 * 最終MOD時刻 セッター
	 */
	public void setLastModTime(Timestamp last_mod_time) {
		this.last_mod_time = last_mod_time;
	}

	/**
	 * 更新日時 セッター
	 */
	public void setModDate(Timestamp mod_date) {
		this.mod_date = mod_date;
	}

	/**
	 * 登録日時 セッター
	 */
	public void setRegDate(Timestamp reg_date) {
		this.reg_date = reg_date;
	}

	/**
	 * PC認識用ホスト名 セッター
	 */
	public void setPcHostname(String pc_hostname) {
		this.pc_hostname = pc_hostname;
	}

	/**
	 * 同期対象エリアRP局コールサイン セッター
	 */
	public void setArearpCs(String arearp_cs) {
		this.arearp_cs = arearp_cs;
	}

	/**
	 * 同期対象ゾーンRP局コールサイン セッター
	 */
	public void setZonerpCs(String zonerp_cs) {
		this.zonerp_cs = zonerp_cs;
	}

	/**
	 * ユーザコールサイン セッター
	 */
	public void setUserCs(String user_cs) {
		this.user_cs = user_cs;
	}

	/**
	 * 登録RP局コールサイン セッター
	 */
	public void setRegistRpCs(String regist_rp_cs) {
		this.regist_rp_cs = regist_rp_cs;
	}

	/**
	 * クライアントIPアドレス セッター
	 */
	public void setPcIpaddr(String pc_ipaddr) {
		this.pc_ipaddr = pc_ipaddr;
	}

	/**
	 * 削除フラグ セッター
	 */
	public void setDelFlg(boolean del_flg) {
		this.del_flg = del_flg;
	}

	/**
	 * 削除されていない同期情報をユーザコールサイン、登録RP局コールサインで絞り込み
	 * 
	 * @param con
	 * @param userCs
	 * @param rpCs
	 * @return
	 */
	public static SyncMng[] sqlSelectList(Connection con, String userCs, String rpCs)
			throws SQLException {

		// Both start as null so that the finally block can hand whatever was opened to
		// DAUtil.close, even when prepareStatement itself throws.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Three placeholders are bound below in this order: user_cs, regist_rp_cs, del_flg. ORDER
		// BY target_cs sorts the returned array by target callsign. Columns are read back by name,
		// so renaming one here means changing the matching getter call in the loop.
		String sql = "select "
				+ " target_cs, last_mod_time, mod_date, reg_date, pc_hostname, arearp_cs, zonerp_cs, user_cs, regist_rp_cs, pc_ipaddr, del_flg"
				+ " from sync_mng" + " where user_cs = ?"
				+ " and regist_rp_cs = ?" + " and del_flg = ?"
				+ " ORDER BY target_cs";
		try {

			// SQLロード
			pstmt = con.prepareStatement(sql);

			// ユーザコールサイン、RP局コールサインを追加
			pstmt.setString(1, userCs);
			pstmt.setString(2, rpCs);
			// The third parameter is always false, so rows with del_flg true never come back from
			// this method.
			pstmt.setBoolean(3, false);
			// SQL実行
			rs = pstmt.executeQuery();
			// The list is raw, hence the cast below. If no row matches, the list stays empty and
			// the method returns a zero-length array, not null.
			ArrayList list = new ArrayList();
			while (rs.next()) {
				SyncMng entity = new SyncMng();

				// ResultSetから値取り出し
				entity.setTargetCs(rs.getString("target_cs"));
				entity.setLastModTime(rs.getTimestamp("last_mod_time"));
				entity.setModDate(rs.getTimestamp("mod_date"));
				entity.setRegDate(rs.getTimestamp("reg_date"));
				entity.setPcHostname(rs.getString("pc_hostname"));
				entity.setArearpCs(rs.getString("arearp_cs"));
				entity.setZonerpCs(rs.getString("zonerp_cs"));
				entity.setUserCs(rs.getString("user_cs"));
				entity.setRegistRpCs(rs.getString("regist_rp_cs"));
				entity.setPcIpaddr(rs.getString("pc_ipaddr"));
				entity.setDelFlg(rs.getBoolean("del_flg"));

				list.add(entity);
			} // 最後はリストを配列に変換して返す
			// The presized array is large enough, so toArray fills and returns that same array, in
			// query order.
			SyncMng[] results = (SyncMng[]) list.toArray(new SyncMng[list
					.size()]);
			return results;
		} finally {

			// Runs after both a normal return and an SQLException. The Connection is not closed
			// here; it stays with the caller.
			DAUtil.close(pstmt, rs);
		}
	}
}
