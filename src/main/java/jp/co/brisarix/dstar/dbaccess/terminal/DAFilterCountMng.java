/*
 * Counts the sync_mng rows that are joined to unsync_mng on target_cs, are not deleted, and whose
 * target_cs, arearp_cs and zonerp_cs each contain the matching filter text. Each filter is made
 * into a substring pattern. A null filter becomes an empty string, so that column is not narrowed.
 */
package jp.co.brisarix.dstar.dbaccess.terminal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import jp.co.brisarix.dstar.dbaccess.AbstractDASelect;
import jp.co.brisarix.dstar.dbaccess.DAUtil;

/*
 * フィルタで使用する件数取得のクラス
 */
public class DAFilterCountMng extends AbstractDASelect {

    private Integer entity = null;
    private String filter_tcs = null;
    private String filter_acs = null;
    private String filter_zcs = null;

    // *** Constructor ************************************************************
    public DAFilterCountMng(String filter_tcs, String filter_acs,
            String filter_zcs) {
        // A null filter becomes "" so the pattern below is "%%". That matches any non-null value,
        // but rows holding NULL in that column are still left out.
        if (filter_tcs != null) {
            this.filter_tcs = filter_tcs;
        } else {
            this.filter_tcs = "";
        }

        if (filter_acs != null) {
            this.filter_acs = filter_acs;
        } else {
            this.filter_acs = "";
        }

        if (filter_zcs != null) {
            this.filter_zcs = filter_zcs;
        } else {
            this.filter_zcs = "";
        }
    }

    // *** Override AbstractDASelect **********************************************
    @Override
    public void doDBAccess(Connection con) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer sql_b = new StringBuffer();
        // sql文字列を作成する
        sql_b.append("SELECT count(*) ");
        sql_b.append("FROM ");
        sql_b.append("sync_mng sync, ");
        sql_b.append("unsync_mng unsync ");
        sql_b.append("WHERE ");
        // The three placeholders are bound in this order (target, area, zone), and the setString
        // indexes below must follow it.
        sql_b.append("sync.target_cs LIKE ? AND ");

        sql_b.append("sync.arearp_cs LIKE ? AND ");
        sql_b.append("sync.zonerp_cs LIKE ? AND ");

        // This is an inner join, so sync rows with no matching unsync_mng row are not counted.
        sql_b.append("sync.target_cs = unsync.target_cs AND ");

        sql_b.append("sync.del_flg = false ");

        String sql = sql_b.toString();

        try {
            ps = con.prepareStatement(sql);
            // For example, filter_tcs "AB" binds "%AB%", which matches "XABY". A % or _ typed into
            // a filter acts as a wildcard.
            ps.setString(1, "%" + filter_tcs + "%");
            ps.setString(2, "%" + filter_acs + "%");
            ps.setString(3, "%" + filter_zcs + "%");

            rs = ps.executeQuery();

            // count(*) always returns one row, so after a successful query entity holds a number,
            // 0 when nothing matches. It stays null only if the query was never run or threw.
            if (rs.next()) {
                entity = new Integer(rs.getInt(1));
            }

        } finally {
            // Runs in finally, so the statement and result set are closed even when the query
            // throws.
            DAUtil.close(ps, rs);
        }
    }

    @Override
    public Object result() {
        return entity;
    }

}
