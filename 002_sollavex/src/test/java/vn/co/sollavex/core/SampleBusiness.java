/*
 * Targets for the invoker tests: an overloaded pair, a method that changes its argument, and one
 * that always throws.
 */
package vn.co.sollavex.core;

import java.util.List;

import vn.co.sollavex.exception.BusinessException;

/**
 * A caller's business bean, called by Dto.
 */
public class SampleBusiness {

    public String describe(String value) {
        return "text " + value;
    }

    public String describe(Integer value) {
        return "number " + value;
    }

    /**
     * Changes its argument so callers can tell whether they were handed their own list.
     */
    public int addAndCount(List<String> list) {
        list.add("added");
        return list.size();
    }

    public void refuse(String code) throws BusinessException {
        throw new BusinessException(code);
    }
}
