/*
 * Sequence row that also carries a list of conditions.
 */
package vn.co.sollavex.utils.code.entity;

import java.util.ArrayList;
import java.util.List;

import vn.co.sollavex.model.vo.ConditionVO;

public class SequenceCodeEntity extends SequenceCodeBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list rather than null; the setter may replace it with any list, null
	 * included.
	 */
	private List<ConditionVO> listCondition = new ArrayList<ConditionVO>();

	public List<ConditionVO> getListCondition() {
		return listCondition;
	}

	public void setListCondition(List<ConditionVO> listCondition) {
		this.listCondition = listCondition;
	}

}
