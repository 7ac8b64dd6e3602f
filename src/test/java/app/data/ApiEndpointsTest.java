/*
 * Checks how ApiEndpoints joins the AppConfig server and resource bases with request paths and
 * picture names, swapping those static bases inside each test.
 */
package app.data;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/** The URL rules every request and every picture of the app rest on. */
public class ApiEndpointsTest {
    /**
     * The bases are captured when JUnit builds the instance for each test method, before that test
     * changes them, so restore can put them back.
     */
    private final String server = AppConfig.serverUrl;
    private final String resources = AppConfig.resourceUrl;

    @After
    public void restore() {
        AppConfig.serverUrl = server;
        AppConfig.resourceUrl = resources;
    }

    @Test
    public void resolveUrlJoinsServerAndPathWithOneSlash() {
        AppConfig.serverUrl = "http://host:1/";
        assertEquals("http://host:1/api/account/clearkeyw", ApiEndpoints.clearKeyword());
        AppConfig.serverUrl = "http://host:1";
        assertEquals("http://host:1/api/account/name", ApiEndpoints.accountName());
    }

    @Test
    public void buildUrlPutsFolderAndFileUnderTheResourceServer() {
        AppConfig.resourceUrl = "http://files:2/";
        assertEquals("http://files:2/head/a.jpg!thumb", ApiEndpoints.buildUrl("head/", "a.jpg", "!thumb"));
        // Leading and trailing slashes on folder and file collapse to one, the spaces around "
        // /b.png " are dropped, and a null suffix adds nothing.
        assertEquals("http://files:2/goods/b.png", ApiEndpoints.buildUrl("/goods", " /b.png ", null));
    }

    @Test
    public void buildUrlLeavesFullAddressesAlone() {
        assertEquals("https://cdn/x.jpg", ApiEndpoints.buildUrl("goods", "https://cdn/x.jpg", "!thumb"));
    }
}
