/*
 * Calls the example's code service through CXF client proxies over SOAP and an xformat binding,
 * and calls its business tier through four remoting invokers, all against the one shared
 * ExampleServer. Each test starts from one known row (EXS, 99, N1, V1) set with plain SQL. Each
 * test also drains the captured log before acting, so only its own lines are checked. dumps turns
 * each operation.log message dump into one line, and checkDumps expects one inbound request and
 * one outbound reply per call.
 */
package vn.co.sollavex.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static vn.co.sollavex.example.ExampleServer.sql;

import java.util.ArrayList;
import java.util.List;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.InitializingBean;

import vn.co.sollavex.core.Dto;
import vn.co.sollavex.exception.BusinessException;
import vn.co.sollavex.model.vo.BaseInputSearchVO;
import vn.co.sollavex.model.vo.BaseReturnVO;
import vn.co.sollavex.model.vo.PrimaryEntity;
import vn.co.sollavex.remoting.BasicRemotingBusinessInvoker;
import vn.co.sollavex.remoting.BurlapRemotingBusinessInvoker;
import vn.co.sollavex.remoting.HessianRemotingBusinessInvoker;
import vn.co.sollavex.remoting.HttpRemotingBusinessInvoker;
import vn.co.sollavex.remoting.RmiRemotingBusinessInvoker;
import vn.co.sollavex.utils.code.entity.CodeTblPrimaryEntity;
import vn.co.sollavex.utils.context.ThreadContext;
import vn.co.sollavex.utils.log.LogMark;

/**
 * The example's web services and its business tier called from remote clients.
 */
public class ExampleServicesTest {

    /**
     * Deleting first keeps the setup repeatable when a row is left from an earlier run; the last
     * takeLog drops the lines from server start and from these statements.
     */
    @Before
    public void rows() throws Exception {
        ExampleServer.base();
        sql("DELETE FROM SETTING_CODE_TBL WHERE SETTING_CODE = 'EXS'");
        sql("INSERT INTO SETTING_CODE_TBL (SETTING_CODE, LANGUAGE_CODE, SETTING_NAME, SETTING_VALUE) VALUES ('EXS', '99', 'N1', 'V1')");
        ExampleServer.takeLog();
    }

    @After
    public void unbind() {
        ThreadContext.setRequestThreadContext(null);
        ThreadContext.setSessionThreadContext(null);
    }

    /**
     * A null binding keeps CXF's default SOAP binding; the address is relative to the app's base,
     * e.g. base plus services/soap/code.
     */
    private static CodeService client(String address, String binding) throws Exception {
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.setServiceClass(CodeService.class);
        factory.setAddress(ExampleServer.base() + address);
        if (binding != null) {
            factory.setBindingId(binding);
        }
        return (CodeService) factory.create();
    }

    /** The dumps written since the last call, as "Type|Direction|Source>Destination|message". */
    private static List<String> dumps() {
        List<String> out = new ArrayList<String>();
        for (String line : ExampleServer.takeLog()) {
            // Only operation.log lines that hold a message dump count; each is one multi-line
            // event.
            if (line.startsWith("operation.log ") && line.contains("[Message Dump]")) {
                String[] parts = line.split("\n");
                out.add(parts[1].substring(6) + "|" + parts[6].substring(11) + "|" + parts[7].substring(8) + ">"
                        + parts[8].substring(13) + "|" + line.substring(line.indexOf("Message: ")).replaceAll("\\s+", " "));
            }
        }
        return out;
    }

    private static void checkDumps(String type) {
        List<String> dumps = dumps();
        assertEquals(dumps.toString(), 2, dumps.size());
        assertTrue(dumps.get(0), dumps.get(0).startsWith(type + "|InBound|Client>Server|"));
        assertTrue(dumps.get(0), dumps.get(0).contains("<code>EXS</code>"));
        assertTrue(dumps.get(1), dumps.get(1).startsWith(type + "|OutBound|Server>Client|"));
        assertTrue(dumps.get(1), dumps.get(1).contains("V1"));
    }

