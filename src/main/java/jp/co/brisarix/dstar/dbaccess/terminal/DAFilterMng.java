/*
 * Lists the terminals that match up to three substring filters, on target code, area code and zone
 * code. It returns them as a TerminalEntity array sorted by target_cs, with at most
 * ComWebConst.SEARCH_DISP_MAX rows. The WHERE clause is the same as the one in DAFilterCountMng,
 * so that class's count is the full match total before this cap is applied. Each row merges
 * sync_mng columns with the receive time and blacklist flag from the joined unsync_mng row.
 * doDBAccess must run first, or result returns null.
 */
package jp.co.brisarix.dstar.dbaccess.terminal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import jp.co.brisarix.dstar.com.utl.ComWebConst;
import jp.co.brisarix.dstar.dbaccess.AbstractDASelect;
import jp.co.brisarix.dstar.dbaccess.DAUtil;
import jp.co.brisarix.dstar.entity.terminal.TerminalEntity;

/*
 * フィルタで使用する同期情報取得のクラス
 */
public class DAFilterMng extends AbstractDASelect {

    /**
     * Null before doDBAccess runs. After a successful query it is an empty array when nothing
     * matches, never null.
     */
    private TerminalEntity[] entity = null;
    private String filter_tcs = null;
    private String filter_acs = null;
    private String filter_zcs = null;

    public DAFilterMng(String filter_tcs, String filter_acs, String filter_zcs) {
        // A null filter is stored as "" so its pattern becomes "%%" and does not narrow that
        // column, though rows with NULL in it are still excluded.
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
        sql_b.append("SELECT ");
        // These column names are read back by label in the loop below, so renaming one here means
        // changing the matching getter there too.
        sql_b.append("sync.target_cs, ");
        sql_b.append("sync.last_mod_time, ");
        sql_b.append("sync.pc_hostname, ");
        sql_b.append("sync.arearp_cs, ");
        sql_b.append("sync.zonerp_cs, ");
        sql_b.append("sync.user_cs, ");
        sql_b.append("sync.regist_rp_cs, ");
        sql_b.append("sync.pc_ipaddr, ");
        sql_b.append("unsync.receive_time, ");
        sql_b.append("unsync.blacklist_flg ");
        sql_b.append("FROM ");
        sql_b.append("sync_mng sync, ");

        sql_b.append("unsync_mng unsync ");
        sql_b.append("WHERE ");
        sql_b.append("sync.target_cs LIKE ? AND ");

        sql_b.append("sync.arearp_cs LIKE ? AND ");
        sql_b.append("sync.zonerp_cs LIKE ? AND ");

        // An inner join, so terminals with no unsync_mng row are left out, as they are in the
        // count query.
        sql_b.append("sync.target_cs = unsync.target_cs AND ");

        sql_b.append("sync.del_flg = false ");

        // Sorting comes before the limit, so the cap keeps the lowest target_cs values and the
        // result is stable from one call to the next.
        sql_b.append("ORDER BY ");
        sql_b.append("sync.target_cs ");

        // The row cap is placeholder 4, bound after the three filter patterns.
        sql_b.append(" offset 0 limit ?");

        String sql = sql_b.toString();

        try {
            ps = con.prepareStatement(sql);
            // Each filter is wrapped as "%text%" for a contains match. For example, filter_acs
            // "01" matches "A015".
            ps.setString(1, "%" + filter_tcs + "%");
            ps.setString(2, "%" + filter_acs + "%");
            ps.setString(3, "%" + filter_zcs + "%");
            // With SEARCH_DISP_MAX as N and, say, N+5 matching rows, only the first N by target_cs
            // come back.
            ps.setInt(4, ComWebConst.SEARCH_DISP_MAX);

            rs = ps.executeQuery();

            ArrayList<TerminalEntity> entity_list = new ArrayList<TerminalEntity>();

            while (rs.next()) {
                TerminalEntity entity = new TerminalEntity();
                entity.setTarget_cs(rs.getString("target_cs"));
                entity.setLast_mod_time(rs.getTimestamp("last_mod_time"));
                entity.setPc_hostname(rs.getString("pc_hostname"));
                entity.setArearp_cs(rs.getString("arearp_cs"));
                entity.setZonerp_cs(rs.getString("zonerp_cs"));
                entity.setUser_cs(rs.getString("user_cs"));
                entity.setRegist_rp_cs(rs.getString("regist_rp_cs"));
                entity.setPc_ipaddr(rs.getString("pc_ipaddr"));

                entity.setReceive_time(rs.getTimestamp("receive_time"));

                // By the JDBC contract, getBoolean returns false for SQL NULL, so a missing flag
                // reads as not blacklisted.
                entity.setBlacklist_flg(rs.getBoolean("blacklist_flg"));

                entity_list.add(entity);
            }

            // Passing an array of the exact size lets toArray fill that array directly and return
            // it.
            this.entity = entity_list
                    .toArray(new TerminalEntity[entity_list.size()]);

        } finally {
            // Closing in finally releases the statement and result set even when the query or row
            // mapping throws.
            DAUtil.close(ps, rs);
        }
    }

    @Override
    public Object result() {
        return entity;
    }

}
