/*
 * Counts the unsynced-user management records that match a text filter. The work is delegated to
 * UnsyncUserMngDao.sqlSelectFilterCount with the filter and admin_flg passed through as given, and
 * the Integer is kept for result.
 */
package jp.co.brisarix.dstar.dbaccess.user;

import java.sql.Connection;
import java.sql.SQLException;

import jp.co.brisarix.dstar.dao.user.UnsyncUserMngDao;
import jp.co.brisarix.dstar.dbaccess.AbstractDASelect;

/**
 * テキストフィルタで使用する未更新ユーザマネージメント情報数取得のDAクラス
 *
 */
public class DAFilterCountUnsyncUserMng extends AbstractDASelect
  {
	private Integer entity = null;
    private String filter = null;
    private boolean admin_flg=false;

    // *** Constructor ******************************************************
    public DAFilterCountUnsyncUserMng(String filter,boolean admin_flg)
     {
        // A null filter is stored as "", so the DAO never receives null.
        if( filter != null ) this.filter = filter;
        else                 this.filter = "";
        this.admin_flg =admin_flg;
        
     }

    // *** Override AbstractDASelect ****************************************
    public void doDBAccess( Connection con )
      throws SQLException
     {
        // The DAO's return value is stored as it is, and result hands it back.
        this.entity = UnsyncUserMngDao.sqlSelectFilterCount(con,filter,admin_flg);
     }

    public Object result( )
     {
        // Null until doDBAccess has run.
        return( this.entity );
     }

  }
