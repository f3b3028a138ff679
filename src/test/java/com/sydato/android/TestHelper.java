/*
 * Test steps shared by several tests. install fetches a guide's bundle from the backend server and
 * unpacks it into the guide's bundle root directory. awaitSnackbar polls the window's view tree
 * until a snackbar shows a given string.
 */
package com.sydato.android;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydato.android.persistence.GuideBundle;
import com.sydato.android.util.Zip;
import com.sydato.backend.BackendServer;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.robolectric.RuntimeEnvironment;

import static com.sydato.android.MainLooper.await;

/**
 * Steps several tests share.
 */
public class TestHelper {

    /**
     * Unpacks the stand-in's bundle of the guide into its directory, as a download does.
     */
    public static void install(BackendServer backend, String productIdentifier) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File zip = new File(GuideBundle.getGuideBundleRootDirectory(productIdentifier, context), "bundle.zip");
        // The zip is written inside the bundle root, so Zip.unzip, which extracts next to the
        // archive, fills that same directory before the archive is deleted.
        FileUtils.copyURLToFile(new URL(backend.getUrl() + "/service/v3/guides/" + productIdentifier + "/bundle/"), zip);
        Zip.unzip(zip.getPath());
        zip.delete();
    }

    /**
     * Waits until a snackbar of the activity shows the message.
     */
    public static void awaitSnackbar(Activity activity, int message) {
        String text = activity.getString(message);
        // The view tree is walked again on each poll, so a snackbar that appears later is still
        // found.
        await(() -> snackbarTexts(activity.getWindow().getDecorView(), new ArrayList<>()).contains(text));
    }

    /**
     * Walks the tree depth-first and collects the text of every view with the snackbar text id
     * into one shared list, which contains then matches against whole texts.
     */
    private static List<String> snackbarTexts(View view, List<String> texts) {
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                snackbarTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
