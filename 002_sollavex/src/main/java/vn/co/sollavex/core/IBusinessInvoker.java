package vn.co.sollavex.core;

/**
 * Runs the business method described by a DTO and returns the DTO carrying the result.
 */
public interface IBusinessInvoker {

	/**
	 * The DTO defines the input arguments in order to execute the method of the
	 * specific service.
	 * 
	 * @param dto
	 *            Data Transfer Object
	 * @return Data Transfer Object
	 * @throws Exception
	 */
	public <T extends Dto> T invoke(T dto) throws Exception;

}
