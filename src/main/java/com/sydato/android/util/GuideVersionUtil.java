package com.sydato.android.util;

import android.content.Context;

import com.sydato.android.R;
import com.sydato.android.home.model.HomeGuide;

public class GuideVersionUtil {

    /**
     * True when the guide needs a newer bundle format than this app's gb_version, the rule a
     * download also checks.
     */
    public static boolean needsAppUpgrade(Context context, HomeGuide guide) {
        return guide.getMinAppVersionAndroid() > context.getResources().getInteger(R.integer.gb_version);
    }
}
