package vn.co.sollavex.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Describes one business call: the target bean type, the method name, the arguments with their
 * declared types, and afterwards the result.
 */
public class Dto implements Serializable {
	static final long serialVersionUID = 1L;

	private Class businessObjectName = null;

	private String businessMethodName = null;

	// business arguments
	private Object[] businessArguments = null;

	private Class[] businessArgumentTypes = null;

	// business result
	private Object businessResult = null;

	/**
	 * @return Returns the businessArguments.
	 */
	public Object[] getBusinessArguments() {
		return businessArguments;
	}

	/**
	 * @param businessArguments
	 *            The businessArguments to set.
	 */
	public void setBusinessArguments(Object[] businessArguments) {
		this.businessArguments = businessArguments;
	}

	/**
	 * @return Returns the businessArgumentTypes.
	 */
	public Class[] getBusinessArgumentTypes() {
		return businessArgumentTypes;
	}

	/**
	 * @param businessArgumentTypes
	 *            The businessArgumentTypes to set.
	 */
	public void setBusinessArgumentTypes(Class[] businessArgumentTypes) {
		this.businessArgumentTypes = businessArgumentTypes;
	}

	/**
	 * @return Returns the businessObjectName.
	 */
	public Class getBusinessObjectName() {
		return businessObjectName;
	}

	/**
	 * @param businessObjectName
	 *            The businessObjectName to set.
	 */
	public void setBusinessObjectName(Class businessObjectName) {
		this.businessObjectName = businessObjectName;
	}

	/**
	 * @return Returns the businessMethodName.
	 */
	public String getBusinessMethodName() {
		return businessMethodName;
	}

	/**
	 * @param businessMethodName
	 */
	public void setBusinessMethodName(String businessMethodName) {
		this.businessMethodName = businessMethodName;
	}

	/**
	 * @return Returns the businessResult.
	 */
	public Object getBusinessResult() {
		return businessResult;
	}

	/**
	 * @param businessResult
	 *            The businessResult to set.
	 */
	public void setBusinessResult(Object businessResult) {
		this.businessResult = businessResult;
	}

	/**
	 * Create deep copy of DTO. DTO has to be serializable to done.
	 * 
	 * @return Deep copy of this DTO
	 */
	public Dto cloneDto() {

		try {
			// write DTO to byte stream
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream os = new ObjectOutputStream(bos);
			os.writeObject(this);
			// Closing flushes the object stream before its bytes are read back.
			os.close();
			// read copy of DTO from byte stream
			ObjectInputStream is = new ObjectInputStream(
					new ByteArrayInputStream(bos.toByteArray()));
			Object ret = is.readObject();
			is.close();
			// The copy has the same runtime class as this DTO, which the unchecked cast to T in
			// invoke relies on.
			return (Dto) ret;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
}// Dto
