/*
 * Takes the next command sequence number through CommandSequenceMngDao.nextval and keeps it so
 * result can return it as a Long.
 */
package jp.co.brisarix.dstar.dbaccess.sequence;

import java.sql.Connection;
import java.sql.SQLException;

import jp.co.brisarix.dstar.dao.sequence.CommandSequenceMngDao;
import jp.co.brisarix.dstar.dbaccess.AbstractDASelect;

/**
 * コマンドシーケンス番号取得のDAクラス
 */
public class DAGetSequenceNoMng extends AbstractDASelect {

	/**
	 * Stays 0 until doDBAccess has run, so an early result call returns 0 and not null.
	 */
	private long sequenceNo = 0;

	// *** Constructor *****************************************************************************
	public DAGetSequenceNoMng() {

	}

	// *** Override AbstractDASelect *****************************************************************************
	@Override
	public void doDBAccess(Connection con) throws SQLException {
		CommandSequenceMngDao seqDao = new CommandSequenceMngDao();
		seqDao.nextval(con);
		sequenceNo = seqDao.getSequenceNo();
	}

	@Override
	public Object result() {
		// The primitive is boxed because result must return an Object.
		return new Long(sequenceNo);
	}

}
