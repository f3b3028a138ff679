/*
 * Base feed view for one guide. bindObject fills the title, icon, subtitle text and subtitle icon,
 * then asks subclasses to refresh the pill and sets the saved checkmark. While attached to a
 * window the view is registered on the default EventBus. Access and user events then refresh the
 * pill and checkmark, and download events drive the progress bar of a guide that was bound as
 * downloading. Taps go through presentDetailsView, which picks a screen or dialog from saved
 * state, app version, invite access and login; long presses offer removal of saved guides.
 */
package com.sydato.android.home.feed.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydato.android.R;
import com.sydato.android.app.activity.discovery.download.DownloadDetailsActivity;
import com.sydato.android.attendance.activity.GuideInviteActivity;
import com.sydato.android.attendance.event.GuideAccessUpdatedEvent;
import com.sydato.android.attendance.ui.LoginRequiredDialogBuilder;
import com.sydato.android.attendance.util.GuideAccessManager;
import com.sydato.android.controller.urilauncher.UriLauncher;
import com.sydato.android.home.model.Address;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.home.model.HomeGuideDownloading;
import com.sydato.android.home.util.RemoveGuideDialogBuilder;
import com.sydato.android.home.view.AppUpdateRequiredDialogBuilder;
import com.sydato.android.home.view.CheckmarkView;
import com.sydato.android.home.view.GuideIconView;
import com.sydato.android.messaging.event.CurrentUserUpdatedEvent;
import com.sydato.android.messaging.event.GuideSaveComplete;
import com.sydato.android.messaging.event.GuideSaveProgress;
import com.sydato.android.messaging.event.GuideSizeReceived;
import com.sydato.android.ui.view.ProgressBarCompat;
import com.sydato.android.util.DateUtil;
import com.sydato.android.util.DrawableUtil;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.android.util.GuideSet;
import com.sydato.android.util.GuideVersionUtil;
import com.sydato.bindableadapter.ViewBinder;

