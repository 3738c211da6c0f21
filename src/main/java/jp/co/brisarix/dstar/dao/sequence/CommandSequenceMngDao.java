/*
 * Fetches the next value of the database sequence command_seq and keeps it in sequenceNo. daSelect
 * wraps nextval in an AbstractDASelect that runs through DBAccess.execute; the caller then reads
 * getSequenceNo. Each call consumes one value of the sequence.
 */
package jp.co.brisarix.dstar.dao.sequence;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import jp.co.brisarix.dstar.dbaccess.AbstractDASelect;
import jp.co.brisarix.dstar.dbaccess.DAUtil;
import jp.co.brisarix.dstar.dbaccess.DBAccess;
import jp.co.brisarix.dstar.dbaccess.DBException;

/**
 * コマンドシーケンス番号管理テーブル(シーケンス用)
 *
 */
public class CommandSequenceMngDao {

//デフォルトコンストラクタ
	public CommandSequenceMngDao() {
	};

	//フィールド
	private long sequenceNo;

	//シーケンス
	public void nextval(Connection con) throws SQLException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "select nextval('command_seq')";
		try {
			pstmt = con.prepareStatement(sql);
			rs = pstmt.executeQuery();
			// If no row comes back, sequenceNo keeps its previous value, which is 0 on a fresh
			// instance.
			if (rs.next()) {
				// 一行目のレコードから一列目の値を取り出す
				setSequenceNo(rs.getLong(1));
			}
		}
		finally {
			DAUtil.close(pstmt, rs);
		}
	}
	//nextvalでDBからシーケンス番号を取得
	public void daSelect(DBAccess access) throws DBException{
		try{
			access.execute(new AbstractDASelect(){
				public void doDBAccess(Connection con) throws SQLException {
					nextval(con);
				}
			});
		} catch(Throwable e){throw rethrow(e);}
	}

	// ゲッター、セッター
	public long getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(long sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	// 受け取った例外を検査例外のまま再送出する
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		// The cast to T is erased at run time, so t itself is thrown, and the compiler does not
		// force callers to declare it. The RuntimeException return type exists only so callers can
		// write "throw rethrow(e)"; the method never returns.
		throw (T) t;
	}
}
