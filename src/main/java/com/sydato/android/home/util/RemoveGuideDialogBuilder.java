/*
 * Shows a confirmation dialog for removing a home guide. Confirming queues a DeleteGuide job for
 * the matching downloaded guide, and cancelling only dismisses. No state is kept; each call builds
 * a fresh dialog from the given context.
 */
package com.sydato.android.home.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.sydato.android.R;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.network.DeleteGuide;
import com.sydato.android.util.Guide;
import com.sydato.android.util.GuideSet;

public class RemoveGuideDialogBuilder {

    public static void showDialog(final Context context, final HomeGuide guide) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.REMOVE_GUIDE_DIALOG_TITLE)
                .setMessage(R.string.REMOVE_GUIDE_DIALOG_MESSAGE)
                .setPositiveButton(R.string.YES_COMMA_REMOVE, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The HomeGuide id is resolved to the downloaded Guide held by GuideSet,
                        // whose product identifier and guide id feed the delete. The result is
                        // dereferenced directly, so the guide must already be downloaded.
                        Guide downloadedGuide = GuideSet.get().getDownloadedWithId(guide.getId());
                        new DeleteGuide(downloadedGuide.getProductIdentifier(),
                                downloadedGuide.getGuideId(), context).queue();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
