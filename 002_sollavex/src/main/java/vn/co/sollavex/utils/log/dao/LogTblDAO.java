package vn.co.sollavex.utils.log.dao;

import vn.co.sollavex.dao.IGenericDAO;
import vn.co.sollavex.utils.log.dao.entity.LogTblEntity;
import vn.co.sollavex.utils.log.dao.entity.LogTblPrimaryEntity;

/**
 * LogTbl interface
 * 
 * 
 */
public interface LogTblDAO
		extends
		IGenericDAO<LogTblEntity, LogTblPrimaryEntity> {

}
