package com.sydato.android.util;

import android.content.Context;

import com.sydato.android.messaging.event.CurrentUserUpdatedEvent;
import com.sydato.android.model.UserSignInResponse;
import com.sydato.android.persistence.SessionState;

/**
 * Changes of the app's signed-in state.
 */
public class AppStateUtil {

    /**
     * True the first time the app asks after its install, false ever after.
     */
    public static boolean isFirstLaunch(Context context) {
        return Util.doOnce("FIRST_LAUNCH", context);
    }

    /**
     * Stores the token and the user as the session, makes the user the current one and tells the
     * views that show it.
     */
    public static void onUserSignedIn(UserSignInResponse.Data data, Context context) {
        SessionState session = SessionState.getInstance(context);
        session.setData(data.getJwt());
        session.setUser(data.getUser());
        GlobalsUtil.CURRENT_USER = data.getUser();
        new CurrentUserUpdatedEvent().post();
    }
}
