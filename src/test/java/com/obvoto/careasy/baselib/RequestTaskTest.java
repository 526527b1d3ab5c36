/*
 * Sends both HTTP task types at an unreachable address and checks that each gives a failure
 * result. RequestTask reports in its envelope with "result" and "message", and HttpAsyncTask with
 * "success" and "msg". Both carry the same message text.
 */
package com.obvoto.careasy.baselib;

import static org.junit.Assert.assertEquals;

import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.baselib.library.http.HttpAsyncTask;
import com.obvoto.careasy.baselib.library.http.RequestTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

    @Test
    public void anUnreachableServerGivesEachEnvelopeItsFailure() throws Exception {
        // Prepares the backend before the tasks are built; the return value is not used.
        TestSupport.backend();
        final Map<String, Object> plain = new HashMap<>();
        final Map<String, Object> gateway = new HashMap<>();
        RequestTask task = new RequestTask(RuntimeEnvironment.getApplication(), null);
        task.setMode(2);
        task.setCallback((result, params) -> plain.putAll(result));
        // Port 1 on localhost is used as an address that takes no connections.
        task.execute("http://localhost:1/none", new HashMap<String, String>());
        HttpAsyncTask asyncTask = new HttpAsyncTask(RuntimeEnvironment.getApplication(), null);
        asyncTask.setMode(2);
        asyncTask.setCallback(gateway::putAll);
        asyncTask.execute("http://localhost:1/none");
        // Waits until both callbacks have delivered their maps.
        TestSupport.waitFor(() -> !plain.isEmpty() && !gateway.isEmpty());
        assertEquals("fail", plain.get("result"));
        assertEquals("false", gateway.get("success"));
        assertEquals(plain.get("message"), gateway.get("msg"));
    }
}