    @Test
    public void soapCallAnswersAndIsDumped() throws Exception {
        CodeReturnVO answer = (CodeReturnVO) client("services/soap/code", null).findValue("EXS", "N1");
        assertEquals("000000", answer.getReturnCode());
        assertEquals("V1", answer.getValue());
        checkDumps("SOAP");
    }

    @Test
    public void restCallAnswersAndIsDumped() throws Exception {
        CodeReturnVO answer = (CodeReturnVO) client("services/rest/code", "http://cxf.apache.org/bindings/xformat")
                .findValue("EXS", "N1");
        assertEquals("V1", answer.getValue());
        checkDumps("REST");
    }

    /**
     * N9 has no row, yet the call returns normally: the failure comes back inside the answer as
     * code 999999 with a message naming the missing code.
     */
    @Test
    public void failingOperationAnswers999999() throws Exception {
        BaseReturnVO answer = client("services/soap/code", null).findValue("EXS", "N9");
        assertEquals("999999", answer.getReturnCode());
        assertTrue(answer.getReturnMessage(), answer.getReturnMessage().contains("No code EXS / N9"));
    }

    /**
     * Describes a call to CodeTblBusiness as a method name plus matching arrays of argument types
     * and values; a null type means a call without arguments, so both arrays are empty.
     */
    private static Dto dto(String method, Class<?> type, Object argument) {
        Dto dto = new Dto();
        dto.setBusinessObjectName(CodeTblBusiness.class);
        dto.setBusinessMethodName(method);
        dto.setBusinessArgumentTypes(type == null ? new Class[0] : new Class[] {type});
        dto.setBusinessArguments(type == null ? new Object[0] : new Object[] {argument});
        return dto;
    }

    @Test
    public void businessCallsThroughEachRemoteInvoker() throws Exception {
        String base = ExampleServer.base();
        String[] urls = {base + "remoting/httpInvoker", base + "remoting/hessian", base + "remoting/burlap",
                "rmi://127.0.0.1:1199/BusinessExecuteService"};
        BasicRemotingBusinessInvoker[] invokers = {new HttpRemotingBusinessInvoker(), new HessianRemotingBusinessInvoker(),
                new BurlapRemotingBusinessInvoker(), new RmiRemotingBusinessInvoker()};
        for (int i = 0; i < invokers.length; i++) {
            BasicRemotingBusinessInvoker invoker = invokers[i];
            // setServiceUrl is found by reflection so that one loop serves all four invoker
            // classes; afterPropertiesSet then runs the initialisation Spring would run after
            // setting properties.
            invoker.getClass().getMethod("setServiceUrl", String.class).invoke(invoker, urls[i]);
            ((InitializingBean) invoker).afterPropertiesSet();
            String name = invoker.getClass().getSimpleName();

            // The context is reset before each invoker and given division 7. The performance.log
            // line sought below must carry that 7, which holds only if the context travelled with
            // the call.
            ThreadContext.setRequestThreadContext(null);
            ThreadContext.getRequestThreadContext().put("process.division", "7");
            ExampleServer.takeLog();
            BaseInputSearchVO input = (BaseInputSearchVO) invoker.invoke(dto("initForSearch", null, null)).getBusinessResult();
            assertEquals(name, "10", input.getRows());
            // the server saw the caller's context, and the caller gets the server's back
            String mark = LogMark.getLogMark();
            boolean seen = false;
            for (String line : ExampleServer.takeLog()) {
                // The mark is read on the client after the call, so the server's line must show
                // that same mark and also name the method.
                seen |= line.startsWith("performance.log |" + mark + "|7|") && line.contains("initForSearch");
            }
            assertTrue(name, seen);

            // A key with no row: deleteObject fails on every transport with business code E000002,
            // which must reach the client as a BusinessException.
            CodeTblPrimaryEntity missing = new CodeTblPrimaryEntity();
            missing.setSettingCode("EXS");
            missing.setLanguageCode("99");
            missing.setSettingName("N9");
            try {
                invoker.invoke(dto("deleteObject", PrimaryEntity.class, missing));
                fail(name);
            } catch (BusinessException ex) {
                assertEquals(name, "E000002", ex.getMessageCode());
            }
        }
    }
}
