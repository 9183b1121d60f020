/*
 * Binds the generic iBATIS-backed DAO to the setting-code table by handing the base class one
 * statement name per operation; all query work is inherited, so each name here must match a
 * statement the base class can run.
 */
package vn.co.sollavex.utils.code.dao;

import vn.co.sollavex.dao.support.IbatisGenericDAOImpl;
import vn.co.sollavex.utils.code.entity.CodeTblEntity;
import vn.co.sollavex.utils.code.entity.CodeTblPrimaryEntity;

public class CodeTblDAOImpl extends IbatisGenericDAOImpl<CodeTblEntity, CodeTblPrimaryEntity> implements CodeTblDAO {
	public CodeTblDAOImpl() {
		super.setInsertStatement("InsertSettingCodeTbl");
		super.setDeleteStatement("DeleteSettingCodeTblByPrimaryKey");
		super.setSelectStatement("SelectSettingCodeTblByPrimaryKey");
		super.setSelectStatementWithLock("SelectSettingCodeTblByPrimaryKeyWithLock");
		super.setUpdateStatement("UpdateSettingCodeTblByPrimaryKey");
		
		// Property-based variants take either one condition or a list of conditions, and each has
		// its own locking read form.
		super.setSelectByPropertyStatement("SelectSettingCodeTblByProperty");
		super.setSelectByListPropertyStatement("SelectSettingCodeTblByListProperty");
		super.setSelectByPropertyStatementWithLock("SelectSettingCodeTblByPropertyWithLock");
		super.setSelectByListPropertyStatementWithLock("SelectSettingCodeTblByListPropertyWithLock");
		super.setDeleteByPropertyStatement("DeleteSettingCodeTblByProperty");
		super.setDeleteByListPropertyStatement("DeleteSettingCodeTblByListProperty");

		super.setCountAllStatement("CountAllSettingCodeTbl");
		super.setSelectAllStatement("SelectAllSettingCodeTbl");

		// Selective and by-condition updates get statements of their own, separate from the full
		// update set above.
		super.setUpdateStatementSelective("UpdateSettingCodeTblByPrimaryKeySelective");
		super.setUpdateStatementByCondition("UpdateSettingCodeTblByCondition");
	}
}
