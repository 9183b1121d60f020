/*
 * Drives IBusinessInvoker from the test context with Dto requests naming SampleBusiness. It checks
 * that arguments arrive as copies, that overloads resolve by the declared parameter type, and that
 * a BusinessException comes back unwrapped.
 */
package vn.co.sollavex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import vn.co.sollavex.exception.BusinessException;
import vn.co.sollavex.test.TestContext;

public class BusinessInvokerTest {

    /**
     * Builds a one-argument call on SampleBusiness; the declared type is what tells overloads such
     * as describe apart.
     */
    private static Dto dto(String method, Class<?> type, Object argument) {
        Dto dto = new Dto();
        dto.setBusinessObjectName(SampleBusiness.class);
        dto.setBusinessMethodName(method);
        dto.setBusinessArgumentTypes(new Class[] {type});
        dto.setBusinessArguments(new Object[] {argument});
        return dto;
    }

    @Test
    public void invokeCallsTheBusinessMethodByValue() throws Exception {
        IBusinessInvoker invoker = TestContext.bean(IBusinessInvoker.class);
        List<String> list = new ArrayList<String>();
        list.add("first");
        Dto sent = dto("addAndCount", List.class, list);
        // addAndCount adds one item and returns 2, yet the caller's list still has 1 and the sent
        // Dto has no result, so the method saw copies of both.
        Dto result = invoker.invoke(sent);
        assertEquals(2, result.getBusinessResult());
        assertEquals(1, list.size());
        assertEquals(null, sent.getBusinessResult());
    }

    @Test
    public void invokeTellsOverloadsApart() throws Exception {
        IBusinessInvoker invoker = TestContext.bean(IBusinessInvoker.class);
        assertEquals("text 7", invoker.invoke(dto("describe", String.class, "7")).getBusinessResult());
        assertEquals("number 7", invoker.invoke(dto("describe", Integer.class, 7)).getBusinessResult());
    }

    @Test
    public void businessExceptionReachesTheCallerAsItIs() throws Exception {
        try {
            // refuse throws a BusinessException with the given code, which must arrive unchanged.
            TestContext.bean(IBusinessInvoker.class).invoke(dto("refuse", String.class, "E0099"));
            fail();
        } catch (BusinessException ex) {
            assertEquals("E0099", ex.getMessageCode());
        }
    }
}
