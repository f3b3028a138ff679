/*
 * Reads a downloaded guide's summary.json from its bundle directory into this object, and derives
 * the Date and time-zone values that the JSON holds only as strings. The constructor does both
 * steps in order: Gson fills the serialized fields, then the transient fields are computed from
 * start, end and timezone. The nested Location carries the venue and converts to a display Venue
 * through VenueFactory.
 */
package com.sydato.android.model;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.annotations.SerializedName;
import com.sydato.android.home.model.Address;
import com.sydato.android.home.util.VenueFactory;
import com.sydato.android.persistence.GuideBundle;
import com.sydato.android.util.DateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;

/**
 * A downloaded guide's summary, read from summary.json in its bundle: a JSON object with the keys
 * of the guide in the API (id, name, owner_id, start_date, end_date, timezone, venue,
 * invite_only, login_required, is_preview, description_html), plus icon_path, icon_raw_path and
 * cover_path for images inside the bundle. A missing summary leaves all but the product
 * identifier empty.
 */
public class GuideSummary {

    public static final String FILE_NAME = "summary.json";

    /**
     * Transient, like the derived fields below: Gson skips transient fields, so the file can
     * neither set nor overwrite them.
     */
    public transient String productIdentifier;

    @SerializedName("id")
    public String id;

    @SerializedName("owner_id")
    public String ownerId;

    @SerializedName("name")
    private String name;

    @SerializedName("is_preview")
    public boolean isPreview;

    @SerializedName("login_required")
    public boolean loginRequired;

    @SerializedName("invite_only")
    public boolean inviteOnly;

    /**
     * Raw date strings; read the dates through startDate and endDate, which are derived from these
     * strings and timezone.
     */
    @SerializedName("start_date")
    private String start;

    @SerializedName("end_date")
    private String end;

    /**
     * Zone ID used both to convert the two dates and to build dateTimeZone and timeZone.
     */
    @SerializedName("timezone")
    private String timezone;

    @SerializedName("icon_path")
    public String iconPath;

    @SerializedName("icon_raw_path")
    public String iconRawPath;

    @SerializedName("cover_path")
    public String coverPath;

    @SerializedName("description_html")
    public String description;

    @SerializedName("venue")
    public Location location;

    public transient Date startDate;
    public transient Date endDate;
    public transient TimeZone timeZone;
    public transient DateTimeZone dateTimeZone;

    public GuideSummary(String productIdentifier, Context context) {
        this.productIdentifier = productIdentifier;
        File file = new File(GuideBundle.getGuideBundleRootDirectory(productIdentifier, context), FILE_NAME);
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            // Gson fills this object's fields from the file.
            new GsonBuilder().registerTypeAdapter(GuideSummary.class, new InstanceCreator<GuideSummary>() {
                @Override
                public GuideSummary createInstance(Type type) {
                    // Handing Gson this instance instead of a new one makes the parse land on the
                    // object under construction, so the return value of fromJson needs no use.
                    return GuideSummary.this;
                }
            }).create().fromJson(reader, GuideSummary.class);
        } catch (IOException e) {
            // A missing or unreadable file is logged and the constructor returns early, leaving
            // every parsed and derived field, dates and zones included, at its default.
            Crashlytics.logException(e);
            return;
        }
        // Both dates are converted with the guide's own timezone string.
        startDate = DateUtil.builderTimeToDate(start, timezone);
        endDate = DateUtil.builderTimeToDate(end, timezone);
        dateTimeZone = DateTimeZone.forID(timezone);
        // timeZone is the java.util form of the same Joda zone.
        timeZone = dateTimeZone.toTimeZone();
    }

    public String getName() {
        return name;
    }

    /**
     * False for an evergreen guide, which has no dates.
     */
    public boolean hasEndDate() {
        return endDate != null;
    }

    public String getCoverPath() {
        return coverPath;
    }

    /**
     * Where the guide takes place, as the API's venue object.
     */
    public static class Location {

        @SerializedName("name")
        public String name;

        @SerializedName("latitude")
        public double latitude;

        @SerializedName("longitude")
        public double longitude;

        @SerializedName("address")
        public Address address;

        public Venue toVenue() {
            // Never null here, since this is non-null; the display string is built from the
            // address's city and state.
            return VenueFactory.toUtilVenue(VenueFactory.fromLocation(this));
        }
    }
}
