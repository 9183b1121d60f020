/*
 * Carries one sequence row: its name, which is the whole key, and Long start, end and current
 * values. As in the setting-code entity, each setter also raises a private isUpdated flag that
 * nothing here resets, and equals compares only the keys built by getPK.
 */
package vn.co.sollavex.utils.code.entity;

import vn.co.sollavex.model.vo.BaseEntity;

public class SequenceCodeBaseEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String sequenceName;

	private Long startValue;

	private Long endValue;

	/**
	 * Boxed Long; getNextValue unboxes it into a long and treats 0 as unset, falling back to
	 * startValue.
	 */
	private Long currentValue;

	private boolean isUpdatedSequenceName = false;

	private boolean isUpdatedStartValue = false;

	private boolean isUpdatedEndValue = false;

	private boolean isUpdatedCurrentValue = false;

	public String getSequenceName() {
		return sequenceName;
	}

	public void setSequenceName(String sequenceName) {
		this.sequenceName = sequenceName;
		this.isUpdatedSequenceName = true;
	}

	public Long getStartValue() {
		return startValue;
	}

	public void setStartValue(Long startValue) {
		this.startValue = startValue;
		this.isUpdatedStartValue = true;
	}

	public Long getEndValue() {
		return endValue;
	}

	public void setEndValue(Long endValue) {
		this.endValue = endValue;
		this.isUpdatedEndValue = true;
	}

	public Long getCurrentValue() {
		return currentValue;
	}

	/**
	 * getNextValue calls this with the advanced value before writing the row back, which also
	 * raises its flag.
	 */
	public void setCurrentValue(Long currentValue) {
		this.currentValue = currentValue;
		this.isUpdatedCurrentValue = true;
	}

	public boolean getIsUpdatedSequenceName() {
		return isUpdatedSequenceName;
	}

	public boolean getIsUpdatedStartValue() {
		return isUpdatedStartValue;
	}

	public boolean getIsUpdatedEndValue() {
		return isUpdatedEndValue;
	}

	public boolean getIsUpdatedCurrentValue() {
		return isUpdatedCurrentValue;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SequenceCodeBaseEntity other = (SequenceCodeBaseEntity) obj;
		if (this.getPK() == null) {
			if (other.getPK() != null)
				return false;
		} else if (!this.getPK().equals(other.getPK()))
			return false;
		return true;
	}

	/**
	 * Returns a new key holding only sequenceName; start, end and current values never affect
	 * equals.
	 */
	@Override
	public SequenceCodePrimaryEntity getPK() {
		SequenceCodePrimaryEntity primaryEntity = new SequenceCodePrimaryEntity();

		primaryEntity.setSequenceName(this.getSequenceName());

		return primaryEntity;
	}

}
