/*
 * Inserts one multicast master row for a given callsign by delegating to UnsyncMulticastMngDao,
 * and keeps the int the insert returns for result().
 */
package jp.co.brisarix.dstar.dbaccess.multicast;

import java.sql.Connection;
import java.sql.SQLException;

import jp.co.brisarix.dstar.dao.multicast.UnsyncMulticastMngDao;
import jp.co.brisarix.dstar.dbaccess.AbstractDAUpdate;

/**
 * マルチキャストのマスタを登録するDAクラスです。<br>
 */
public class DAInsertMng extends AbstractDAUpdate {

    // 制約違反
    public static final int LIMITATION_ERROR = 23505;

    /** チェックをするコールサインの対象を登録できる */
    private String callsign = null;

    /** 成功の処理 */
    private Integer insertResult = null;

    /**
     * マルチキャストのマスタを登録します。
     * @param callsign チェックをするコールサインの対象を登録できる
     */
    public DAInsertMng(String callsign) {

        //チェックをするコールサインの対象を登録できる
        this.callsign = callsign;
    }

    /**
     * マルチキャストのマスタを登録します。
     */
    public void doDBAccess(Connection con) throws SQLException {

        // Only multicast_cs is set before the insert. isAutoCommit is not overridden, so
        // DBAccess.execute commits after this method returns. An SQLException from sqlInsert
        // leaves insertResult null and leads execute to roll back.
        UnsyncMulticastMngDao unsyncMulticastMngDao = new UnsyncMulticastMngDao();
        unsyncMulticastMngDao.setMulticast_cs(callsign);

        //登録処理実行
        int iResult = unsyncMulticastMngDao.sqlInsert(con);
        this.insertResult = new Integer(iResult);
    }

    /**
     * チェックをするコールサインの対象が登録できるかの情報を表します。
     * @return 成功の処理
     */
    public Object result() {
        return insertResult;
    }
}
