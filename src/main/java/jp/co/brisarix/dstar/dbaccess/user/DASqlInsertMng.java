/*
 * Inserts one unsynced-user management record by handing it to UnsyncUserMngDao.sqlInsert on the
 * given connection. As an AbstractDAUpdate it defines no result here.
 */
package jp.co.brisarix.dstar.dbaccess.user;

import java.sql.Connection;
import java.sql.SQLException;

import jp.co.brisarix.dstar.dao.user.UnsyncUserMngDao;
import jp.co.brisarix.dstar.dbaccess.AbstractDAUpdate;
import jp.co.brisarix.dstar.entity.user.UnsyncUserMng;

/**
 * 系同期対象端末情報登録のDAクラス
 */
public class DASqlInsertMng extends AbstractDAUpdate
 {
    private UnsyncUserMng user = null;

   // *** Constructor ******************************************************
    public DASqlInsertMng( UnsyncUserMng user )
     {
        // The entity reference is kept as passed, with no null check, and is read only when
        // doDBAccess runs.
        this.user = user;
     }

   // *** Override AbstractDAUpdate ****************************************
    public void doDBAccess( Connection con )
      throws SQLException
     {
  	    UnsyncUserMngDao dao = new UnsyncUserMngDao();
        // The entity must be set on the DAO before sqlInsert, because the insert reads its values
        // from the DAO's state.
        dao.setEntity(user);
        dao.sqlInsert(con);
     }
   }
