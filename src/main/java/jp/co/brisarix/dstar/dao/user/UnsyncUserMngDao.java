/*
 * Instance fields mirror the columns of unsync_user_mng. sqlSelect loads a row by user_cs into
 * these fields, sqlInsert writes them as a new row, and sqlUpdateAccept sets regist_flg true for
 * user_cs. Each da method wraps its sql method in an AbstractDASelect or AbstractDAUpdate run by
 * DBAccess.execute, and rethrows any failure unchanged. The static filter methods search for
 * user_cs containing a given text, optionally only among registered rows; one returns at most
 * SEARCH_DISP_MAX entities and the other the full count. getEntity and setEntity copy all eight
 * fields to and from UnsyncUserMng.
 */
package jp.co.brisarix.dstar.dao.user;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import jp.co.brisarix.dstar.com.utl.ComLog;
import jp.co.brisarix.dstar.com.utl.ComWebConst;
import jp.co.brisarix.dstar.dbaccess.AbstractDASelect;
import jp.co.brisarix.dstar.dbaccess.AbstractDAUpdate;
import jp.co.brisarix.dstar.dbaccess.DAUtil;
import jp.co.brisarix.dstar.dbaccess.DBAccess;
import jp.co.brisarix.dstar.dbaccess.DBException;
import jp.co.brisarix.dstar.entity.user.UnsyncUserMng;

/**
 * 非同期ユーザ管理テーブル
 */
public class UnsyncUserMngDao {
// コンストラクタ
	public UnsyncUserMngDao() {
	};

//フィールド、ゲッター、セッター
	private String user_cs = null; //コールサイン
	private Timestamp mod_date = null; //更新日時
	private Timestamp reg_date = null; //登録日時
	private String e_mail = null; //メールアドレス
	private String password = null; //パスワード
	private String user_name = null; //ユーザ名
	private boolean admin_flg = false; //管理者フラグ
	/**
	 * Set to true in the database by sqlUpdateAccept. When initFlg is false, the filter methods
	 * only match rows where it is true.
	 */
	private boolean regist_flg = false; //登録フラグ

	 //ゲッター
	public String getUserCs() {
		return user_cs;
	}
	public Timestamp getModDate() {
		return mod_date;
	}
	public Timestamp getRegDate() {
		return reg_date;
	}
	public String getEMail() {
		return e_mail;
	}
	public String getPassword() {
		return password;
	}
	public String getUserName() {
		return user_name;
	}
	public boolean getAdminFlg() {
		return admin_flg;
	}
	public boolean getRegistFlg() {
		return regist_flg;
	}

	//セッター
	public void setUserCs(String user_cs) {
		this.user_cs = user_cs;
	}
	public void setModDate(Timestamp mod_date) {
		this.mod_date = mod_date;
	}
	public void setRegDate(Timestamp reg_date) {
		this.reg_date = reg_date;
	}
	public void setEMail(String e_mail) {
		this.e_mail = e_mail;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setUserName(String user_name) {
		this.user_name = user_name;
	}
	public void setAdminFlg(boolean admin_flg) {
		this.admin_flg = admin_flg;
	}
	public void setRegistFlg(boolean regist_flg) {
		this.regist_flg = regist_flg;
	}

	/**
	 * DB操作に関するメソッド
	 */
	// sqlSelect
	public void sqlSelect(Connection con) throws SQLException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "select "
				+ "user_cs, mod_date, reg_date, e_mail, password, user_name, admin_flg, regist_flg"
				+ " from \"unsync_user_mng\"" + " where user_cs = ? ";
		try {
			// SQLロード
			pstmt = con.prepareStatement(sql);

			// Logs the SQL text with its placeholders, not the bound callsign.
			ComLog.out.sendLogMessage("DEBUG", "", "UnsyncUserMngDao",
					"sqlSelect", "11", sql);

			// 入力データはバインドする
			pstmt.setString(1, this.getUserCs());

			// SQL実行
			rs = pstmt.executeQuery();
			// When no row matches, no field changes and no exception is raised, so user_cs keeps
			// the key that was searched for.
			if (rs.next()) {
				this.setUserCs(rs.getString("user_cs"));
				this.setModDate(rs.getTimestamp("mod_date"));
				this.setRegDate(rs.getTimestamp("reg_date"));
				this.setEMail(rs.getString("e_mail"));
				this.setPassword(rs.getString("password"));
				this.setUserName(rs.getString("user_name"));
				this.setAdminFlg(rs.getBoolean("admin_flg"));
				this.setRegistFlg(rs.getBoolean("regist_flg"));
			}
		}
		finally {
			DAUtil.close(pstmt, rs);
		}
	}

