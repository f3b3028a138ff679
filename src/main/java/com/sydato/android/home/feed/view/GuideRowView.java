/*
 * Row-style guide view whose subtitle can carry a rounded label for invite-only or preview guides.
 * GuideView.bindObject sets the subtitle once, then updatePill here recomputes the subtext. When
 * that subtext is non-empty, updatePill calls setSubtitleText again, which chooses between the
 * pill layout and plain text. Taps open the details flow through presentDetailsView and long
 * presses reuse GuideView's removal dialog; both are wired by GuideRowView_ViewBinding.
 */
package com.sydato.android.home.feed.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.github.iojjj.rcbs.RoundedCornersBackgroundSpan;
import com.sydato.android.R;
import com.sydato.android.home.model.Address;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.util.DimensionUtil;

import org.joda.time.DateTime;

public class GuideRowView extends GuideView {

    public GuideRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Downloads started from this row are tagged "browse"; subclass constructors may overwrite
        // this.
        setDownloadMethod("browse");

    }

    @OnClick(R.id.guide)
    public void onClick() {
        presentDetailsView();
    }

    @Override
    @OnLongClick(R.id.guide)
    public boolean onLongClick() {
        return super.onLongClick();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // LinkMovementMethod lets clickable spans inside the subtitle respond to touches.
        subtitle.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    protected void updatePill() {
        // Empty subtext hides the whole subtitle, so a guide with no date and no complete city and
        // state shows no pill even when shouldShowPill is true.
        if (hasSubText()) {
            setSubtitleText(getSubtext(guide));
            subtitle.setVisibility(VISIBLE);
        } else {
            subtitle.setVisibility(GONE);
            subtitle.setText("");
        }
    }

    @Override
    protected void setSubtitleText(String text){
        if(shouldShowPill()){
            int pillLabelRes;
            // Invite-only is checked first, so a guide that is both invite-only and a preview gets
            // the invite label.
            if (guide.isInviteOnly()) {
                pillLabelRes = R.string.INVITE_ONLY;
            } else if (guide.isPreview()) {
                pillLabelRes = R.string.PREVIEW;
            } else {
                pillLabelRes = R.string.INVITE_ONLY;
            }

            // The spaces on both sides widen the rounded background around the upper-cased label.
            SpannableString pillSpan = new SpannableString(" " + getResources().getString(pillLabelRes).toUpperCase()+ " ");
            pillSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pill_text)), 0, pillSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int pillTextPadding = DimensionUtil.dpToPx(getContext(), 1);

            // Rounded pill label, followed by the subtitle text after a bullet when present
            RoundedCornersBackgroundSpan.TextPartsBuilder pillStringBuilder = new RoundedCornersBackgroundSpan.TextPartsBuilder(getContext())
                                                                    .setCornersRadiusRes(R.dimen.base_corner_radius)
                                                                    .setTextPadding(pillTextPadding)
                                                                    .addTextPart("\uFEFF")
                                                                    .addTextPart(pillSpan, ContextCompat.getColor(getContext(), R.color.pill_bgd))
                                                                    .setSeparator(" ");
            // With empty text only the pill appears; otherwise a narrow space and a bullet
            // separate the pill from the subtext.
            if(!TextUtils.isEmpty(text)){
                pillStringBuilder.addTextPart("\u2006 \u2022 ").addTextPart(text);
            }

            // Each branch sets its own padding because bindObject can run again with another
            // guide. The pill layout uses 2dp on all sides; the plain layout uses 4dp left and
            // right with no vertical padding.
            int sidePadding = DimensionUtil.dpToPx(getContext(), 2);

            subtitle.setPadding(sidePadding, sidePadding, sidePadding, sidePadding);
            subtitle.setText(pillStringBuilder.build());
        } else{
            int sidePadding = DimensionUtil.dpToPx(getContext(), 4);
            subtitle.setPadding(sidePadding, 0, sidePadding, 0);

            super.setSubtitleText(text);
        }
    }

    @Override
    protected Drawable getSubtitleIcon(HomeGuide guide) {
        // Rows never show a subtitle icon; returning null makes setSubtitleIcon hide it.
        return null;
    }

    @Override
    protected String getSubtext(HomeGuide guide) {
        String subtext;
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
            // DateTime.parse reads an ISO string and keeps the zone given in it, unlike the base
            // class, which uses DateUtil.
            DateTime startDate = DateTime.parse(guide.getStartDate());
            subtext = dateTimeFormatter.print(startDate);

            // The venue is appended after a bullet when its address has both a city and a state.
            Address address = guide.getVenue() != null ? guide.getVenue().getAddress() : null;
            if(address != null && !TextUtils.isEmpty(address.getCity()) && !TextUtils.isEmpty(address.getState())) {
                subtext += " \u2022 ";
                subtext += String.format("%s, %s", address.getCity(), address.getState());
            }
        }

        return subtext;
    }

    /**
     * This is false, for example, for an evergreen guide whose address lacks a city or a state.
     */
    private boolean hasSubText() {
        return !TextUtils.isEmpty(getSubtext(guide));
    }
}
