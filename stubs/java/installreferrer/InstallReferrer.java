package installreferrer;

import android.content.Context;

/**
 * A stand-in for the install-referrer service of the app store, which tells a newly installed app
 * the link that led to its install (a deferred deep link). It answers none unless a test or a run
 * sets a link.
 */
public class InstallReferrer {

    private static String link;

    /**
     * The link the app was installed from, or null.
     */
    public static String get(Context context) {
        // Context ignored; the store's referrer client connects through it.
        return link;
    }

    public static void set(String installLink) {
        link = installLink;
    }
}
