/*
 * Applies a batch of multicast master edits in one transaction. An entity flagged for deletion
 * removes its row by multicast_cs; any other entity refreshes mod_date and overwrites only the
 * arearp_cs columns whose check flags are set. Although it writes, it extends the select base, so
 * DBAccess.execute runs it without transaction handling. The class therefore turns off auto-commit
 * and commits or rolls back itself, and result() always returns null.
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
import jp.co.brisarix.dstar.entity.multicast.UnsyncMulticastMng;

/**
 * マルチキャストのマスタを更新するDAクラスです。<br>
 */
public class DAUpdateMng extends AbstractDASelect {

    /** マルチキャストのマスタ(更新対象) */
    private UnsyncMulticastMng[] entities = null;

    /**
     * マルチキャストのマスタを更新するコンストラクタです。
     * @param entities マルチキャストコールサイン(更新対象)エンティティ
     */
    public DAUpdateMng(UnsyncMulticastMng[] entities) {
        // The array is kept as given. doDBAccess needs the array and each of its elements to be
        // non-null. An empty array runs no statements and only commits.
        this.entities = entities;
    }

    /**
     * マルチキャストのマスタを更新します。
     */
    public void doDBAccess(Connection con) throws SQLException {

        PreparedStatement st = null;
        ResultSet rs = null;
        StringBuffer sql = null;
        String sParam = null;
        ArrayList params = null;

        //オートコミットオフ
        con.setAutoCommit(false);

        for (int i = 0; i < entities.length; i++) {

            //SQL作成
            sql = new StringBuffer();
            // Each entity gets a fresh SQL buffer and parameter list, so the placeholders of one
            // statement cannot leak into the next.
            params = new ArrayList();

            //削除フラグがtrueの場合
            if (entities[i].isDel_flg()) {
                //DELETE文
                sql.append("DELETE ");
                sql.append("FROM ");
                sql.append("unsync_multicast_mng ");
                sql.append("where ");
                sql.append("multicast_cs = ? ");
                //パラメータセット
                params.add(entities[i].getMulticast_cs());

            } else {
                //削除フラグがfalseの場合
                //UPDATE文
                sql.append("UPDATE ");
                sql.append("unsync_multicast_mng ");
                sql.append("SET ");
                // mod_date is always the first SET item, which is why each optional column below
                // starts with a comma. For example, with check flags 2 and 5 set the SQL reads SET
                // mod_date = now() ,arearp_cs_2 = ? ,arearp_cs_5 = ? WHERE multicast_cs = ?. The
                // parameters cs_2, cs_5 and multicast_cs then bind at positions 1 to 3.
                sql.append("mod_date = now() ");

                if (entities[i].isCheck_cs_1()) {
                    sql.append(",arearp_cs_1 = ? ");
                    params.add(entities[i].getArearp_cs_1());
                }
                if (entities[i].isCheck_cs_2()) {
                    sql.append(",arearp_cs_2 = ? ");
                    params.add(entities[i].getArearp_cs_2());
                }
                if (entities[i].isCheck_cs_3()) {
                    sql.append(",arearp_cs_3 = ? ");
                    params.add(entities[i].getArearp_cs_3());
                }
                if (entities[i].isCheck_cs_4()) {
                    sql.append(",arearp_cs_4 = ? ");
                    params.add(entities[i].getArearp_cs_4());
                }
                if (entities[i].isCheck_cs_5()) {
                    sql.append(",arearp_cs_5 = ? ");
                    params.add(entities[i].getArearp_cs_5());
                }
                if (entities[i].isCheck_cs_6()) {
                    sql.append(",arearp_cs_6 = ? ");
                    params.add(entities[i].getArearp_cs_6());
                }
                if (entities[i].isCheck_cs_7()) {
                    sql.append(",arearp_cs_7 = ? ");
                    params.add(entities[i].getArearp_cs_7());
                }
                if (entities[i].isCheck_cs_8()) {
                    sql.append(",arearp_cs_8 = ? ");
                    params.add(entities[i].getArearp_cs_8());
                }
                if (entities[i].isCheck_cs_9()) {
                    sql.append(",arearp_cs_9 = ? ");
                    params.add(entities[i].getArearp_cs_9());
                }
                if (entities[i].isCheck_cs_10()) {
                    sql.append(",arearp_cs_10 = ? ");
                    params.add(entities[i].getArearp_cs_10());
                }

                sql.append("WHERE ");
                // multicast_cs is added after all optional columns, so it always binds to the last
                // placeholder.
                sql.append("multicast_cs = ? ");
                //パラメータセット
                params.add(entities[i].getMulticast_cs());

            }
            //SQLの実行
            try {
                st = con.prepareStatement(sql.toString());
                //ログ出力
                ComLog.out.sendLogMessage("DEBUG", "", "DAUpdateMng",
                                          "doDBAccess", ComLogConst.PUBLISHED_SQL, sql.toString());

                // Parameters are bound in list order, which matches the order the placeholders
                // were appended. Every value is bound as a string through toString, and a null
                // entry binds SQL NULL.
                for (int j = 0; j < params.size(); j++) {
                    if (params.get(j) != null) {
                        sParam = params.get(j).toString();
                        st.setString(j + 1, sParam);
                    } else {
                        st.setString(j + 1, null);
                    }
                }

                st.executeUpdate();

            } catch (SQLException e) {
                //ログ出力
                ComLog.out.sendLogException("ERROR", "", "DAUpdateMng",
                                            "doDBAccess()", ComLogConst.DB_HANDLING_ERROR, e);

                // ロールバック
                DAUtil.rollback(con);
                // Because all statements share one transaction, the rollback also undoes the
                // statements already run for earlier entities. Rethrowing lets DBAccess.execute
                // log the error again, wrap it in DBException and close the connection.
                throw e;

            } finally {
                //リソース開放
                DAUtil.close(st, rs);
            }

        }
        //コミットする
        DAUtil.commit(con);
    }

    /**
     * null値を返します。
     * @return null
     */
    public Object result() {
        // Always null, so the outcome shows only in whether doDBAccess throws.
        return null;
    }
}
