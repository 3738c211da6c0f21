/*
 * Collects the distinct arearp_cs values of non-deleted sync_mng rows, each wrapped in a
 * MulticastEntity with only that field set. It takes no parameters: doDBAccess runs the fixed
 * query on the caller's connection, and result() returns the array afterward.
 */
package jp.co.brisarix.dstar.dbaccess.multicast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import jp.co.brisarix.dstar.com.utl.ComLog;
import jp.co.brisarix.dstar.com.utl.ComLogConst;
import jp.co.brisarix.dstar.dbaccess.AbstractDASelect;
import jp.co.brisarix.dstar.dbaccess.DAUtil;
import jp.co.brisarix.dstar.entity.multicast.MulticastEntity;

/**
 * エリアRPコピー先を指定するためのエリアRPのコールサインの一覧を取得するDAクラスです。<br>
 */
public class DAGetArearpcs extends AbstractDASelect {

    /** エリアRPのコールサイン一覧 */
    private MulticastEntity[] entity = null;

    /**
     * エリアRPのコールサインの一覧を取得します。
     */
    public void doDBAccess(Connection con) throws SQLException {

        PreparedStatement st = null;
        ResultSet rs = null;

        //SQL
        StringBuffer sql = new StringBuffer();
        // DISTINCT collapses repeated callsigns into one entry. Because the query has no ORDER BY,
        // the database decides the row order.
        sql.append("SELECT DISTINCT ");
        sql.append("arearp_cs ");
        sql.append("FROM ");
        sql.append("sync_mng ");
        sql.append("WHERE ");
        sql.append("del_flg = false ");
        String sSql = sql.toString();
        try {
            st = con.prepareStatement(sSql);
            //ログ出力
            ComLog.out.sendLogMessage("DEBUG", "", "DAFilterGip",
                                      "doDBAccess", ComLogConst.PUBLISHED_SQL, sSql);

            //SQLの実行
            rs = st.executeQuery();
            ArrayList list = new ArrayList();
            while (rs.next()) {
                MulticastEntity entity = new MulticastEntity();
                entity.setArearp_cs(rs.getString("arearp_cs"));
                list.add(entity);
            }
            // An empty result gives a zero-length array. entity is null only until a doDBAccess
            // call succeeds.
            this.entity = (MulticastEntity[]) list.toArray(new MulticastEntity[list.size()]);
        } finally {
            DAUtil.close(st, rs);
        }
    }

    /**
     * エリアRPのコールサイン一覧を表します。
     * @return MulticastEntity[] エリアRPのコールサイン一覧
     */
    public Object result() {
        // Callers receive a MulticastEntity array as an Object and must cast it.
        return entity;
    }
}
