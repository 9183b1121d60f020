/*
 * Hands out sequence numbers kept as table rows: each call reads the named row through the
 * inherited locking select, advances its current value by a step, writes it back with updateByPK
 * and returns the new value as a ten-digit zero-padded string. The constructor registers the
 * statement names those inherited operations use, and the read always comes before the write.
 */
package vn.co.sollavex.utils.code.dao;

import org.apache.log4j.Logger;

import vn.co.sollavex.dao.support.IbatisGenericDAOImpl;
import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.utils.code.entity.SequenceCodeEntity;
import vn.co.sollavex.utils.code.entity.SequenceCodePrimaryEntity;

public class MySQLSequenceCodeDAOImpl extends IbatisGenericDAOImpl<SequenceCodeEntity, SequenceCodePrimaryEntity> implements SequenceCodeDAO {

	/** The log. */
	private static Logger log = Logger.getLogger(MySQLSequenceCodeDAOImpl.class);

	public MySQLSequenceCodeDAOImpl() {
		super.setInsertStatement("InsertTblSequenceCode");
		super.setDeleteStatement("DeleteTblSequenceCodeByPrimaryKey");
		super.setSelectStatement("SelectTblSequenceCodeByPrimaryKey");
		super.setSelectStatementWithLock("SelectTblSequenceCodeByPrimaryKeyWithLock");
		super.setUpdateStatement("UpdateTblSequenceCodeByPrimaryKey");
		
		super.setSelectByPropertyStatement("SelectTblSequenceCodeByProperty");
		super.setSelectByListPropertyStatement("SelectTblSequenceCodeByListProperty");
		super.setSelectByPropertyStatementWithLock("SelectTblSequenceCodeByPropertyWithLock");
		super.setSelectByListPropertyStatementWithLock("SelectTblSequenceCodeByListPropertyWithLock");
		super.setDeleteByPropertyStatement("DeleteTblSequenceCodeByProperty");
		super.setDeleteByListPropertyStatement("DeleteTblSequenceCodeByListProperty");

		super.setCountAllStatement("CountAllTblSequenceCode");
		super.setSelectAllStatement("SelectAllTblSequenceCode");

		super.setUpdateStatementSelective("UpdateTblSequenceCodeByPrimaryKeySelective");
		super.setUpdateStatementByCondition("UpdateTblSequenceCodeByCondition");
	}

	@Override
	public String getNextValue(String sequenceName) {
		return getNextValue(sequenceName, 1);
	}

	@Override
	public String getNextValue(String sequenceName, int jumbValue) {
		long sequenceValue = 0;

		SequenceCodePrimaryEntity primaryKeyEntity = new SequenceCodePrimaryEntity();
		primaryKeyEntity.setSequenceName(sequenceName);
		SequenceCodeEntity sequenceCodeEntity = selectByPKWithLock(primaryKeyEntity);

		// An unknown sequence name is a hard error; the row is never created here.
		if (sequenceCodeEntity == null) {
			throw new SystemException("The sequence name: [" + sequenceName + "] does not exist in database.");
		}

		// BEGIN Kiem tra xem sequence co vuot qua gioi han hay khong ?
		sequenceValue = sequenceCodeEntity.getCurrentValue();

		// A stored 0 is treated as unset, so counting starts from startValue; the step is still
		// added, so with start 1 and step 1 the first value returned is 2.
		if (sequenceValue == 0) {
			sequenceValue = sequenceCodeEntity.getStartValue();
		}

		// Values up to and including endValue pass: with end 100, current 99 and step 1 the new
		// value 100 is accepted, while step 2 throws.
		if ((sequenceValue + jumbValue) > sequenceCodeEntity.getEndValue()) {
			throw new SystemException("The value of sequence name: [" + sequenceName + "] is overflow. The max value of sequence is equal: ["
					+ sequenceCodeEntity.getEndValue() + "]");
		}

		sequenceCodeEntity.setCurrentValue(sequenceValue + jumbValue);
		// END Kiem tra xem sequence co vuot qua gioi han hay khong ?

		updateByPK(sequenceCodeEntity);

		sequenceValue = sequenceCodeEntity.getCurrentValue();

		// The ten-digit cap matches the padded width; this check runs after updateByPK, so the
		// advanced value has already been written when it throws.
		if (sequenceValue > 9999999999L) {
			throw new SystemException("The value of sequence name: [" + sequenceName + "] is overflow. The max value of sequence is equal: [" + 9999999999L
					+ "]");
		}

		String sequenceValueStr = sequenceValue + "";

		StringBuilder sb = new StringBuilder();

		// Left-pads with zeros to ten characters, e.g. 42 becomes 0000000042; sequenceValueStr
		// does not change inside the loop, so exactly 10 minus its length zeros are appended.
		for (int i = 0; i < 10 - sequenceValueStr.length(); i++) {
			sb.append("0");
		}

		sb.append(sequenceValueStr);

		return sb.toString();
	}
}
