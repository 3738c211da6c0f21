/*
 * Reads the multicast master records through the static UnsyncMulticastMngDao.sqlSelect on the
 * caller's connection and keeps the returned array for result().
 */
package jp.co.brisarix.dstar.dbaccess.multicast;

import java.sql.Connection;
import java.sql.SQLException;

import jp.co.brisarix.dstar.dao.multicast.UnsyncMulticastMngDao;
import jp.co.brisarix.dstar.dbaccess.AbstractDASelect;
import jp.co.brisarix.dstar.entity.multicast.UnsyncMulticastMng;

/**
 * マルチキャストのマスタコールサインデータを取得するDAクラスです。<br>
 */
public class DASelectMng extends AbstractDASelect {

    /** マルチキャストのマスタコールサインエンティティ */
    private UnsyncMulticastMng[] entities = null;

    /**
     * マルチキャストのマスタデータを取得します。
     */
    public void doDBAccess(Connection con) throws SQLException {

        //カラム指定、ソートなしでの全レコード取得
        entities = UnsyncMulticastMngDao.sqlSelect(con);
    }

    /**
     * マルチキャストのマスタコールサインデータの取得結果を表します。
     * @return マルチキャストのマスタコールサインエンティティ
     */
    public Object result() {
        // Returns the array as sqlSelect gave it, or null if doDBAccess has not run.
        return entities;
    }
}
