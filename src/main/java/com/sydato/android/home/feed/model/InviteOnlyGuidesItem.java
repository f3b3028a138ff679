/*
 * Card model for invite-only guides: the shared guide list with its own type, title and icon.
 */
package com.sydato.android.home.feed.model;

import com.sydato.android.R;

/**
 * Invite-only guides offered to the user.
 */
public class InviteOnlyGuidesItem extends GuidesItem {

    public static final String CARD_TYPE = "invite_only_guides";

    public InviteOnlyGuidesItem() {
        super(CARD_TYPE, R.string.INVITE_ONLY_GUIDES, R.drawable.ic_card_guides);
    }
}
