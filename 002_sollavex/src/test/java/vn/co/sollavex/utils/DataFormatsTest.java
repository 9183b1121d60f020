/*
 * Exercises the static helpers for JSON, XML, Excel, database loading, class and resource loading,
 * and web session data, against fixtures in src/test/resources and the test database. The Excel
 * and database test loads items.xls into two tables it creates. The web test sets the thread and
 * XWork contexts that the helpers read.
 */
package vn.co.sollavex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.sql.Connection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.FormulaError;
import org.dbunit.dataset.IDataSet;
import org.json.JSONObject;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import com.opensymphony.xwork2.ActionContext;

import vn.co.sollavex.common.Constants;
import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.test.TestContext;
import vn.co.sollavex.utils.context.ThreadContext;

/**
 * JsonUtil, XmlUtil, ExcelUtil, DBUtil, ClassUtil and WebUtil.
 */
public class DataFormatsTest {

    /**
     * Relative to the working directory, so tests must run from the project root.
     */
    private static final String XLS = new File("src/test/resources/items.xls").getPath();

    @Test
    public void jsonPathReads() {
        String json = "{\"order\":{\"customer\":{\"name\":\"Lan\"},\"lines\":[{\"sku\":\"A1\"}],\"tables\":12}}";
        assertEquals("Lan", JsonUtil.getJsonProperty(json, "order.customer.name"));
        // A number comes back as its text and a missing key as an empty string, while a missing
        // object is null.
        assertEquals("12", JsonUtil.getJsonProperty(json, "order.tables"));
        assertEquals("", JsonUtil.getJsonProperty(json, "order.customer.phone"));
        assertEquals("A1", JsonUtil.getJsonArray(json, "order.lines").getJSONObject(0).getString("sku"));
        assertNull(JsonUtil.getJsonObject(json, "order.nothing"));
        JSONObject order = JsonUtil.getJsonObject(json, "order");
        // append creates the tags array when it is absent and adds new to it; put sets a plain
        // value.
        JsonUtil.append(order, "tags", "new");
        JsonUtil.put(order, "state", "open");
        assertEquals("new", order.getJSONArray("tags").getString(0));
        assertEquals("open", order.getString("state"));
    }

    @Test
    public void xmlParseAndNodeReads() {
        Document doc = XmlUtil.newDocument("<shop><item id=\"7\"><name>Pear</name></item></shop>");
        Node shop = XmlUtil.getRootNode(doc);
        assertEquals("shop", shop.getNodeName());
        Node name = XmlUtil.findFirstNode(shop, new String[] {"item", "name"});
        assertEquals("Pear", XmlUtil.getNodeText(name));
        // #text steps to the text child and @id to an attribute; an absent attribute gives null.
        assertEquals("Pear", XmlUtil.findFirstNode(shop, new String[] {"item", "name", "#text"}).getNodeValue());
        assertEquals("7", XmlUtil.findFirstNode(shop, new String[] {"item", "@id"}).getNodeValue());
        assertNull(XmlUtil.findFirstNode(shop, new String[] {"item", "@code"}));
        assertEquals("7", XmlUtil.getNodeAttributeValue(XmlUtil.findFirstNode(shop, new String[] {"item"}), "id"));
        // Unclosed markup gives null instead of an exception.
        assertNull(XmlUtil.newDocument("<shop>"));
    }

