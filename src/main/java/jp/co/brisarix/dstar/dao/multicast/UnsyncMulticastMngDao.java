/*
 * Reads and writes the unsync_multicast_mng table through JDBC on a Connection the caller
 * supplies. sqlSelect is static and maps every row, ordered by multicast_cs, into
 * UnsyncMulticastMng entities. sqlInsert is an instance method that inserts one row holding only
 * the multicast_cs set on this object. Neither method closes the connection; each closes its own
 * statement, and sqlSelect also its result set, in a finally block, so commit and connection
 * release stay with the caller.
 */
package jp.co.brisarix.dstar.dao.multicast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import jp.co.brisarix.dstar.com.utl.ComLog;
import jp.co.brisarix.dstar.com.utl.ComLogConst;
import jp.co.brisarix.dstar.dbaccess.DAUtil;
import jp.co.brisarix.dstar.entity.multicast.UnsyncMulticastMng;

public class UnsyncMulticastMngDao{
	/**error number*/
	public static final String LIMITATION_ERROR = "23505";
	/**
	 * Key value of the row, and the only field sqlInsert sends to the database.
	 */
	private String multicast_cs = null;
	/**
	 * The dates and the ten arearp_cs fields are only carried for callers; sqlInsert does not
	 * write them, so the inserted row gets whatever the table supplies for those columns.
	 */
	private Timestamp mod_date = null;
	private Timestamp reg_date = null;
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
	 * @return arearp_cs_1
	 */
	public String getArearp_cs_1() {
		return arearp_cs_1;
	}

	/**
	 * @param arearpCs1 セットする arearp_cs_1
	 */
	public void setArearp_cs_1(String arearpCs1) {
		arearp_cs_1 = arearpCs1;
	}

	/**
	 * @return arearp_cs_10
	 */
	public String getArearp_cs_10() {
		return arearp_cs_10;
	}

	/**
	 * @param arearpCs10 セットする arearp_cs_10
	 */
	public void setArearp_cs_10(String arearpCs10) {
		arearp_cs_10 = arearpCs10;
	}

	/**
	 * @return arearp_cs_2
	 */
	public String getArearp_cs_2() {
		return arearp_cs_2;
	}

	/**
	 * @param arearpCs2 セットする arearp_cs_2
	 */
	public void setArearp_cs_2(String arearpCs2) {
		arearp_cs_2 = arearpCs2;
	}

	/**
	 * @return arearp_cs_3
	 */
	public String getArearp_cs_3() {
		return arearp_cs_3;
	}

	/**
	 * @param arearpCs3 セットする arearp_cs_3
	 */
	public void setArearp_cs_3(String arearpCs3) {
		arearp_cs_3 = arearpCs3;
	}

	/**
	 * @return arearp_cs_4
	 */
	public String getArearp_cs_4() {
		return arearp_cs_4;
	}

	/**
	 * @param arearpCs4 セットする arearp_cs_4
	 */
	public void setArearp_cs_4(String arearpCs4) {
		arearp_cs_4 = arearpCs4;
	}

	/**
	 * @return arearp_cs_5
	 */
	public String getArearp_cs_5() {
		return arearp_cs_5;
	}

	/**
	 * @param arearpCs5 セットする arearp_cs_5
	 */
	public void setArearp_cs_5(String arearpCs5) {
		arearp_cs_5 = arearpCs5;
	}

	/**
	 * @return arearp_cs_6
	 */
	public String getArearp_cs_6() {
		return arearp_cs_6;
	}

	/**
	 * @param arearpCs6 セットする arearp_cs_6
	 */
	public void setArearp_cs_6(String arearpCs6) {
		arearp_cs_6 = arearpCs6;
	}

	/**
	 * @return arearp_cs_7
	 */
	public String getArearp_cs_7() {
		return arearp_cs_7;
	}

	/**
	 * @param arearpCs7 セットする arearp_cs_7
	 */
	public void setArearp_cs_7(String arearpCs7) {
		arearp_cs_7 = arearpCs7;
	}

	/**
	 * @return arearp_cs_8
	 */
	public String getArearp_cs_8() {
		return arearp_cs_8;
	}

	/**
	 * @param arearpCs8 セットする arearp_cs_8
	 */
	public void setArearp_cs_8(String arearpCs8) {
		arearp_cs_8 = arearpCs8;
	}

	/**
	 * @return arearp_cs_9
	 */
	public String getArearp_cs_9() {
		return arearp_cs_9;
	}

	/**
	 * @param arearpCs9 セットする arearp_cs_9
	 */
	public void setArearp_cs_9(String arearpCs9) {
		arearp_cs_9 = arearpCs9;
	}

	/**
	 * @return mod_date
	 */
	public Timestamp getMod_date() {
		return mod_date;
	}

	/**
	 * @param modDate セットする mod_date
	 */
	public void setMod_date(Timestamp modDate) {
		mod_date = modDate;
	}

	/**
	 * @return multicast_cs
	 */
	public String getMulticast_cs() {
		return multicast_cs;
	}

	/**
	 * @param multicastCs セットする multicast_cs
	 */
	public void setMulticast_cs(String multicastCs) {
		multicast_cs = multicastCs;
	}

