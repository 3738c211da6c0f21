/*
 * Loads everything held for one user into a single PersonalEntity by running three lookups on the
 * connection passed to doDBAccess. The first is the unsynced-user management record for user_cs.
 * The second is the sync management list for user_cs and regist_rp_cs. The third is the PC IP
 * record for the same pair. result returns that entity, and it is null until doDBAccess has run.
 */
package jp.co.brisarix.dstar.dbaccess.personal;

import java.sql.Connection;
import java.sql.SQLException;

import jp.co.brisarix.dstar.dao.personal.SyncMngDAO;
import jp.co.brisarix.dstar.dao.personal.SyncRipDao;
import jp.co.brisarix.dstar.dao.user.UnsyncUserMngDao;
import jp.co.brisarix.dstar.dbaccess.AbstractDASelect;
import jp.co.brisarix.dstar.entity.personal.PersonalEntity;

/**
 * 個人データ情報取得のDAクラス
 */
public class DAGetPersonalEntity extends AbstractDASelect {

	private PersonalEntity entity = null;
	private String user_cs = null;
	private String regist_rp_cs = null;

	// *** Constructor *****************************************************************************
	public DAGetPersonalEntity(String user_cs, String regist_rp_cs) {
		this.user_cs = user_cs;
		this.regist_rp_cs = regist_rp_cs;
	}

	// *** Override AbstractDASelect *****************************************************************************
	@Override
	public void doDBAccess(Connection con) throws SQLException {
		// A new entity is made on every call, so calling again replaces the earlier data rather
		// than merging into it.
		this.entity = new PersonalEntity();

		UnsyncUserMngDao unsyncUserMngDao = new UnsyncUserMngDao();
		// PC IP取得のDao
		SyncRipDao syncRipDao = new SyncRipDao();

		// The keys are set on both DAOs before their select calls, because those calls take their
		// search keys from this state and not from arguments.
		unsyncUserMngDao.setUserCs(user_cs);
		syncRipDao.setUserCs(user_cs);
		syncRipDao.setRegistRpCs(regist_rp_cs);
		unsyncUserMngDao.sqlSelect(con);
		syncRipDao.sqlSelectIp(con);
		entity.setUnsyncUserMng(unsyncUserMngDao.getEntity());
		// SyncMngDAO is called statically with the keys passed as arguments, so it needs no setup
		// step.
		entity.setSyncMng(SyncMngDAO.sqlSelectList(con, user_cs,regist_rp_cs));
		entity.setSyncRip(syncRipDao.getEntity());

	}

	@Override
	public Object result() {
		return entity;
	}

}
