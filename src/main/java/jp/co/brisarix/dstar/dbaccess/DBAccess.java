/*
 * Runs each data-access object against a JDBC connection that this class opens and closes. Its two
 * concrete flavors differ only in how they get that connection: a container DataSource for the
 * web, or DriverManager for batch. Callers take one of two lazily created shared instances, pass a
 * select or update object to execute, and receive whatever its result() returns. The update path
 * wraps the object's work in a manual transaction, committing or rolling back in the finally
 * block. Both paths log an SQLException and rethrow it as DBException.
 */
package jp.co.brisarix.dstar.dbaccess;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.NamingException;

import jp.co.brisarix.dstar.com.utl.ComLog;
import jp.co.brisarix.dstar.com.utl.ComLogConst;

/**
 * DBにアクセスするためのユーティリティです。<br>
 * {@link AbstractDAUpdate}または{@link AbstractDASelect}を継承する<br>
 * 各Daoクラスの実処理を抽象クラスとして表した親クラスとなります。<br>
 * 
 */
public abstract class DBAccess {

    // インスタンス
    private static DBAccess access_web = null;
    
    /**
     * Each static field holds one instance per flavor, created on its first request and reused
     * afterward. The two instances share the execute logic below.
     */
    private static DBAccess access_batch = null;

    /**
     * コンストラクタ
     */
    private DBAccess() {
        // Because the constructor is private, only the nested classes below can call it, so
        // DBWebAccess and DBBatchAccess are the only possible subclasses.
        super();
    }

    /**
     * WEBアプリ用インスタンスを取得します。
     * @return コネクションを取得するためのインスタンス
     */
    public static final DBAccess getInstance() {
        if (access_web == null) {
            access_web = new DBWebAccess();
        }

        return access_web;
    }
    
    /**
     * バッチ用インスタンスを取得します。
     * @return コネクションを取得するためのインスタンス
     */
    public static final DBAccess getBatchInstance() {
        if (access_batch == null) {
            access_batch = new DBBatchAccess();
        }

        return access_batch;
    }

    /**
     * コネクションを取得します。
     * getInstance()/getBatchInstance()の区分によって方法が異なります。
     * @return Connection コネクションインターフェース
     * @throws DBException コネクション取得エラー
     */
    protected abstract Connection getConnection() throws DBException;

    /**
     * 個別DBアクセス処理を実行します。<br>
     * レコードの照会を行います。
     * @param dao 個別DA
     * @return 処理結果
     * @throws DBException
     */
    public Object execute(AbstractDASelect dao) throws DBException {
        Connection con = null;

        try {
            // A failure in getConnection arrives already logged and wrapped as DBException, so it
            // skips the SQLException handler below. Only errors raised inside the dao's query are
            // logged here.
            con = this.getConnection();
            dao.doDBAccess(con);

        } catch (SQLException e) {
            ComLog.out.sendLogException("ERROR", "", "DBAccess",
                                        "execute(DB Select)", ComLogConst.DB_HANDLING_ERROR, e);
            throw new DBException(e);

        } finally {
            DAUtil.closeConnection(con);

        }

        // result() is called only after the connection has been passed to closeConnection. The dao
        // must therefore copy everything it needs into its own fields during doDBAccess.
        return dao.result();
    }

    /**
     * 個別DBアクセス処理を実行します。<br>
     * レコードの登録・更新・削除を行います。
     * @param dao 個別DA
     * @return 処理結果
     * @throws DBException
     */
    public Object execute(AbstractDAUpdate dao) throws DBException {
        Connection con = null;
        // This flag becomes true only after doDBAccess returns normally. Any exception, including
        // unchecked ones that the catch below does not handle, therefore sends the finally block
        // down the rollback branch.
        boolean success = false;

        //DBアクセス
        try {
            con = this.getConnection();

            //トランザクションを制御
            con.setAutoCommit(false);

            //DBアクセス
            dao.doDBAccess(con);

            success = true;

        } catch (SQLException e) {
            ComLog.out.sendLogException("ERROR", "", "DBAccess",
                                        "execute(DB Update)", ComLogConst.DB_HANDLING_ERROR, e);
            throw new DBException(e);

        } finally {
            // After success, if isAutoCommit() returns false, this method neither commits nor
            // closes the connection.
            if (success) {
                //コミットの必要無しのケースも考慮
                if (dao.isAutoCommit()) {
                    DAUtil.commit(con);
                    DAUtil.closeConnection(con);
                }
            } else {
                // This branch is also reached when getConnection itself threw, and then con is
                // still null when passed to rollback and close.
                DAUtil.rollback(con);
                DAUtil.closeConnection(con);
            }
        }

        return dao.result();
    }
    
    /**
     * DBWebアクセスクラス
     */
    public static class DBWebAccess extends DBAccess {

        /**
         * 本クラスのインスタンスを作成します。
         */
        public DBWebAccess() {
            super();
        }

        /**
         * Webアプリに特化したコネクション取得処理を定義します。<br>
         * @return Connection コネクションインターフェース
         * @throws DBException javax.naming.NamingException：ConectionProvideエラー
         *                     java.sql.SQLException：SQL例外
         */
        protected Connection getConnection() throws DBException {
            try {
                // Borrows a connection from the container DataSource. A naming failure and an SQL
                // failure are logged under different codes, but both become DBException.
                return DBManager.getPoolingConnection();

            } catch (NamingException e) {
                ComLog.out.sendLogException("ERROR", "", "DBAccess",
                                            "getConnection(DBWebAccess)", ComLogConst.DB_JDBC_ERROR, e);
                throw new DBException(e);

            } catch (SQLException e) {
                ComLog.out.sendLogException("ERROR", "", "DBAccess",
                                            "getConnection(DBWebAccess)", ComLogConst.DB_CONNECTION_ERROR, e);
                throw new DBException(e);

            }
        }

    }
    
    /**
     * DBBatchアクセスクラス
     */
    public static class DBBatchAccess extends DBAccess {

        /**
         * 本クラスのインスタンスを作成します。
         */
        public DBBatchAccess() {
            super();
        }

        /**
         * バッチに特化したコネクション取得処理を定義します。<br>
         * @return Connection コネクションインターフェース
         * @throws DBException java.lang.ClassNotFoundException：JDBCドライバ未検出
         *                     java.sql.SQLException：SQL例外
         */
        protected Connection getConnection() throws DBException {
            try {
                // Opens a new driver connection on every call. A missing driver class and a
                // connection failure are logged with different codes.
                return DBManager.getConnection();

            } catch (ClassNotFoundException e) {
                ComLog.out.sendLogException("ERROR", "", "DBAccess",
                                            "getConnection(DBBatchAccess)", ComLogConst.DB_JDBC_ERROR, e);
                throw new DBException(e);

            } catch (SQLException e) {
                ComLog.out.sendLogException("ERROR", "", "DBAccess",
                                            "getConnection(DBBatchAccess)", ComLogConst.DB_CONNECTION_ERROR, e);
                throw new DBException(e);

            }
        }

    } 
}
