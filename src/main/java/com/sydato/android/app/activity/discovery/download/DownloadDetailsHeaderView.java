/*
 * Header of the details card, showing the guide's title, start date, icon, cover, preview pill and
 * bullet. It must be inflated with a DownloadDetailsContext. It fills itself from that context's
 * model when it is attached to the window, and update fills it again with details fetched later.
 */
package com.sydato.android.app.activity.discovery.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.home.feed.view.CoverImageView;
import com.sydato.android.home.view.GuideIconView;
import com.sydato.android.model.GuideDetails;
import com.sydato.android.model.ImageSet;
import com.sydato.android.util.DateUtil;

public class DownloadDetailsHeaderView extends RelativeLayout {
    private final DownloadDetailsContext detailsContext;

    private TextView title;
    private TextView date;
    private GuideIconView icon;
    private CoverImageView cover;
    private TextView pill;
    private View bullet;

    private Context context;

    public DownloadDetailsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Throws ClassCastException if inflated with any other context. The base context is kept
        // separately.
        this.detailsContext = (DownloadDetailsContext) context;
        this.context = detailsContext.getBaseContext();
    }

    public void update(GuideDetails details) {
        loadData(details);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Until a fetch completes, the model here may hold only the id, code and launch string.
        loadData(detailsContext.getDownloadDetails());
    }

    private void bindView() {
        title = findViewById(R.id.guideTitle);
        date = findViewById(R.id.guideDate);
        icon = findViewById(R.id.guideImage);
        cover = findViewById(R.id.cover);
        pill = findViewById(R.id.pill);
        bullet = findViewById(R.id.bullet);
    }

    private void loadData(GuideDetails guideDetails) {
        if (guideDetails != null) {
            final String dateText = makeDateString(guideDetails);

            setTitle(guideDetails.getName());
            setSubTitle(dateText);
            setLogo(guideDetails);
            setCover(guideDetails);

            pill.setVisibility(guideDetails.isPreview() ? View.VISIBLE : View.GONE);
            // The bullet separates the pill from the date, so it shows only for a preview that
            // also has date text.
            bullet.setVisibility(guideDetails.isPreview() && !TextUtils.isEmpty(dateText) ? View.VISIBLE : View.GONE);
        }
    }

    private void setTitle(String titleString) {
        title.setVisibility(TextUtils.isEmpty(titleString) ? View.GONE : View.VISIBLE);
        title.setText(titleString);
    }

    private void setSubTitle(String subTitleString) {
        date.setVisibility(TextUtils.isEmpty(subTitleString) ? View.GONE : View.VISIBLE);
        date.setText(subTitleString);
    }

    private void setLogo(GuideDetails guideDetails) {
        ImageSet iconSet;
        // A non-empty raw icon is shown without a frame; otherwise the regular icon is shown with
        // a frame.
        if (guideDetails.getIconRaw() == null || guideDetails.getIconRaw().isEmpty()) {
            iconSet = guideDetails.getIcon();
            icon.setImageHasFrame(true);
        } else {
            iconSet = guideDetails.getIconRaw();
            icon.setImageHasFrame(false);
        }

        icon.setImageSet(iconSet);
    }

    private void setCover(GuideDetails guideDetails) {
        cover.setImageSet(guideDetails.getCover());
    }

    private String makeDateString(GuideDetails guideDetails) {
        // Only the start date is formatted, but both dates must be present. If either is missing
        // the text is empty, which hides the date view and the bullet.
        return guideDetails == null
            || guideDetails.getStartDate() == null
            || guideDetails.getEndDate() == null
            ? "" : DateUtil.formatStartDate(guideDetails.getStartDate());
    }
}
