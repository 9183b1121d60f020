package vn.co.sollavex.example;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;

import vn.co.sollavex.model.vo.BaseReturnVO;

/**
 * The example's web service on the code table, served as SOAP and as XML over HTTP. Its
 * operations return BaseReturnVO, which ServiceExceptionInterceptor answers in place of an
 * exception.
 */
@WebService
@XmlSeeAlso(CodeReturnVO.class)
public interface CodeService {

    /** The value of a code in the default language, as a CodeReturnVO. */
    BaseReturnVO findValue(@WebParam(name = "code") String code, @WebParam(name = "name") String name);
}
