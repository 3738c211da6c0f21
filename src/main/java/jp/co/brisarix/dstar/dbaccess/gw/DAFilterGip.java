/*
 * Lists non-deleted sync_gip rows whose zonerp_cs contains a filter substring, joined with
 * unsync_gip on zonerp_cs to pick up each entry's allow flag. The constructor fixes the filter and
 * two flags that decide the sort order. doDBAccess builds and runs the query on the caller's
 * connection and copies each row into a GwEntity, and result() returns the resulting array.
 */
package jp.co.brisarix.dstar.dbaccess.gw;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import jp.co.brisarix.dstar.com.utl.ComLog;
import jp.co.brisarix.dstar.com.utl.ComLogConst;
import jp.co.brisarix.dstar.dbaccess.AbstractDASelect;
import jp.co.brisarix.dstar.dbaccess.DAUtil;
import jp.co.brisarix.dstar.entity.gw.GwEntity;

/**
 * フィルタリングされた認証サーバの一覧を取得するDAクラスです。<br>
 */
public class DAFilterGip extends AbstractDASelect {

    /** フィルタリングされた中継ＧＷ */
    private GwEntity[] entity = null;

    /** フィルタ */
    private String filter_zcs = null;

    /** ソートするかどうかを判断するフラグ */
    private boolean sortFlg = false;

    /** 管理者か否か判断するフラグ */
    private boolean adminFlg = false;

    /**
     * フィルタリングされた認証サーバの一覧を取得するコンストラクタです。
     * @param filter_zcs フィルタ
     * @param sortFlg ソートするかどうかを判断するフラグ
     * @param adminFlg 管理者か否か判断するフラグ
     */
    public DAFilterGip(String filter_zcs, boolean sortFlg, boolean adminFlg) {
        // A null filter is treated as empty, so the pattern becomes %% and matches every non-null
        // zonerp_cs.
        if (filter_zcs != null) {
            this.filter_zcs = filter_zcs;
        } else {
        	this.filter_zcs = "";
        }
        this.sortFlg = sortFlg;
        this.adminFlg = adminFlg;
    }

    /**
     * フィルタリングされた認証サーバの一覧を取得します。
     */
    public void doDBAccess(Connection con) throws SQLException {

        PreparedStatement st = null;
        ResultSet rs = null;

        //SQL
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT ");
        sql.append("sync.zonerp_cs, ");
        sql.append("sync.zonerp_ipaddr, ");
        sql.append("unsync.allow_flg ");
        sql.append("FROM ");
        sql.append("sync_gip sync, ");
        sql.append("unsync_gip unsync ");
        sql.append("WHERE ");
        sql.append("sync.zonerp_cs LIKE ? AND ");
        sql.append("sync.zonerp_cs = unsync.zonerp_cs AND ");
        sql.append("sync.del_flg = false ");
        sql.append("ORDER BY ");

        // 管理者かつソート指定の場合は許可フラグ順にソートする
        if(sortFlg && adminFlg) {
        	// The allow flag is put before the callsign only when both flags are true. For
        	// example, sortFlg true with adminFlg false still sorts by zonerp_cs alone.
        	sql.append("unsync.allow_flg ASC, ");
        }
        // This key is always appended because the ORDER BY opened above needs at least one key. It
        // also breaks ties within each allow_flg group.
        sql.append("sync.zonerp_cs ");

        String sSql = sql.toString();
        try {
            st = con.prepareStatement(sSql);
            //ログ出力
            ComLog.out.sendLogMessage("DEBUG", "", "DAFilterGip",
                                      "doDBAccess", ComLogConst.PUBLISHED_SQL, sSql);

            //パラメータセット
            st.setString(1, "%" + filter_zcs + "%");

            //SQLの実行
            rs = st.executeQuery();
            ArrayList list = new ArrayList();
            while (rs.next()) {
                GwEntity entity = new GwEntity();
                entity.setZonerp_cs(rs.getString("zonerp_cs"));
                entity.setIpaddr(rs.getString("zonerp_ipaddr"));
                // JDBC getBoolean returns false for SQL NULL, so a missing allow_flg is read as
                // false.
                entity.setAllow_flg(rs.getBoolean("allow_flg"));
                list.add(entity);
            }
            // No matches produce a zero-length array rather than null. entity stays null only when
            // doDBAccess never completed.
            this.entity = (GwEntity[]) list.toArray(new GwEntity[list.size()]);
        } finally {
            DAUtil.close(st, rs);
        }
    }

    /**
     * フィルタリングされた中継ＧＷの取得結果を表します。
     * @return GwEntity[]フィルタリング結果
     */
    public Object result() {
        return entity;
    }
}
