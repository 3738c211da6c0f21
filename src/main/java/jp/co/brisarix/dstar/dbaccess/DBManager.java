/*
 * Supplies raw JDBC connections in two ways, using settings held in constants. One is a direct
 * DriverManager connection built from a driver class, URL, user and password; the other is a
 * connection taken from a DataSource found by JNDI name. The class keeps no state between calls,
 * and closing each returned connection is up to the caller.
 */
package jp.co.brisarix.dstar.dbaccess;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import jp.co.brisarix.dstar.com.utl.ComDsipsvd;
import jp.co.brisarix.dstar.com.utl.ComWebConst;

/**
 * J2EEコンテナ(Tomcat)のDataSourceを利用し、DBコネクションを取得する<br>
 * ユーティリティです。<br>
 */
public class DBManager {

    /** 使用するJDBCドライバ */
    private static final String JDBC_DRIVER = ComDsipsvd.DB_DRIVER;

    //接続先のURL
    private static final String URL = ComWebConst.DB_URL;

    //接続先のURL(プール用)
    private static final String URL_FOR_POOL = ComWebConst.DB_POOL;

    /** ユーザ */
    private static final String USER = ComDsipsvd.DB_USER;

    /** パスワード */
    private static final String PASSWORD = ComDsipsvd.DB_PASSWORD;

    /**
     * JDBCドライバを登録し、DriverManagerからコネクションを取得します。バッチ用
     * @return Connection
     * @throws ClassNotFoundException
     * @throws SQLException
     */
    public static Connection getConnection() throws ClassNotFoundException,
            SQLException {
        //JDBCドライバの登録
        Connection result = null;

        // Loading the driver class lets it register itself with DriverManager, so that the call
        // below can find a driver for the URL.
        Class.forName(JDBC_DRIVER);
        result = DriverManager.getConnection(URL, USER, PASSWORD);

        return result;
    }
    
    /**
     * コンテナがConfiguration情報を持つDataSourceからコネクションを取得します。プール用
     * @return Connection
     * @throws javax.naming.NamingException
     * @throws SQLException
     */
    public static Connection getPoolingConnection() throws NamingException,
            SQLException {
        // A new InitialContext is built on each call, and URL_FOR_POOL serves as the JNDI lookup
        // name, not as a JDBC URL.
        DataSource ds = (DataSource) new InitialContext().lookup(URL_FOR_POOL);
        Connection result = ds.getConnection();

        return result;
    }
}
