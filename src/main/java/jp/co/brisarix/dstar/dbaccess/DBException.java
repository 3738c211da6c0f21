package jp.co.brisarix.dstar.dbaccess;

import jp.co.brisarix.dstar.com.utl.GwSystemException;

/**
 * DBアクセス中の例外を表すクラスです。<br>
 */
public class DBException extends GwSystemException {

    /**
     * オリジナルのエラー情報と、発生元メソッド名を保持する例外です。
     * @param e java.sql.SQLException
     * @param methodName String
     */
    public DBException(Throwable e, String methodName) {
        // Keeps the cause together with the name of the method it came from.
        super(e, methodName);
    }

    /**
     * java.sql.SQLException又は、javax.naming.NamingExceptionを保持する例外です。
     * @param e java.sql.SQLException
     */
    public DBException(Throwable e) {
        // Used by DBAccess to wrap SQLException, NamingException and ClassNotFoundException.
        super(e);
    }

    /**
     * 内部エラーをエラーコードにて表します。
     * @param errCode String
     */
    public DBException(String errCode) {
        // Carries an error code only, with no underlying cause.
        super(errCode);
    }
}
