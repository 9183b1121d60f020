/*
 * Answers findValue by reading one code table row in language 99 through CodeTblBusiness and
 * wrapping its value in a CodeReturnVO. A missing row raises IllegalArgumentException instead of
 * returning an empty answer.
 */
package vn.co.sollavex.example;

import javax.jws.WebService;

import vn.co.sollavex.model.vo.BaseReturnVO;
import vn.co.sollavex.utils.code.entity.CodeTblEntity;
import vn.co.sollavex.utils.code.entity.CodeTblPrimaryEntity;

@WebService(endpointInterface = "vn.co.sollavex.example.CodeService", serviceName = "CodeService")
public class CodeServiceImpl implements CodeService {

    /**
     * Set through the setter; findValue needs it before its first call.
     */
    private CodeTblBusiness codeTblBusiness;

    public void setCodeTblBusiness(CodeTblBusiness codeTblBusiness) {
        this.codeTblBusiness = codeTblBusiness;
    }

    public BaseReturnVO findValue(String code, String name) {
        CodeTblPrimaryEntity pk = new CodeTblPrimaryEntity();
        pk.setSettingCode(code);
        // Only the language-99 row is read, since the caller gives just the code and the name.
        pk.setLanguageCode("99");
        pk.setSettingName(name);
        CodeTblEntity entity = codeTblBusiness.selectByPK(pk);
        if (entity == null) {
            throw new IllegalArgumentException("No code " + code + " / " + name);
        }
        CodeReturnVO out = new CodeReturnVO();
        out.setReturnCode("000000");
        out.setValue(entity.getSettingValue());
        return out;
    }
}
