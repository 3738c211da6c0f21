/*
 * Loads one user's unsynced-user management record by user_cs through UnsyncUserMngDao and keeps
 * it for result.
 */
package jp.co.brisarix.dstar.dbaccess.user;

import java.sql.Connection;
import java.sql.SQLException;

import jp.co.brisarix.dstar.dao.user.UnsyncUserMngDao;
import jp.co.brisarix.dstar.dbaccess.AbstractDASelect;
import jp.co.brisarix.dstar.entity.user.UnsyncUserMng;

/**
 * ユーザマネージメント情報取得のDAクラス
 */
public class DASqlSelectMng extends AbstractDASelect
  {
	private UnsyncUserMng entity = null;
    private String user_cs = null;

    // *** Constructor ******************************************************
    public DASqlSelectMng( String user_cs )
     {
        this.user_cs = user_cs;
     }

    // *** Override AbstractDASelect ****************************************
    public void doDBAccess( Connection con )
      throws SQLException
     {
	    UnsyncUserMngDao dao = new UnsyncUserMngDao();
  	    // The key is set before the select because sqlSelect takes its search key from the DAO's
  	    // state.
  	    dao.setUserCs(user_cs);
  	    dao.sqlSelect(con);
        // The entity is taken from the DAO after the select; this class adds no check of its own
        // for a missing row.
        this.entity = dao.getEntity();
     }

    public Object result( )
     {
        // Null until doDBAccess has run.
        return( this.entity );
     }

  }
