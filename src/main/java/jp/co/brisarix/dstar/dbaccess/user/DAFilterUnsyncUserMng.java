/*
 * Fetches the unsynced-user management records that match a text filter, as an array. The work is
 * delegated to UnsyncUserMngDao.sqlSelectFilter with the filter and admin_flg passed through. The
 * matching count comes from DAFilterCountUnsyncUserMng, which makes the same kind of call.
 */
package jp.co.brisarix.dstar.dbaccess.user;

import java.sql.Connection;
import java.sql.SQLException;

import jp.co.brisarix.dstar.dao.user.UnsyncUserMngDao;
import jp.co.brisarix.dstar.dbaccess.AbstractDASelect;
import jp.co.brisarix.dstar.entity.user.UnsyncUserMng;

/**
 * テキストフィルタで使用する未更新ユーザマネージメント情報取得のDAクラス
 *
 */
public class DAFilterUnsyncUserMng extends AbstractDASelect
  {
    private UnsyncUserMng[] entity = null;
    private String filter = null;
    private boolean admin_flg=false;

    // *** Constructor ******************************************************
    public DAFilterUnsyncUserMng(String filter,boolean admin_flg)
     {
        // A null filter is turned into "" before it reaches the DAO.
        if( filter != null ) this.filter = filter;
        else                 this.filter = "";
        this.admin_flg=admin_flg;

     }

    // *** Override AbstractDASelect ****************************************
    public void doDBAccess( Connection con )
      throws SQLException
     {
        // The array from the DAO is kept as it is and returned by result.
        this.entity = UnsyncUserMngDao.sqlSelectFilter(con,filter,admin_flg);
     }

    public Object result( )
     {
        // Null until doDBAccess has run.
        return( this.entity );
     }

  }
