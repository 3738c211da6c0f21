/*
 * Serves both as the lookup key and as the result holder for one sync_rip row. The caller sets
 * user_cs and regist_rp_cs, calls sqlSelectIp to overwrite all seven fields from a non-deleted
 * matching row, then calls getEntity to copy them into a new SyncRip. If no row matches, every
 * field keeps the value it had before, so a fresh instance keeps null timestamps, a null
 * start_ipaddr and a false del_flg.
 */
package jp.co.brisarix.dstar.dao.personal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import jp.co.brisarix.dstar.dbaccess.DAUtil;
import jp.co.brisarix.dstar.entity.personal.SyncRip;

/**
 * 同期用IPアドレス履歴テーブル
 */
public class SyncRipDao {
	// フィールド
	private String user_cs = null;
	private String regist_rp_cs = null;
	private Timestamp last_mod_time = null;
	private Timestamp mod_date = null;
	private Timestamp reg_date = null;
	private String start_ipaddr = null;
	private boolean del_flg = false;

	//デフォルトコンストラクタ
	public SyncRipDao() {
	};

	//セッターゲッター
	public void setDelFlg(boolean del_flg) {
		this.del_flg = del_flg;
	};
	public void setLastModTime(Timestamp last_mod_time) {
		this.last_mod_time = last_mod_time;
	};
	public void setModDate(Timestamp mod_date) {
		this.mod_date = mod_date;
	};
	public void setRegDate(Timestamp reg_date) {
		this.reg_date = reg_date;
	};
	public void setRegistRpCs(String regist_rp_cs) {
		this.regist_rp_cs = regist_rp_cs;
	};
	public void setStartIpaddr(String start_ipaddr) {
		this.start_ipaddr = start_ipaddr;
	};
	public void setUserCs(String user_cs) {
		this.user_cs = user_cs;
	};
	public boolean getDelFlg() {
		return del_flg;
	};
	public Timestamp getLastModTime() {
		return last_mod_time;
	};
	public Timestamp getModDate() {
		return mod_date;
	};
	public Timestamp getRegDate() {
		return reg_date;
	};
	public String getRegistRpCs() {
		return regist_rp_cs;
	};
	public String getStartIpaddr() {
		return start_ipaddr;
	};
	public String getUserCs() {
		return user_cs;
	};

	//同期用IPアドレス履歴テーブルから取得
	public void sqlSelectIp(Connection con) throws SQLException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "select "
				+ " user_cs, regist_rp_cs, last_mod_time, mod_date, "
				+ "reg_date, start_ipaddr, del_flg"
				+ " from sync_rip"
				+ " where user_cs = ?"
				+ " and regist_rp_cs = ?"
				+ " and del_flg = ?";
		try {
			pstmt = con.prepareStatement(sql);
			// The key comes from the current fields, so setUserCs and setRegistRpCs must be called
			// before this method.
			pstmt.setString(1, getUserCs());
			pstmt.setString(2, getRegistRpCs());
			// Binding false excludes rows with del_flg true.
			pstmt.setBoolean(3, false);
			rs = pstmt.executeQuery();
			// Only the first row is read. The query has no ORDER BY, so if several non-deleted
			// rows match, the database decides which one is used.
			if (rs.next()) {
				setUserCs(rs.getString("user_cs"));
				setRegistRpCs(rs.getString("regist_rp_cs"));
				setLastModTime(rs.getTimestamp("last_mod_time"));
				setModDate(rs.getTimestamp("mod_date"));
				setRegDate(rs.getTimestamp("reg_date"));
				setStartIpaddr(rs.getString("start_ipaddr"));
				setDelFlg(rs.getBoolean("del_flg"));
			}
		}
		finally {
			DAUtil.close(pstmt, rs);
		}
	}

	//エンティティーを戻す
	public SyncRip getEntity() {
		// Copies the fields as they are now. Later changes to this object do not reach the
		// returned entity, though the Timestamp objects themselves are shared by reference.
		SyncRip tmp = new SyncRip();
		tmp.setUserCs(getUserCs());
		tmp.setRegistRpCs(getRegistRpCs());
		tmp.setLastModTime(getLastModTime());
		tmp.setModDate(getModDate());
		tmp.setRegDate(getRegDate());
		tmp.setStartIpaddr(getStartIpaddr());
		tmp.setDelFlg(getDelFlg());
		return tmp;
	}
}