import de.greenrobot.event.EventBus;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public abstract class GuideView extends FrameLayout implements ViewBinder<HomeGuide> {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.subtitleIcon)
    ImageView subtitleIcon;
    @BindView(R.id.downloadProgress)
    ProgressBarCompat downloadProgress;
    @BindView(R.id.checkmarkView)
    CheckmarkView checkmarkView;
    @BindView(R.id.guideIcon)
    GuideIconView guideIcon;

    /**
     * One formatter is shared by every guide view. The style "M-" prints a medium date with no
     * time, using the device locale.
     */
    protected static DateTimeFormatter dateTimeFormatter = DateTimeFormat.forStyle("M-");
    /**
     * category, downloadMethod and methodType are only stored here and passed on to the invite and
     * download-details screens.
     */
    protected String category;
    protected String downloadMethod;
    protected String methodType;
    protected HomeGuide guide;

    /**
     * True only while the bound guide is an unfinished HomeGuideDownloading. The download handlers
     * check it before casting guide, so guide is never null when it is true.
     */
    protected boolean listenForDownloadStatus;

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindObject(HomeGuide data) {
        guide = data;
        listenForDownloadStatus = guide instanceof HomeGuideDownloading;
        downloadProgress.setVisibility(listenForDownloadStatus ? VISIBLE : GONE);
        // The bar stays indeterminate until the first GuideSaveProgress event for this guide
        // arrives.
        downloadProgress.setIndeterminate(listenForDownloadStatus);


        title.setText(data.getName());
        // A non-empty raw icon is drawn without a frame; otherwise the regular icon is drawn with
        // one.
        if (data.getIconRaw() != null && !data.getIconRaw().isEmpty()) {
            guideIcon.setImageHasFrame(false);
            guideIcon.setImageSet(data.getIconRaw());
        } else {
            guideIcon.setImageHasFrame(true);
            guideIcon.setImageSet(data.getIcon());
        }


        // updatePill runs after setSubtitleText, so a subclass's updatePill has the final say on
        // the subtitle.
        setSubtitleText(getSubtext(data));
        setSubtitleIcon(getSubtitleIcon(data));
        updatePill();
        updateCheckmark();
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDownloadMethod(String downloadMethod) {
        this.downloadMethod = downloadMethod;
    }

    public void setMethodType(String methodType) {
        this.methodType = methodType;
    }

    public void onEventMainThread(GuideAccessUpdatedEvent e) {
        // A registered view can receive events before bindObject has set a guide; this check skips
        // those events.
        if (guide != null) {
            updatePill();
            updateCheckmark();
        }

    }

    public void onEventMainThread(GuideSaveProgress gsp) {
        // Events for other guides are ignored by comparing product identifiers.
        if (listenForDownloadStatus && guide.getProductIdentifier().equals(gsp.productIdentifier)) {
            HomeGuideDownloading homeGuideDownloading = ((HomeGuideDownloading) guide);
            homeGuideDownloading.setDownloaded(gsp.downloaded);

            if (downloadProgress.isIndeterminate()) {
                downloadProgress.setIndeterminate(false);
            }
            // The stored amount is scaled by 100 as a fraction, so 0.42 gives progress 42; the
            // cast truncates, so 0.999 shows 99.
            downloadProgress.setProgress((int) (homeGuideDownloading.getDownloaded() * 100));
        }
    }

    public void onEventMainThread(GuideSizeReceived gsr) {
        if (listenForDownloadStatus && guide.getProductIdentifier().equals(gsr.productIdentifier)) {
            HomeGuideDownloading homeGuideDownloading = ((HomeGuideDownloading) guide);
            homeGuideDownloading.setSize(gsr.size);
        }
    }

    public void onEventMainThread(GuideSaveComplete gsc) {
        if (listenForDownloadStatus && guide.getProductIdentifier().equals(gsc.productIdentifier)) {
            // Listening stops before the rebind; bindObject then sets it again from the type of
            // the object it receives.
            listenForDownloadStatus = false;
            downloadProgress.setVisibility(GONE);
            downloadProgress.setProgress(0);
            // The view rebinds with the downloaded copy from GuideSet, converted back to a
            // HomeGuide.
            bindObject(HomeGuideFactory.utilGuideToHomeGuide(GuideSet.get().getDownloadedWithId(guide.getId())));
        }
    }

    public void onEventMainThread(CurrentUserUpdatedEvent e) {
        if (guide != null) {
            updatePill();
            updateCheckmark();
        }
    }


    public boolean onLongClick() {
        // Only guides already in GuideSet can be removed. Returning false leaves the long press
        // unhandled.
        if(GuideSet.get().contains(guide.getId())) {
            RemoveGuideDialogBuilder.showDialog(getContext(), guide);
            return true;
        }
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // registerSticky also delivers the latest sticky event of each subscribed type right away.
        // Unregistering on detach stops events reaching views that are no longer shown.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    protected String getSubtext(HomeGuide guide) {
        String subtext;
        // Evergreen or undated guides show "City, State", for example "Austin, TX", but only when
        // both parts are non-empty; otherwise the subtext is empty.
        if (guide.isEvergreen() || TextUtils.isEmpty(guide.getStartDate())) {
            if (guide.getVenue() == null || guide.getVenue().getAddress() == null) {
                subtext = "";
            } else {
                Address address = guide.getVenue().getAddress();
                if (!TextUtils.isEmpty(address.getCity()) && !TextUtils.isEmpty(address.getState())) {
                    subtext = String.format("%s, %s", address.getCity(), address.getState());
                } else {
                    subtext = "";
                }
            }
        } else {
            // Dated guides show only the start date, parsed by DateUtil and printed with the
            // shared medium-date formatter.
            DateTime startDate = DateUtil.builderTimeStringToDateTime(guide.getStartDate());
            subtext = dateTimeFormatter.print(startDate);
        }
        return subtext;
    }

    /**
     * This follows the same branches as getSubtext. It returns a place icon exactly when the
     * "City, State" text appears, and a calendar icon for dated guides. Otherwise it returns null,
     * which hides the icon.
     */
    protected Drawable getSubtitleIcon(HomeGuide guide) {
        Drawable icon = null;
        if (guide.isEvergreen() || TextUtils.isEmpty(guide.getStartDate())) {
            if (guide.getVenue() != null && guide.getVenue().getAddress() != null) {
                Address address = guide.getVenue().getAddress();
                if (!TextUtils.isEmpty(address.getCity()) && !TextUtils.isEmpty(address.getState())) {
                    icon = DrawableUtil.createVectorDrawable(getContext(), R.drawable.ic_place_black_24dp);
                }
            }
        } else {
            icon = DrawableUtil.createVectorDrawable(getContext(), R.drawable.ic_date_range_black_24dp);
        }
        return icon;
    }

    protected void setSubtitleText(String text){
        subtitle.setText(text);
    }

    protected void setSubtitleIcon(Drawable drawable) {
        if (drawable != null) {
            subtitleIcon.setImageDrawable(drawable);
            subtitleIcon.setVisibility(VISIBLE);
        } else {
            subtitleIcon.setVisibility(GONE);
        }
    }


    protected void presentDetailsView() {
        String scheme = getContext().getString(R.string.app_scheme);
        // A guide in GuideSet opens only when its downloaded copy exists; if the guide is in the
        // set but has no downloaded copy, the tap does nothing.
        if(GuideSet.get().contains(guide.getId())){
            // Already saved guides open directly through the app's own URI scheme
            if(GuideSet.get().getDownloadedWithId(guide.getId()) != null){
                Intent intent = UriLauncher.getIntent(scheme + "://guide/" + guide.getId(), getContext());
                // Every launch from this method scales the new screen up from this view's bounds.
                Bundle opts = ActivityOptionsCompat.makeScaleUpAnimation(this, 0, 0, getWidth(), getHeight()).toBundle();
                ActivityCompat.startActivity(getContext(), intent, opts);
            }
        } else {
            // The version check comes first, so a guide that needs a newer app never reaches the
            // invite, login or details screens.
            if (GuideVersionUtil.needsAppUpgrade(getContext(), guide)) {
                AppUpdateRequiredDialogBuilder dialogBuilder = new AppUpdateRequiredDialogBuilder(getContext());
                dialogBuilder.show();
            } else if(((guide.isInviteOnly() && !GuideAccessManager.get().currentUserHasAccess(guide.getId())))) {
                Intent intent = GuideInviteActivity.createIntent(getContext(), HomeGuideFactory.toGuideDetails(guide), downloadMethod, category, methodType);
                Bundle opts = ActivityOptionsCompat.makeScaleUpAnimation(this, 0, 0, getWidth(), getHeight()).toBundle();
                ActivityCompat.startActivity(getContext(), intent, opts);
            } else if(guide.isLoginRequired() && GlobalsUtil.CURRENT_USER == null) {
                LoginRequiredDialogBuilder dialogBuilder = new LoginRequiredDialogBuilder(getContext());
                dialogBuilder.show();
            } else {
                Intent intent = DownloadDetailsActivity.makeIntent(getContext(), HomeGuideFactory.toGuideDetails(guide), downloadMethod, category, methodType, false);
                Bundle opts = ActivityOptionsCompat.makeScaleUpAnimation(this, 0, 0, getWidth(), getHeight()).toBundle();
                ActivityCompat.startActivity(getContext(), intent, opts);
            }
        }
    }

    protected boolean shouldShowPill(){
        // An invite-only guide stops showing the pill once the current user has access; a preview
        // guide always shows it.
        return (guide.isInviteOnly() && !GuideAccessManager.get().currentUserHasAccess(guide.getId())) || guide.isPreview();
    }

    protected boolean shouldShowCheckmark(){
        // The checkmark marks exactly the guides that onLongClick lets the user remove.
        return GuideSet.get().contains(guide.getId());
    }

    /**
     * Subclasses decide how the pill is drawn; it is called on bind and on access or user updates.
     */
    protected abstract void updatePill();
    protected void updateCheckmark(){
        checkmarkView.setCheckmarkVisible(shouldShowCheckmark());
    }
}
