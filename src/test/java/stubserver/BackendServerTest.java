/*
 * Checks the backend stub's WeChat login through the app's own ServerApi. A new code creates an
 * account with a user name, a password and an empty group id. Logging in again with the same code
 * gives the same user name and uid, and a different code gives a different account.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.telvato.server.ServerApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {
    /**
     * JUnit makes a new instance for each test, so each test starts its own server, which tearDown
     * stops.
     */
    private final BackendServer server = BackendServer.startWithProxy();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void weChatLoginMakesAnAccountAndLogsItInAgain() throws Exception {
        JSONObject first = new JSONObject(ServerApi.loginWeChat2("code-1"));
        assertEquals(0, first.getInt("errcode"));
        assertTrue(first.getString("username").length() > 0);
        assertTrue(first.getString("password").length() > 0);
        // The group id stays empty until a toy is bound to the account, as WifiSetupTest's
        // bind-then-login steps show.
        assertEquals("", first.getString("groupid"));

        JSONObject again = new JSONObject(ServerApi.loginWeChat2("code-1"));
        assertEquals(first.getString("username"), again.getString("username"));
        assertEquals(first.getInt("uid"), again.getInt("uid"));

        JSONObject other = new JSONObject(ServerApi.loginWeChat2("code-2"));
        assertNotEquals(first.getString("username"), other.getString("username"));
    }
}