	//sqlSelectでDBからデータを取得
	public void daSelect(DBAccess access) throws DBException{
		try{
			access.execute(new AbstractDASelect(){
				// Calls the instance sqlSelect, so the result lands in this object's fields; read
				// it through the getters or getEntity after daSelect returns.
				public void doDBAccess(Connection con) throws SQLException{ sqlSelect(con);}
			});

		} catch(Throwable e){throw rethrow(e);}
	}

	//エンティティーに値を渡す
	public UnsyncUserMng getEntity(){
		UnsyncUserMng tmp = new UnsyncUserMng();
		tmp.setUserCs(getUserCs());
		tmp.setModDate(getModDate());
		tmp.setRegDate(getRegDate());
		tmp.setEMail(getEMail());
		tmp.setPassword(getPassword());
		tmp.setUserName(getUserName());
		tmp.setAdminFlg(getAdminFlg());
		tmp.setRegistFlg(getRegistFlg());
		return tmp;
	}
	// セッターはエンティティーから値取得
	public void setEntity(UnsyncUserMng ety) {
		setUserCs(ety.getUserCs());
		setModDate(ety.getModDate());
		setRegDate(ety.getRegDate());
		setEMail(ety.getEMail());
		setPassword(ety.getPassword());
		setUserName(ety.getUserName());
		setAdminFlg(ety.getAdminFlg());
		setRegistFlg(ety.getRegistFlg());
	}

	// sqlSelectFilter
	public static UnsyncUserMng[] sqlSelectFilter(Connection con,
		String user_cs,
		boolean initFlg)
		throws SQLException
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql
			="SELECT "
			+"user_cs, mod_date, reg_date, e_mail, password, "
			+"user_name, admin_flg, regist_flg "
			+" FROM unsync_user_mng "
			+" WHERE user_cs like ? ";
		// When initFlg is true, both registered and unregistered rows match; when it is false,
		// only registered ones do.
		if(!initFlg){
			sql += "AND regist_flg = true ";
		}
		// With ascending boolean order, false comes first, so unregistered users are listed before
		// registered ones, each group sorted by callsign.
		sql += " ORDER BY regist_flg asc, user_cs ";
		// The limit is bound below to SEARCH_DISP_MAX, so at most that many rows come back.
		sql += " offset 0 limit ?";

