/*
 * Configures the generic iBATIS DAO for the log table entity and its primary-key entity by giving
 * it one named SQL statement per generic operation.
 */
package vn.co.sollavex.utils.log.dao;

import vn.co.sollavex.dao.support.IbatisGenericDAOImpl;
import vn.co.sollavex.utils.log.dao.entity.LogTblEntity;
import vn.co.sollavex.utils.log.dao.entity.LogTblPrimaryEntity;

/**
 * LogTbl DAO implements
 * 
 * 
 */
public class LogTblDAOImpl
		extends
		IbatisGenericDAOImpl<LogTblEntity, LogTblPrimaryEntity>
		implements
		LogTblDAO {

	/** serialVersionUID */
	private static final long serialVersionUID = 1476512635137483854L;

	/**
	 * Constructor. Init field
	 */
	public LogTblDAOImpl() {
		// The base constructor runs first, so the setters below configure an already initialised
		// base instance.
		super();
		// Each string is handed to the base class as a statement name, so it has to match a
		// statement defined in the SQL mapping.
		setInsertStatement("InsertLogTbl");
		setDeleteStatement("DeleteLogTblByPrimaryKey");
		setSelectStatement("SelectLogTblByPrimaryKey");
		// The locking selects have their own statement names, separate from the plain selects
		// above.
		setSelectStatementWithLock("SelectLogTblByPrimaryKeyWithLock");
		setUpdateStatement("UpdateLogTblByPrimaryKey");
		setSelectByPropertyStatement("SelectLogTblByProperty");
		setSelectByListPropertyStatement("SelectLogTblByListProperty");
		setSelectByPropertyStatementWithLock("SelectLogTblByPropertyWithLock");
		setSelectByListPropertyStatementWithLock("SelectLogTblByListPropertyWithLock");
		setDeleteByPropertyStatement("DeleteLogTblByProperty");
		setDeleteByListPropertyStatement("DeleteLogTblByListProperty");
		setCountAllStatement("CountAllLogTbl");
		setSelectAllStatement("SelectAllLogTbl");
		// Selective update and update by condition also use their own statements, separate from
		// the full primary-key update.
		setUpdateStatementSelective("UpdateLogTblByPrimaryKeySelective");
		setUpdateStatementByCondition("UpdateLogTblByCondition");
	}
}
