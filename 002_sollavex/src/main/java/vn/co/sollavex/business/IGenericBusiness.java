package vn.co.sollavex.business;

import vn.co.sollavex.exception.BusinessException;
import vn.co.sollavex.model.vo.BaseInputSearchVO;
import vn.co.sollavex.model.vo.BaseInputVO;
import vn.co.sollavex.model.vo.BaseOutputSearchVO;
import vn.co.sollavex.model.vo.BaseOutputVO;

/**
 * <p>
 * <strong>IGenericBusiness</strong> define common method which must be used in
 * all Business
 * </p>
 *
 */

public interface IGenericBusiness {
    /**
     * <p>
     * <strong>Method Signature: initInput.</strong> Do init first when
     * screen is opened.
     * </p>
     *
     *
     * @param inputVO
     *            BaseInputVO
     * @return BaseOutputVO
     * @throws BusinessException
     */
    public BaseOutputVO initInput(BaseInputVO inputVO) throws BusinessException;

    /**
     * <p>
     * <strong>Method Signature: createNew.</strong> Do save data from screen
     * into database.
     * </p>
     *
     *
     * @param inputVO
     *            BaseInputVO
     * @return BaseOutputVO
     * @throws BusinessException
     */
    public BaseOutputVO createNew(BaseInputVO inputVO) throws BusinessException;

    /**
     * <p>
     * <strong>Method Signature: update.</strong> Do update data from
     * screen into database.
     * </p>
     *
     *
     * @param inputVO
     *            BaseInputVO
     * @return BaseOutputVO
     * @throws BusinessException
     */
    public BaseOutputVO update(BaseInputVO inputVO) throws BusinessException;

    /**
     * <p>
     * <strong>Method Signature: delete.</strong> Do delete data selected on
     * screen from database.
     * </p>
     *
     *
     * @param inputVO
     *            BaseInputVO
     * @return BaseOutputVO
     * @throws BusinessException
     */
    public BaseOutputVO delete(BaseInputVO inputVO) throws BusinessException;

    /**
     * <p>
     * <strong>Method Signature: initSearch.</strong> Do init first when screen
     * is opened.
     * </p>
     *
     *
     * @param inputSearchVO
     *            BaseInputSearchVO
     * @return BaseInputSearchVO
     * @throws BusinessException
     */
    public BaseInputSearchVO initSearch(BaseInputSearchVO inputSearchVO) throws BusinessException;

    /**
     * <p>
     * <strong>Method Signature: search.</strong> Do search data when click to
     * search button.
     * </p>
     *
     *
     * @param inputSearchVO
     *            BaseInputSearchVO
     * @return BaseOutputSearchVO
     * @throws BusinessException
     */
    public BaseOutputSearchVO search(BaseInputSearchVO inputSearchVO) throws BusinessException;
}
