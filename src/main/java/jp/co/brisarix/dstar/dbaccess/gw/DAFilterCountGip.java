/*
 * Counts non-deleted sync_gip rows whose zonerp_cs contains a given substring and that have a
 * matching unsync_gip row. The filter is fixed at construction. doDBAccess runs one parameterized
 * COUNT query on the caller's connection and stores the number, which result() hands back
 * afterward.
 */
package jp.co.brisarix.dstar.dbaccess.gw;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import jp.co.brisarix.dstar.com.utl.ComLog;
import jp.co.brisarix.dstar.com.utl.ComLogConst;
import jp.co.brisarix.dstar.dbaccess.AbstractDASelect;
import jp.co.brisarix.dstar.dbaccess.DAUtil;

/**
 * フィルタリングされた認証サーバの件数を取得するDAクラスです。<br>
 */
public class DAFilterCountGip extends AbstractDASelect {

    /** フィルタリングされた中継ＧＷの件数 */
    private Integer entity = null;

    /** フィルタ */
    private String filter_zcs = null;

    /**
     * フィルタリングされた認証サーバの件数を取得するコンストラクタです。
     * @param filter_zcs フィルタ
     */
    public DAFilterCountGip(String filter_zcs) {
        // A null filter becomes empty, giving the pattern %% that matches every non-null
        // zonerp_cs; a filter of AB becomes %AB%. The filter is not escaped, so % or _ inside it
        // act as LIKE wildcards.
        if (filter_zcs != null) {
            this.filter_zcs = filter_zcs;
        } else {
        	this.filter_zcs = "";
        }
    }

    /**
     * フィルタリングされた認証サーバの件数を取得します。
     */
    public void doDBAccess(Connection con) throws SQLException {

        PreparedStatement st = null;
        ResultSet rs = null;

        //SQL
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT count(*) ");
        sql.append("FROM ");
        sql.append("sync_gip sync, ");
        sql.append("unsync_gip unsync ");
        sql.append("WHERE ");
        sql.append("sync.zonerp_cs LIKE ? AND ");
        sql.append("sync.zonerp_cs = unsync.zonerp_cs AND ");
        sql.append("sync.del_flg = false ");
        String sSql = sql.toString();
        try {
            st = con.prepareStatement(sSql);
            //ログ出力
            ComLog.out.sendLogMessage("DEBUG", "", "DAFilterCountGip",
                                      "doDBAccess", ComLogConst.PUBLISHED_SQL, sSql);

            //パラメータセット
            st.setString(1, "%" + filter_zcs + "%");

            //SQLの実行
            rs = st.executeQuery();
            // COUNT(*) without GROUP BY always yields one row, so a successful query sets entity
            // even when nothing matches (for example, 0). entity stays null only if doDBAccess did
            // not run or failed.
            if (rs.next()) {
                entity = new Integer(rs.getInt(1));
            }
        } finally {
            DAUtil.close(st, rs);
        }
    }

    /**
     * フィルタリングされた中継ＧＷの件数の取得結果を表します。
     * @return Integer フィルタリング結果の件数
     */
    public Object result() {
        // Returns an Integer, or null before a successful doDBAccess.
        return entity;
    }
}
