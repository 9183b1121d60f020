/*
 * Runs ValidatorImpl on SampleForm for SampleAction's save method and reads the field errors it
 * puts on an ActionSupport. The tests check that good values, and blank values in fields that are
 * not required, give no errors, and that each bad value gives exactly its rule's message. The kind
 * field is checked against code VK, which is inserted before each test and loaded by handing
 * CodeManager the context again.
 */
package vn.co.sollavex.utils.validation;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.opensymphony.xwork2.ActionSupport;

import vn.co.sollavex.test.TestContext;
import vn.co.sollavex.utils.code.CodeManager;
import vn.co.sollavex.utils.resources.ResourceUtil;

/**
 * ValidatorImpl with the rules of sample-rules.xml, loaded by ValidationInitializer.
 */
public class ValidatorTest {

    /** An action whose texts are the labels, as the framework's actions have. */
    private final ActionSupport action = new ActionSupport() {
        private static final long serialVersionUID = 1L;

        @Override
        public String getText(String key) {
            // Field names in the messages are label texts, found through ResourceUtil.
            return ResourceUtil.getLabel(key);
        }
    };

    @Before
    public void codes() {
        TestContext.jdbc().update("DELETE FROM SETTING_CODE_TBL WHERE SETTING_CODE = 'VK'");
        TestContext.jdbc().update("INSERT INTO SETTING_CODE_TBL (SETTING_CODE, LANGUAGE_CODE, SETTING_NAME, SETTING_VALUE)"
                + " VALUES ('VK', '99', 'A', 'Kind A')");
        // Reloading CodeManager makes the new VK row visible to the code rule.
        TestContext.bean(CodeManager.class).setApplicationContext(TestContext.get());
    }

    private Map<String, List<String>> validate(SampleForm form) {
        // The same action is reused across calls, so earlier errors must be cleared first.
        action.clearErrorsAndMessages();
        new ValidatorImpl().validate(form, "SampleAction", "save", action);
        return action.getFieldErrors();
    }

    @Test
    public void goodValuesPassEveryRule() {
        // 2020/02/29 is a real leap day, and A is the one name under VK.
        assertEquals(0, validate(new SampleForm("Lan", "Li", "Boss", "700", "2020/02/29", "A", "1,234.5", "123.45",
                "090-123", "Hue")).size());
        // blank values pass every rule but required
        assertEquals(0, validate(new SampleForm("Lan", "", null, "", "", "", "", "", "", "Hue")).size());
    }

    @Test
    public void badValuesFailEachRuleWithItsMessage() {
        // Each field breaks one rule: an empty name, a one-letter nick, a six-letter title, a
        // four-digit zip, 30 February, an unknown kind B, -12 as amount, 1234.5 where 123.45
        // passes, a space in the phone, and no address.
        Map<String, List<String>> errors = validate(new SampleForm("", "L", "Bosses", "7000", "2020/02/30", "B",
                "-12", "1234.5", "090 123", null));
        assertEquals(Arrays.asList("Name is required."), errors.get("name"));
        assertEquals(Arrays.asList("Nick is shorter than 2."), errors.get("nick"));
        assertEquals(Arrays.asList("Title is longer than 5."), errors.get("title"));
        assertEquals(Arrays.asList("Zip must have 3 characters."), errors.get("zip"));
        assertEquals(Arrays.asList("Birthday is not a date (yyyy/MM/dd)."), errors.get("birthday"));
        assertEquals(Arrays.asList("Kind is not a known code."), errors.get("kind"));
        assertEquals(Arrays.asList("Amount is not a number."), errors.get("amount"));
        assertEquals(Arrays.asList("Price has too many digits."), errors.get("price"));
        assertEquals(Arrays.asList("Phone has a wrong format."), errors.get("phone"));
        assertEquals(Arrays.asList("City is required."), errors.get("address.city"));
        // Ten errors for ten fields, so no rule reports twice.
        assertEquals(10, errors.size());
    }
}
