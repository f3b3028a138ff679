/*
 * Parses a URI string into a guide id plus the original text; only parse sets the public fields.
 */
package com.sydato.android.controller.urilauncher;

import android.content.Context;
import android.net.Uri;

import com.sydato.android.R;

import java.util.List;

/**
 * A guide's URI, <app_scheme>://guide/<id> or gb://guide/<id>, and the guide id it names.
 */
public class GuideUri {

    public int guideId;
    public String guideUri;

    /**
     * Null when uri is not a guide URI.
     */
    public static GuideUri parse(String uri, Context context) {
        Uri parsed = Uri.parse(uri);
        String scheme = parsed.getScheme();
        List<String> path = parsed.getPathSegments();
        if (!(context.getString(R.string.app_scheme).equals(scheme) || "gb".equals(scheme))
                || !"guide".equals(parsed.getHost()) || path.size() != 1 || !path.get(0).matches("\\d{1,9}")) {
            return null;
        }
        GuideUri guideUri = new GuideUri();
        guideUri.guideId = Integer.parseInt(path.get(0));
        guideUri.guideUri = uri;
        return guideUri;
    }
}
