package jp.co.brisarix.dstar.entity.personal;

import jp.co.brisarix.dstar.entity.user.UnsyncUserMng;

/**
 * @category 個人エンティティ
 *
 */
public class PersonalEntity {
	
	/** 未同期装置管理統合エンティティ */
	private UnsyncUserMng user = null;

	/** 同期装置管理ベースエンティティの配列 */
	private SyncMng[] mngs = null;
	
	/** 同期ベース無線エンティティ */
	private SyncRip rip = null;
	
	/**
	 * コンストラクタ
	 */
	public PersonalEntity() {
		
	}

	/**
	 * @return　未同期装置管理統合エンティティ
	 */
	public UnsyncUserMng getUnsyncUserMng() {
		return this.user;
	}
	
	/**
	 * @return 同期装置管理ベースエンティティの配列
	 */
	public SyncMng[] getSyncMng() {
		// Returns the stored array itself, so element changes made by the caller show up in this
		// entity.
		return this.mngs;
	}
	
	/**
	 * @return 同期ベース無線エンティティ
	 */
	public SyncRip getSyncRip() {
		return this.rip;
	}
	
	/**
	 * @param user 未同期装置管理統合エンティティ
	 */
	public void setUnsyncUserMng(UnsyncUserMng user) {
		this.user = user;
	}
	
	/**
	 * @param mngs 同期装置管理ベースエンティティの配列
	 */
	public void setSyncMng(SyncMng[] mngs) {
		// Stores the array reference as given; null and empty are both accepted.
		this.mngs = mngs;
	}
	
	/**
	 * @param rip 同期ベース無線エンティティ
	 */
	public void setSyncRip(SyncRip rip) {
		this.rip = rip;
	}
	
	/**
	 * @return 同期装置管理ベースエンティティの有無
	 */
	public boolean hasSyncMng() {
		// False for both a null array and a zero-length array, so a true result guarantees mngs[0]
		// exists.
		return this.mngs != null && this.mngs.length > 0;
	}
}