    @Test
    public void excelReadAndDbunitLoad() throws Exception {
        assertEquals(Arrays.asList("TEST_ITEM", "TEST_ITEM_PRICE"), ExcelUtil.getAllSheetName(XLS));
        HSSFSheet sheet = ExcelUtil.getSheet(XLS, "TEST_ITEM");
        // Arguments are row then column: the header at row 0, column 1 reads NAME, a number reads
        // 2.0, and an empty cell gives an empty string.
        assertEquals("NAME", ExcelUtil.getCellValue(sheet, 0, 1));
        assertEquals("2.0", ExcelUtil.getCellValue(sheet, 2, 0));
        assertEquals("", ExcelUtil.getCellValue(sheet, 2, 5));
        // a formula's last result, a boolean and an error value
        HSSFRow row = new HSSFWorkbook().createSheet().createRow(0);
        row.createCell(0).setCellFormula("1+1");
        // The cached result of 1+1 is what cellToString shows, as 2.0.
        row.getCell(0).setCellValue(2);
        row.createCell(1).setCellValue(true);
        row.createCell(2).setCellErrorValue(FormulaError.DIV0.getCode());
        assertEquals(Arrays.asList("2.0", "true", "#DIV/0!"), Arrays.asList(ExcelUtil.cellToString(row.getCell(0)),
                ExcelUtil.cellToString(row.getCell(1)), ExcelUtil.cellToString(row.getCell(2))));

        TestContext.jdbc().execute("CREATE TABLE IF NOT EXISTS TEST_ITEM (ID INT PRIMARY KEY, NAME VARCHAR(50))");
        TestContext.jdbc().execute("CREATE TABLE IF NOT EXISTS TEST_ITEM_PRICE (ITEM_ID INT PRIMARY KEY, PRICE DECIMAL(10,2))");
        // Row 9 exists before loading, yet only apple and pear remain afterwards, so insertData
        // replaces the tables' contents.
        TestContext.jdbc().update("INSERT IGNORE INTO TEST_ITEM VALUES (9, 'old')");
        Connection connection = TestContext.bean("targetDataSource", DataSource.class).getConnection();
        try {
            DBUtil.insertData(connection, XLS);
        } finally {
            connection.close();
        }
        // a commit that fails is not taken as saved
        connection = TestContext.bean("targetDataSource", DataSource.class).getConnection();
        // Committing on a closed connection must raise SystemException rather than pass silently.
        DBUtil.setAutoCommit(connection, false);
        connection.close();
        try {
            DBUtil.commit(connection);
            fail();
        } catch (SystemException expected) {
        }
        assertEquals(Arrays.asList("apple", "pear"),
                TestContext.jdbc().queryForList("SELECT NAME FROM TEST_ITEM ORDER BY ID", String.class));
        // Delta 0, so the stored decimal must read back as exactly 2.5.
        assertEquals(2.5, TestContext.jdbc().queryForObject("SELECT PRICE FROM TEST_ITEM_PRICE", Double.class), 0);
        // Reads the workbook as a DbUnit data set, with TEST_ITEM taken from its sheet.
        IDataSet dataSet = DBUtil.selectAllData(XLS);
        assertEquals(2, dataSet.getTable("TEST_ITEM").getRowCount());
    }

    @Test
    public void classAndResourceLoading() throws Exception {
        // createInstances keeps one instance per name, so two names give size 2.
        assertEquals(HashMap.class, ClassUtil.createInstance("java.util.HashMap").getClass());
        assertEquals(2, ClassUtil.createInstances(new String[] {"java.util.HashMap", "java.util.ArrayList"}).size());
        assertEquals(String.class, ClassUtil.createClassForName("java.lang.String"));
        assertTrue(ClassUtil.getResource("global.properties") != null);
        assertTrue(ClassUtil.getResourceAsStream("global.properties").read() > 0);
        // A missing resource gives null rather than an exception.
        assertNull(ClassUtil.getResource("no-such.properties"));
    }

    @Test
    public void webHelpers() {
        Set<Character> letters = new HashSet<Character>();
        // From 2000 draws all 26 letters, Y and Z included, must appear, so the last letters of
        // the range are reachable.
        for (char c : WebUtil.generateRandomCharactor(2000).toCharArray()) {
            letters.add(c);
        }
        assertEquals(26, letters.size());
        assertTrue(letters.contains('Y') && letters.contains('Z'));

        ThreadContext.getSessionThreadContext().put(Constants.CONTEXT_PATH, "/shop");
        assertEquals("/shop", WebUtil.getContextPath());
        // The root path is read from the SOLLAVEX.root system property.
        System.setProperty("SOLLAVEX.root", "/srv/shop");
        assertEquals("/srv/shop", WebUtil.getRootPath());

        // Session helpers need an XWork ActionContext with a session map; it is reset to null
        // afterwards so later tests start without one.
        ActionContext.setContext(new ActionContext(new HashMap<String, Object>()));
        ActionContext.getContext().setSession(new HashMap<String, Object>());
        WebUtil.setSessionValue("cart", 3);
        assertEquals(3, WebUtil.getSessionValue("cart"));
        ActionContext.setContext(null);
    }
}
