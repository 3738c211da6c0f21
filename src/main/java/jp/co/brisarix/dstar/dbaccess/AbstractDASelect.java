package jp.co.brisarix.dstar.dbaccess;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * SELECT処理を含んだデータベースアクセスに関する、抽象親クラス
 */
public abstract class AbstractDASelect {

    /**
     * DB照会処理を実装します。<br>
     * 処理では、引数にて受け取ったコネクションを使用して<br>
     * DB照会を行ってください。
     * @param con コネクション
     * @throws SQLException
     */
    public abstract void doDBAccess(Connection con) throws SQLException;

    /**
     * 処理結果を取得するためのメソッドです。<br>
     * 主に、doDBAccess()の処理結果を各DAクラスにおける呼び出し元に<br>
     * 返却する場合に使用してください。<br>
     * ただし、AbstractDASelectを継承する各サブクラスが返却値を<br>
     * 持たない場合は、実装の必要はありません。
     * @return 処理結果
     */
    protected Object result() {
        // Default for subclasses that return nothing; DBAccess.execute passes this null straight
        // back to its caller.
        return null;
    }
}
