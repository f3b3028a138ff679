/*
 * Shows an invite-only guide's card and waits for the server to let the signed-in user open it.
 * The owner passes in the details, URI, download method, category and code, then calls
 * setInitialState. setGuideDetails must come first, because both the check and the event handler
 * read the guide's id. setInitialState registers this view on the default EventBus and asks
 * GuideAccessManager to check the guide. Each GuideAccessUpdatedEvent then re-reads the manager's
 * answer, and a grant opens the details screen and asks for the card to close. Detaching from the
 * window unregisters the view, so an answer that arrives later starts no screen.
 */
package com.sydato.android.attendance.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.app.activity.discovery.download.DownloadDetailsActivity;
import com.sydato.android.attendance.event.CloseGuideInviteEvent;
import com.sydato.android.attendance.event.GuideAccessUpdatedEvent;
import com.sydato.android.attendance.util.GuideAccessManager;
import com.sydato.android.home.view.GuideIconView;
import com.sydato.android.model.GuideDetails;

import de.greenrobot.event.EventBus;

/**
 * The invite card of an invite-only guide: its icon and name, with the invite-only message. Once
 * the server grants the signed-in user access, it goes on to the guide's details screen; closing
 * it posts CloseGuideInviteEvent.
 */
public class GuideInviteView extends LinearLayout {

    private final GuideIconView icon;
    private final TextView title;

    private GuideDetails guideDetails;
    private String gbUrl;
    private String downloadMethod;
    private String category;
    private String code;

    public GuideInviteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_invite_content, this);
        icon = findViewById(R.id.guideImage);
        title = findViewById(R.id.guideTitle);
        findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button only posts the event; the view does not remove itself, so
                // whoever receives the event must hide it.
                new CloseGuideInviteEvent().post();
            }
        });
    }

    public void setGuideDetails(GuideDetails guideDetails) {
        this.guideDetails = guideDetails;
        title.setText(guideDetails.getName());
        // A raw icon fills the tile; the standard icon sits in a frame.
        boolean raw = guideDetails.getIconRaw() != null && !guideDetails.getIconRaw().isEmpty();
        icon.setImageHasFrame(!raw);
        // An empty raw icon counts as none: an iconRaw of "" gives the framed standard icon.
        icon.setImageSet(raw ? guideDetails.getIconRaw() : guideDetails.getIcon());
    }

    /**
     * The guide's URI, handed on to the details screen as the URI it was opened from.
     */
    public void setGbUrl(String gbUrl) {
        this.gbUrl = gbUrl;
    }

    public void setDownloadMethod(String downloadMethod) {
        this.downloadMethod = downloadMethod;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * The redeem code the guide was found with, if any.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Asks the server whether the user may open the guide; the answer comes as a
     * GuideAccessUpdatedEvent.
     */
    public void setInitialState() {
        EventBus.getDefault().register(this);
        GuideAccessManager.get().checkGuideAccess(guideDetails.getId().intValue());
    }

    /**
     * EventBus delivers this on the main thread because of the method name. The event is posted
     * after any guide's check, so the handler asks about this guide itself; a denial or a missing
     * answer leaves the card showing.
     */
    public void onEventMainThread(GuideAccessUpdatedEvent event) {
        if (GuideAccessManager.get().currentUserHasAccess(guideDetails.getId().intValue())) {
            openDetails();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Guarded because setInitialState may never have run for this view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    private void openDetails() {
        // With a redeem code, the makeIntent that takes the code is used, and no category goes
        // along. Without one (null or empty), the version with the category is used.
        Intent intent = TextUtils.isEmpty(code)
                ? DownloadDetailsActivity.makeIntent(getContext(), guideDetails, downloadMethod, category, null, false)
                : DownloadDetailsActivity.makeIntent(code, getContext(), guideDetails, downloadMethod, null, false);
        // The URI goes along as an extra in both cases.
        intent.putExtra(DownloadDetailsActivity.URI, gbUrl);
        getContext().startActivity(intent);
        // The same event as the close button, so the card goes away once the details screen is
        // started.
        new CloseGuideInviteEvent().post();
    }
}
