/*
 * Checks that a VelocityEngine whose only resource loader is DFWStringResourceLoader treats the
 * template name as the template text, so getTemplate compiles the string it is given and merge
 * renders it.
 */
package vn.co.sollavex.utils.resources;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.junit.Test;

public class VelocityTest {

    @Test
    public void rendersATemplateGivenAsAString() throws Exception {
        VelocityEngine engine = new VelocityEngine();
        engine.setProperty("resource.loader", "string");
        engine.setProperty("string.resource.loader.class", DFWStringResourceLoader.class.getName());
        // UTF-8 input keeps the à of the template intact in the output.
        engine.setProperty("input.encoding", "UTF-8");
        engine.init();
        VelocityContext context = new VelocityContext();
        context.put("name", "Lan");
        context.put("count", 3);
        StringWriter out = new StringWriter();
        // count is 3, which is above 1, so the #if branch prints "3 orders".
        engine.getTemplate("Xin chào $name, you have #if($count > 1)$count orders#else one order#end.").merge(context, out);
        assertEquals("Xin chào Lan, you have 3 orders.", out.toString());
    }
}
