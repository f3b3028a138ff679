/*
 * Wraps one stored guide: a file bundle that locates its databases and images, plus a summary
 * holding its metadata. The getters read through to the summary and fall back to null, -1 or false
 * when it is absent. Equality, hashing, ordering and toString all rest on the product identifier.
 * Constructing a Guide with a bundle also opens and closes its app database, and toGuideDetails
 * exposes the same data as a GuideDetails view.
 */
package com.sydato.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.sydato.android.app.GuidebookApplication;
import com.sydato.android.model.GuideDetails;
import com.sydato.android.model.GuideSummary;
import com.sydato.android.model.ImageSet;
import com.sydato.android.model.Venue;
import com.sydato.android.persistence.AppGuideDatabaseOpenHelperBuilder;
import com.sydato.android.persistence.GuideBundle;
import com.sydato.android.persistence.GuideDatabase;

import java.util.Date;

public class Guide implements Comparable<Guide> {

    private final GuideBundle bundle;
    private final GuideSummary summary;

    /**
     * Static form for callers that hold only a bundle, such as GuideSet checking a directory
     * before any Guide exists; a null bundle gives null.
     */
    public static String getDatabasePath(GuideBundle bundle) {
        return (bundle != null) ? bundle.getFilePath("guide.db") : null;
    }

    public String getAppDatabasePath() {
        return (bundle != null) ? bundle.getFilePath("app_guide.db") : null;
    }

    /**
     * With a bundle present, the app database is opened for writing and closed during
     * construction; a null bundle skips this because there is no path to open.
     */
    public Guide(GuideBundle bundle, GuideSummary summary) {
        this.bundle = bundle;
        this.summary = summary;
        if (bundle != null) createAppDatabase();
    }

    public GuideDatabase getDatabase(Context context) {
        return new GuideDatabase(getDatabasePath(), context);
    }

    public String getDatabasePath() {
        return (bundle != null) ? bundle.getFilePath("guide.db") : null;
    }

    public String getProductIdentifier() {
        return (summary != null) ? summary.productIdentifier : null;
    }

    /**
     * Returns -1 when the summary is missing, its id is empty, or the id is not a decimal int. For
     * example, "42" gives 42, while "4a2" is logged and gives -1; GuideSet treats -1 as no id.
     */
    public int getGuideId() {
        if (summary != null && !TextUtils.isEmpty(summary.id)) {
            try {
                return Integer.parseInt(summary.id);
            } catch (NumberFormatException e) {
                Crashlytics.log(e.toString());
            }
        }

        return -1;
    }

    public String getName() {
        return (summary != null) ? summary.getName() : null;
    }

    public GuideBundle getBundle() {
        return bundle;
    }

    public GuideSummary getSummary() {
        return summary;
    }

    /**
     * A missing summary or empty owner id gives -1; otherwise the text is parsed as a long, so
     * "17" gives 17.
     */
    public long getOwnerId() {
        return summary != null && !TextUtils.isEmpty(summary.ownerId) ? Long.parseLong(summary.ownerId) : -1;
    }

    public boolean getIsPreview() {
        return summary != null ? summary.isPreview : false;
    }

    public boolean getLoginRequired() {
        return summary != null ? summary.loginRequired : false;
    }

    public boolean getInviteOnly() {
        return summary != null ? summary.inviteOnly : false;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == this) return true;
        if(obj == null || !(obj instanceof Guide)) return false;

        Guide other = (Guide) obj;
        // Two Guides are equal whenever their product identifiers match, whatever their bundles.
        // hashCode and compareTo use the same key, so sets, maps and sorting agree.
        return getProductIdentifier().equals(other.getProductIdentifier());
    }

    @Override
    public int hashCode() {
        return getProductIdentifier().hashCode();
    }

    @Override
    public int compareTo(Guide other) {
        return getProductIdentifier().compareTo(other.getProductIdentifier());
    }

    @Override
    public String toString() {
        return getProductIdentifier();
    }

    /**
     * Returns a live view in which each getter reads this Guide at call time. The exceptions are
     * the three image sets, which are looked up in the bundle on first use and then kept in the
     * fields below. Venue, dates, images and description use the summary directly, and the images
     * also use the bundle, so those getters need both to be present.
     */
    public GuideDetails toGuideDetails() {
        return new GuideDetails() {
            private ImageSet icon;
            private ImageSet iconRaw;
            private ImageSet cover;

            @Override
            public Long getId() {
                // Widening keeps the -1 sentinel, so a guide without a usable id reports -1L.
                return (long) Guide.this.getGuideId();
            }

            @Override
            public String getProductIdentifier() {
                return Guide.this.getProductIdentifier();
            }

            @Override
            public String getName() {
                return Guide.this.getName();
            }

            @Override
            public Venue getVenue() {
                return Guide.this.getSummary().location.toVenue();
            }

            @Override
            public Date getStartDate() {
                return Guide.this.getSummary().startDate;
            }

            @Override
            public Date getEndDate() {
                return Guide.this.getSummary().endDate;
            }

            @Override
            public ImageSet getIcon() {
                if(icon == null){
                    icon = Guide.this.getBundle().getImageSet(Guide.this.getSummary().iconPath);
                }
                return icon;
            }

            @Override
            public ImageSet getIconRaw() {
                if(iconRaw == null){
                    iconRaw = Guide.this.getBundle().getImageSet(Guide.this.getSummary().iconRawPath);
                }
                return iconRaw;
            }

            @Override
            public ImageSet getCover() {
                if(cover == null){
                    cover = Guide.this.getBundle().getImageSet(Guide.this.getSummary().coverPath);
                }
                return cover;
            }

            @Override
            public Long getOwnerId() {
                return Guide.this.getOwnerId();
            }

            @Override
            public boolean isInviteOnly() {
                return Guide.this.getInviteOnly();
            }

            @Override
            public boolean isLoginRequired() {
                return Guide.this.getLoginRequired();
            }

            @Override
            public boolean isPreview() {
                return Guide.this.getIsPreview();
            }

            @Override
            public String getDescriptionHtml() {
                return Guide.this.getSummary().description;
            }

        };
    }

    /**
     * Builds the helper on the application-wide context at app_guide.db inside the bundle and
     * closes the writable handle at once, so only the effect of opening it remains.
     */
    private void createAppDatabase() {
        new AppGuideDatabaseOpenHelperBuilder()
                .setContext(GuidebookApplication.INSTANCE)
                .setLocation(getAppDatabasePath())
                .build()
                .getWritableDatabase()
                .close();
    }

}