		try {

			ArrayList list = new ArrayList();
			pstmt = con.prepareStatement(sql);

			ComLog.out.sendLogMessage("DEBUG", "", "UnsyncUserMngDao",
					"sqlSelectFilter", "11", sql);

			// Wraps the text in % so that it matches anywhere in the callsign. For example, "AB"
			// becomes "%AB%", which matches "JA1ABC".
			pstmt.setString(1,
					"%" + user_cs + "%");

			pstmt.setInt(2,
					ComWebConst.SEARCH_DISP_MAX);

			// SQL実行とリスト設定
			rs = pstmt.executeQuery();
			while (rs.next()) {
				UnsyncUserMng vo = new UnsyncUserMng();
				// ResultSetから値取り出し
				vo.setUserCs(rs.getString("user_cs"));
				vo.setModDate(rs.getTimestamp("mod_date"));
				vo.setRegDate(rs.getTimestamp("reg_date"));
				vo.setEMail(rs.getString("e_mail"));
				vo.setPassword(rs.getString("password"));
				vo.setUserName(rs.getString("user_name"));
				vo.setAdminFlg(rs.getBoolean("admin_flg"));
				vo.setRegistFlg(rs.getBoolean("regist_flg"));

				list.add(vo);
			}
			// リスト to 配列
			UnsyncUserMng[] results = (UnsyncUserMng[]) list.toArray(new UnsyncUserMng[list
					.size()]);
			return results;
		} finally {
			DAUtil.close(pstmt, rs);
		}
	}

	public static UnsyncUserMng[] daSelectFilter(DBAccess access, final String filter, final boolean admin_flg) throws DBException {
		try {
			// The anonymous class stores the array in obj, and result() hands it to execute, whose
			// return value is cast back. The admin_flg argument is passed on as initFlg.
			return (UnsyncUserMng[])access.execute(new AbstractDASelect() {
				private UnsyncUserMng[] obj = null;
				public void doDBAccess(Connection con) throws SQLException
				{
					obj = sqlSelectFilter(con, filter, admin_flg);
				}
				public Object result(){return obj;}
			});
		} catch(Throwable e) {throw rethrow(e);}
	}

	/**
	 * Uses the same WHERE clause as sqlSelectFilter but no limit, so the count can exceed the
	 * number of rows that method returns when more than SEARCH_DISP_MAX rows match.
	 */
	public static Integer sqlSelectFilterCount(
		Connection con,
		String user_cs,
		boolean initFlg) //admin_flg true
		throws SQLException
	{
		// Stays null only if the query returns no row. count(*) without GROUP BY always yields one
		// row, so a number is normally returned.
		Integer rc = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		String sql =
			"SELECT count(*) "
			+ " FROM unsync_user_mng "
			+ " WHERE user_cs like ? ";
		if(!initFlg){
			sql += "AND regist_flg = true ";
		}
		try {
			pstmt = con.prepareStatement(sql);

			ComLog.out.sendLogMessage("DEBUG", "", "UnsyncUserMngDao",
					"sqlSelectFilterCount", "11", sql);

			pstmt.setString(1,
					"%" + user_cs + "%");

			rs = pstmt.executeQuery();
			if (rs.next()) {
				rc = new Integer(rs.getInt(1));
			}
			return rc;
		} finally {
			DAUtil.close(pstmt, rs);
		}
	}

	/**
	 * 非同期ユーザ管理情報登録
	 *
	 */
	public void sqlInsert(Connection con) throws SQLException {
		PreparedStatement pstmt = null;
		// mod_date and reg_date are not in the column list, so whatever the fields hold is ignored
		// and the table definition decides those values.
		String sql = "INSERT INTO unsync_user_mng( "
				+ "user_cs, e_mail, password, user_name, admin_flg, regist_flg ) VALUES ( ?, ?, ?, ?, ?, ?)";

		try {
			pstmt = con.prepareStatement(sql);

			ComLog.out.sendLogMessage("DEBUG", "", "UnsyncUserMngDao",
					"sqlInsert", "11", sql);

			pstmt.setString(1,
					this.getUserCs());
			pstmt.setString(2,
					this.getEMail());
			pstmt.setString(3,
					this.getPassword());
			pstmt.setString(4,
					this.getUserName());
			pstmt.setBoolean(5,
					this.getAdminFlg());
			pstmt.setBoolean(6,
					this.getRegistFlg());

			pstmt.executeUpdate();
		} finally {
			// Only the statement is closed, because an update opens no result set.
			DAUtil.closePreparedStatement(pstmt);
		}
	}

	/**
	 * sqlInsertでDBに登録
	 */
	public void daInsert(DBAccess access) throws DBException{
		try{
			access.execute(new AbstractDAUpdate(){
				public void doDBAccess(Connection con) throws SQLException
				{
					sqlInsert(con);
				}
			});
		} catch (Throwable e) {throw rethrow(e);}
	}
	/**
	 * 非同期ユーザ管理情報更新
	 */
	//登録承認
	public void sqlUpdateAccept(Connection con) throws SQLException
	{
		PreparedStatement pstmt = null;
		// Changes only regist_flg and mod_date, taking the time from the database clock with
		// now(), not from the mod_date field.
		String sql
			= "UPDATE unsync_user_mng "
			+ "SET regist_flg = TRUE, mod_date = now()"
			+ "WHERE user_cs = ?";
		try
		{
			pstmt = con.prepareStatement(sql);

			ComLog.out.sendLogMessage("DEBUG", "",
					"UnsyncUserMngDao", "sqlUpdateAccept", "11",
					sql);

			pstmt.setString(1,
					this.getUserCs());
			// The update count is ignored, so an unknown user_cs updates zero rows without any
			// error.
			pstmt.executeUpdate();
		}
		finally
		{
			DAUtil.closePreparedStatement(pstmt);
		}
	}
	public void daUpdateAccept(DBAccess access) throws DBException{
		try{
			access.execute(new	AbstractDAUpdate() {
				public void doDBAccess(Connection con) throws SQLException{
					sqlUpdateAccept(con);
				}
			});
		}catch(Throwable e){throw rethrow(e);}
	}

	// 受け取った例外を検査例外のまま再送出する
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		// Same as the other rethrow: the erased cast throws t unchanged, and the return type only
		// lets callers write "throw rethrow(e)".
		throw (T) t;
	}

}
