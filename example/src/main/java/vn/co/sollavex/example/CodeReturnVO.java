/*
 * Carries the value CodeServiceImpl finds for a code, in addition to the return code fields of
 * BaseReturnVO.
 */
package vn.co.sollavex.example;

import vn.co.sollavex.model.vo.BaseReturnVO;

/**
 * Answer of CodeService: the return code and the value found.
 */
public class CodeReturnVO extends BaseReturnVO {

    private static final long serialVersionUID = 1L;

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