	/**
	 * @return reg_date
	 */
	public Timestamp getReg_date() {
		return reg_date;
	}

	/**
	 * @param regDate セットする reg_date
	 */
	public void setReg_date(Timestamp regDate) {
		reg_date = regDate;
	}

	/**
	 * マルチキャスト接続管理情報非同期連携テーブルから全件取得します。
	 *
	 * @param con DBコネクションオブジェクト
	 * @return 取得したレコードの配列
	 * @throws SQLException
	 */
	public static UnsyncMulticastMng[] sqlSelect(Connection con)
			throws SQLException {

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		// SQLの実行
		StringBuffer sb = new StringBuffer();
		// These column names must match the labels read in the loop below; if a column is missing
		// from the query, those getString or getTimestamp calls throw SQLException.
		sb.append("SELECT ");
		sb.append("multicast_cs, ");
		sb.append("mod_date, ");
		sb.append("reg_date, ");
		sb.append("arearp_cs_1, ");
		sb.append("arearp_cs_2, ");
		sb.append("arearp_cs_3, ");
		sb.append("arearp_cs_4, ");
		sb.append("arearp_cs_5, ");
		sb.append("arearp_cs_6, ");
		sb.append("arearp_cs_7, ");
		sb.append("arearp_cs_8, ");
		sb.append("arearp_cs_9, ");
		sb.append("arearp_cs_10 ");
		sb.append("FROM ");
		sb.append("unsync_multicast_mng ");
		sb.append("ORDER BY ");
		sb.append("multicast_cs ");

		// pstmt and rs start as null, so the finally call receives null for any step not reached
		// when prepareStatement or the query fails.
		try {
			pstmt = con.prepareStatement(sb.toString());
			ComLog.out.sendLogMessage("DEBUG", "",
					"UnsyncUserMngDao", "sqlSelect", ComLogConst.PUBLISHED_SQL, sb.toString());
			// No parameters are bound, so the query reads the whole table.
			rs = pstmt.executeQuery();

			// 取得したレコードを格納するlistを作成
			ArrayList list = new ArrayList();

			// Each row becomes a new entity. Columns that are SQL NULL stay null, because
			// getString and getTimestamp return null for them.
			while (rs.next()) {
				UnsyncMulticastMng row = new UnsyncMulticastMng();

				// 取得した値を取り出す
				row.setMulticast_cs(rs.getString("multicast_cs"));
				row.setMod_date(rs.getTimestamp("mod_date"));
				row.setReg_date(rs.getTimestamp("reg_date"));
				row.setArearp_cs_1(rs.getString("arearp_cs_1"));
				row.setArearp_cs_2(rs.getString("arearp_cs_2"));
				row.setArearp_cs_3(rs.getString("arearp_cs_3"));
				row.setArearp_cs_4(rs.getString("arearp_cs_4"));
				row.setArearp_cs_5(rs.getString("arearp_cs_5"));
				row.setArearp_cs_6(rs.getString("arearp_cs_6"));
				row.setArearp_cs_7(rs.getString("arearp_cs_7"));
				row.setArearp_cs_8(rs.getString("arearp_cs_8"));
				row.setArearp_cs_9(rs.getString("arearp_cs_9"));
				row.setArearp_cs_10(rs.getString("arearp_cs_10"));
				list.add(row);
			}

			// An empty table yields a zero-length array rather than null. The array passed to
			// toArray is already sized to the list, so it is filled and returned directly.
			return (UnsyncMulticastMng[]) list
					.toArray(new UnsyncMulticastMng[list.size()]);

		} finally {
			// DB切断
			DAUtil.close(pstmt, rs);
		}
	}

	/**
	 * マルチキャスト接続管理情報非同期連携テーブルに１件登録します。<br>
	 *
	 * @param con DBコネクションオブジェクト
	 * @return 登録件数。コールサインが既に存在する場合はエラーコード
	 *
	 * @throws SQLException
	 */
	public int sqlInsert(Connection con) throws SQLException {
		PreparedStatement pstmt = null;
		int result = 0;

		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO unsync_multicast_mng(");
		sb.append("multicast_cs) VALUES (?)");

		try {
			pstmt = con.prepareStatement(sb.toString());
			ComLog.out.sendLogMessage("DEBUG", "",
					"UnsyncUserMngDao", "sqlInsert", ComLogConst.PUBLISHED_SQL, sb.toString());
			// パラメータのセットを行う
			pstmt.setString(1, this
					.getMulticast_cs());

			// executeUpdate returns the inserted row count, which is 1 on success.
			result = pstmt.executeUpdate();

		} catch (SQLException e) {
			// ユニークキー制約に引っかかる場合にエラーコードを返す
			if (LIMITATION_ERROR.equals(e.getSQLState())) {
				// On the unique-violation SQLState this returns 23505 parsed from that string,
				// which callers can tell apart from the normal count of 1. For example, inserting
				// an existing multicast_cs gives 23505 instead of an exception. Any other SQLState
				// is rethrown, and the finally block still closes the statement.
				return Integer.parseInt(LIMITATION_ERROR);
			} else {
				// SQLExceptionをスロー
				throw e;
			}

		} finally {
			// DB切断
			DAUtil.closePreparedStatement(pstmt);

		}

		return result;
	}

}
