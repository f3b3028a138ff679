package com.sydato.android.network;

import com.sydato.android.model.UserSignInResponse;
import com.sydato.android.rest.RetrofitProvider;
import com.sydato.android.util.AppStateUtil;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.backend.BackendServer;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {

    @Test
    public void theSignedInSessionOpensAnInviteOnlyBundle() throws Exception {
        BackendServer server = BackendServer.start(0);
        String bundle = server.getUrl() + "/service/v3/guides/com.sydato.guide.acmeretreat2027/bundle/";
        try {
            try {
                new Connection(bundle).open();
                fail("signed out");
            } catch (IOException expected) {
            }

            AppStateUtil.onUserSignedIn(RetrofitProvider.getGson().fromJson(
                    "{\"jwt\":\"ada-token\",\"user\":{\"id\":501}}", UserSignInResponse.Data.class),
                    RuntimeEnvironment.getApplication());
            Connection connection = new Connection(bundle);
            connection.open().close();
            assertTrue(connection.getSize() > 0);
        } finally {
            GlobalsUtil.CURRENT_USER = null;
            server.stop();
        }
    }
}
