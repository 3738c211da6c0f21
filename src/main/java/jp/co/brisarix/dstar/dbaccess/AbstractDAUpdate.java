package jp.co.brisarix.dstar.dbaccess;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Base for insert, update and delete work; DBAccess.execute turns off auto-commit before
 * doDBAccess runs and commits or rolls back afterwards.
 */
public abstract class AbstractDAUpdate {

    /**
     * DB登録/更新処理を実行します。<br>
     * 本メソッドでは、AbstractDAUpdateを継承する<br>
     * 各サブクラスごとのDB登録/更新処理を実装して<br>
     * ください。<br>
     * @param con コネクション
     * @throws SQLException
     */
    public abstract void doDBAccess(Connection con) throws SQLException;

    /**
     * 自動コミット可否判定を行います。<br>
     * AbstractDAUpdateを継承する各サブクラスに<br>
     * おいて、デフォルトの自動コミットでよい場合は<br>
     * 本メソッドを実装する必要はありません。<br>
     * @return 自動コミットの場合はtrue、<br>
     *        そうでない場合はfalse
     */
    protected boolean isAutoCommit() {
        // Returning false makes DBAccess skip both the commit and the close after success, so the
        // subclass then owns the open connection.
        return true;
    }

    /**
     * 処理結果を取得するためのメソッドです。<br>
     * 主に、doDBAccess()の処理結果を各DAクラスにおける呼び出し元に<br>
     * 返却する場合に使用してください。<br>
     * ただし、AbstractDAUpdateを継承する各サブクラスが返却値を<br>
     * 持たない場合は、実装の必要はありません。
     * @return 処理結果
     */
    protected Object result() {
        // Read only after doDBAccess has returned normally; if it threw, execute never calls this.
        return null;
    }
}
