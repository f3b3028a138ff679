package com.sydato.android.util;

import com.sydato.android.rest.model.User;

/**
 * Process-wide runtime state; nothing here is persisted.
 */
public class GlobalsUtil {

    /**
     * The signed-in user, or null when signed out.
     */
    public static User CURRENT_USER;

    /**
     * The open guide, or null when none is open.
     */
    public static Guide GUIDE;

    /**
     * Id and owner id of the open guide, -1 when none is open.
     */
    public static int GUIDE_ID = -1;
    public static long GUIDE_OWNER_ID = -1;

    public static boolean GUIDE_IS_PUBLISHED;

    /**
     * When the open guide was last published, -1 when it never was.
     */
    public static long GUIDE_LAST_PUBLISHED_MILLISECONDS = -1;
}
