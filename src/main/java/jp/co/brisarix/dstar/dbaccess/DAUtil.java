/*
 * Static helpers for finishing JDBC work on a connection, a statement or a result set. Each helper
 * returns at once on a null argument and otherwise makes one JDBC call. Any SQLException becomes
 * an ERROR entry through ComLog.out rather than a thrown exception, so a failed close or commit
 * never replaces an exception the caller is already propagating. close handles a result set and
 * its statement in that order, and closePreparedStatement is close with no result set. The caller
 * decides the order of commit or rollback and closeConnection.
 */
package jp.co.brisarix.dstar.dbaccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import jp.co.brisarix.dstar.com.utl.ComLog;
import jp.co.brisarix.dstar.com.utl.ComLogConst;

/**
 * DBリソースの後始末を行うユーティリティです。<br>
 * nullを渡しても何もしません。失敗はログに出力し、例外は送出しません。
 */
public final class DAUtil {

    /**
     * コンストラクタ
     */
    private DAUtil() {
    }

    /**
     * コネクションをクローズします。
     * @param con コネクション
     */
    public static void closeConnection(Connection con) {
        // A null connection means nothing was opened, so nothing is closed and nothing is logged.
        if (con == null) {
            return;
        }
        try {
            con.close();
        } catch (SQLException e) {
            // The failure is logged with DB_CLOSE_ERROR and swallowed, so the caller carries on as
            // if the close had worked.
            ComLog.out.sendLogException("ERROR", "", "DAUtil",
                                        "closeConnection()", ComLogConst.DB_CLOSE_ERROR, e);
        }
    }

    /**
     * コミットします。
     * @param con コネクション
     */
    public static void commit(Connection con) {
        if (con == null) {
            return;
        }
        try {
            con.commit();
        } catch (SQLException e) {
            // A failed commit is only logged with DB_HANDLING_ERROR, so the caller cannot tell
            // from this call whether the work was stored.
            ComLog.out.sendLogException("ERROR", "", "DAUtil",
                                        "commit()", ComLogConst.DB_HANDLING_ERROR, e);
        }
    }

    /**
     * ロールバックします。
     * @param con コネクション
     */
    public static void rollback(Connection con) {
        if (con == null) {
            return;
        }
        try {
            con.rollback();
        } catch (SQLException e) {
            // A failed rollback is also only logged, so the caller gets no sign that the
            // transaction may still be open.
            ComLog.out.sendLogException("ERROR", "", "DAUtil",
                                        "rollback()", ComLogConst.DB_HANDLING_ERROR, e);
        }
    }

    /**
     * ステートメントとリザルトセットをクローズします。
     * @param st ステートメント
     * @param rs リザルトセット
     */
    public static void close(Statement st, ResultSet rs) {
        // The result set is closed before its statement, each in its own try, so a failing
        // rs.close still lets the statement be closed.
        if (rs != null) {
            try {
                rs.close();
            } catch (SQLException e) {
                ComLog.out.sendLogException("ERROR", "", "DAUtil",
                                            "close()", ComLogConst.DB_CLOSE_ERROR, e);
            }
        }
        if (st != null) {
            try {
                st.close();
            } catch (SQLException e) {
                ComLog.out.sendLogException("ERROR", "", "DAUtil",
                                            "close()", ComLogConst.DB_CLOSE_ERROR, e);
            }
        }
    }

    /**
     * プリペアドステートメントをクローズします。
     * @param pstmt プリペアドステートメント
     */
    public static void closePreparedStatement(PreparedStatement pstmt) {
        // A PreparedStatement is a Statement, so close does the work and its result-set branch is
        // skipped for the null.
        close(pstmt, null);
    }
}
