/*
 * Adds a list of condition objects to the log table base entity, which lets the entity carry
 * conditions alongside its field values.
 */
package vn.co.sollavex.utils.log.dao.entity;

import java.util.ArrayList;
import java.util.List;

import vn.co.sollavex.model.vo.ConditionVO;

/**
 * LogTblEntity
 * 
 * 
 */
public class LogTblEntity extends LogTblBaseEntity {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/** listCondition */
	private List<ConditionVO> listCondition = new ArrayList<ConditionVO>();

	/**
	 * getListCondition
	 * 
	 * @return List<ConditionVO>
	 */
	public List<ConditionVO> getListCondition() {
		// Returns the live list, so whatever a caller adds to it changes this entity.
		return listCondition;
	}

	/**
	 * setListCondition
	 * 
	 * @param listCondition
	 *            void
	 */
	public void setListCondition(List<ConditionVO> listCondition) {
		// Replaces the list outright, and a null argument replaces the empty default.
		this.listCondition = listCondition;
	}
}
