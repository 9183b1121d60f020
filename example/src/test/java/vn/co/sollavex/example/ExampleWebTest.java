/*
 * Drives the example web app with plain HTTP form POSTs, as a browser would, against the shared
 * ExampleServer. Each test checks both the JSON answers and the rows read back with sql. All rows
 * use setting code EXW, which is cleared before each test so every test starts with none. post
 * keeps the cache headers of the last response in a field that the tests read right after the
 * call.
 */
package vn.co.sollavex.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.co.sollavex.example.ExampleServer.sql;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/**
 * The example web app called over HTTP as a browser would.
 */
public class ExampleWebTest {

    private String headers;

    /**
     * Needs no running server; post starts it through base on first use.
     */
    @Before
    public void clean() throws Exception {
        sql("DELETE FROM SETTING_CODE_TBL WHERE SETTING_CODE = 'EXW'");
    }

    /** POSTs the form (name, value, ...) to the action and answers the body. */
    private String post(String action, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // form holds name, value pairs, so an odd count throws on the last name. Only values are
        // URL-encoded, while names such as input.listCondition[0].column are sent as given.
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(ExampleServer.base() + action).openConnection();
        // With output enabled, HttpURLConnection sends the request as a POST.
        http.setDoOutput(true);
        OutputStream out = http.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        // Any other status fails here, before the body is read.
        assertEquals(200, http.getResponseCode());
        headers = http.getHeaderField("Cache-Control") + "|" + http.getHeaderField("Pragma") + "|" + http.getHeaderField("Expires");
        InputStream in = http.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The body is read byte by byte to the end and only then decoded as UTF-8, so multibyte
        // characters are never split.
        for (int b = in.read(); b >= 0; b = in.read()) {
            bytes.write(b);
        }
        return bytes.toString("UTF-8");
    }

    /**
     * Always code EXW and language 99; actionType SUBMIT makes the action save, while the same
     * action without it only loads a row.
     */
    private String create(String name, String value, String order) throws Exception {
        return post("codeCreate.action", "actionType", "SUBMIT", "input.settingCode", "EXW", "input.languageCode", "99",
                "input.settingName", name, "input.settingValue", value, "input.orderId", order);
    }

    @Test
    public void pageActionWithCacheHeadersRequestDumpAndContext() throws Exception {
        ExampleServer.base();
        ExampleServer.takeLog();
        // The password value must appear only masked as *** in the request dump, while q is shown
        // in full.
        assertTrue(post("index.action", "q", "dump-me", "password", "s3cret").contains("<h1>Code table</h1>"));
        assertEquals("no-cache, no-store|no-cache|Thu, 01 Jan 1970 00:00:00 GMT", headers);
        boolean dumped = false;
        for (String line : ExampleServer.takeLog()) {
            // the request context set up by ContextFilter gives the division 1
            dumped |= line.startsWith("application.log |") && line.contains("|1|")
                    && line.contains("Parameter :q:[dump-me]") && line.contains("Parameter :password:***")
                    && !line.contains("s3cret") && line.contains("Locales            :[" + Locale.getDefault() + "]");
        }
        assertTrue(dumped);
    }

    @Test
    public void createUpdateAndDeleteRows() throws Exception {
        JSONObject created = new JSONObject(create("N1", "V1", "1"));
        assertEquals(true, created.getBoolean("success"));
        assertEquals("The code was created.", created.getString("messageSuccess"));
        assertEquals("V1", created.getJSONObject("data").getString("settingValue"));
        assertEquals("V1", sql("SELECT SETTING_VALUE FROM SETTING_CODE_TBL WHERE SETTING_CODE = 'EXW'"));
        assertTrue(headers.startsWith("no-cache, no-store|"));

        // Without actionType the update action only loads the row and answers its fields at the
        // top level of the JSON.
        JSONObject loaded = new JSONObject(post("codeUpdate.action", "input.settingCode", "EXW", "input.languageCode",
                "99", "input.settingName", "N1"));
        assertEquals("V1", loaded.getString("settingValue"));
        // settingValue is not sent, yet the row keeps V1 and gains alias A1, so fields left out of
        // the form stay as stored.
        JSONObject updated = new JSONObject(post("codeUpdate.action", "actionType", "SUBMIT", "input.settingCode", "EXW",
                "input.languageCode", "99", "input.settingName", "N1", "input.alias1", "A1"));
        assertEquals("The code was updated.", updated.getString("messageSuccess"));
        assertEquals("V1|A1", sql("SELECT CONCAT(SETTING_VALUE, '|', ALIAS1) FROM SETTING_CODE_TBL WHERE SETTING_CODE = 'EXW'"));

        JSONObject deleted = new JSONObject(post("codeDelete.action", "input.settingCode", "EXW", "input.languageCode", "99",
                "input.settingName", "N1"));
        assertEquals(true, deleted.getBoolean("success"));
        assertEquals("The code was deleted.", deleted.getString("message"));
        // sql answers null when no row matches, which shows the row is gone.
        assertEquals(null, sql("SELECT SETTING_VALUE FROM SETTING_CODE_TBL WHERE SETTING_CODE = 'EXW'"));
    }

    @Test
    public void pagedSortedSearch() throws Exception {
        create("N1", "V1", "1");
        create("N2", "V2", "2");
        create("N3", "V3", "3");
        // Page 1 with 2 rows, sorted by orderId descending: of three rows with orders 1, 2 and 3,
        // the page holds N3 then N2, while totalRecord still counts all 3.
        JSONObject page = new JSONObject(post("codeSearch.action", "actionType", "SUBMIT",
                "input.listCondition[0].column", "SETTING_CODE", "input.listCondition[0].value", "EXW",
                "input.page", "1", "input.rows", "2", "sort", "orderId", "dir", "DESC"));
        assertEquals(3, page.getInt("totalRecord"));
        assertEquals(2, page.getJSONArray("listData").length());
        assertEquals("N3", page.getJSONArray("listData").getJSONObject(0).getString("settingName"));
        assertEquals("N2", page.getJSONArray("listData").getJSONObject(1).getString("settingName"));
    }

    @Test
    public void businessErrorAnswersTheErrorJson() throws Exception {
        create("N1", "V1", "1");
        // A second create with the same code, language and name fails with E000001, and controlId
        // names the form field behind the error.
        JSONObject error = new JSONObject(create("N1", "V2", "2"));
        assertEquals(false, error.getBoolean("success"));
        assertEquals("E000001", error.getJSONObject("data").getString("code"));
        assertEquals("input.settingName", error.getJSONObject("data").getString("controlId"));
        assertEquals("The code EXW / N1 exists already.", error.getJSONObject("data").getString("message"));
    }
}
