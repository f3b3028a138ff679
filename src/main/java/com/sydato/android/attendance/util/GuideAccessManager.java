/*
 * Asks the invitation service, one guide at a time, whether the current user may open it,
 * remembers each answer in memory and announces it with GuideAccessUpdatedEvent. The one shared
 * instance comes from get(). checkGuideAccess queues the request and its callback edits the
 * granted set, while currentUserHasAccess reads that set for whoever is signed in at the moment of
 * the call. Answers are filed per user, so a grant for one user never opens the guide for another.
 * Nothing is written to storage, so the answers last only as long as the process.
 */
package com.sydato.android.attendance.util;

import com.sydato.android.attendance.event.GuideAccessUpdatedEvent;
import com.sydato.android.attendance.model.GuideAccessResponse;
import com.sydato.android.rest.RetrofitProvider;
import com.sydato.android.rest.model.User;
import com.sydato.android.util.GlobalsUtil;

import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the server's answers on which invite-only guides the signed-in user may open. Without a
 * user, or before the server has answered, a guide counts as closed.
 */
public class GuideAccessManager {

    private static GuideAccessManager instance;

    /**
     * "userId/guideId" of each guide a user was granted.
     */
    private final Set<String> granted = new HashSet<>();

    public static GuideAccessManager get() {
        // Created on first use and kept for the life of the process.
        if (instance == null) {
            instance = new GuideAccessManager();
        }
        return instance;
    }

    /**
     * Asks the server for the signed-in user, then posts GuideAccessUpdatedEvent. Without a user
     * there is nothing to ask; a failed request keeps the earlier answer.
     */
    public void checkGuideAccess(final int guideId) {
        // The user is captured now, so the answer is filed under the user who asked, even if
        // another user signs in before it arrives.
        final User user = GlobalsUtil.CURRENT_USER;
        if (user == null) {
            return;
        }
        RetrofitProvider.newBuilderApi(AttendanceApi.class).getGuideAccess(guideId).enqueue(new Callback<GuideAccessResponse>() {
            @Override
            public void onResponse(Call<GuideAccessResponse> call, Response<GuideAccessResponse> response) {
                if (response.isSuccessful()) {
                    // A denial removes an earlier grant, so access that was taken away closes the
                    // guide again.
                    if (response.body().hasAccess) {
                        granted.add(key(user, guideId));
                    } else {
                        granted.remove(key(user, guideId));
                    }
                    // A non-2xx status leaves the set alone and posts nothing, just as a failure
                    // does, so listeners hear nothing for that check.
                    new GuideAccessUpdatedEvent().post();
                }
            }

            @Override
            public void onFailure(Call<GuideAccessResponse> call, Throwable t) {
            }
        });
    }

    public boolean currentUserHasAccess(int guideId) {
        return GlobalsUtil.CURRENT_USER != null && granted.contains(key(GlobalsUtil.CURRENT_USER, guideId));
    }

    /**
     * User 7 and guide 42 give "7/42".
     */
    private static String key(User user, int guideId) {
        return user.getId() + "/" + guideId;
    }
}
