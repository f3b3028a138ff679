/*
 * Opens the connections search with the list put under CONNECTIONS as a parcelable array list,
 * which requires User to be Parcelable.
 */
package com.sydato.android.feature.user.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.sydato.android.rest.model.User;

import java.util.ArrayList;

/**
 * Searches the given connections of the user. Only its start is part of this program.
 */
public class UserProfileConnectionsSearchActivity extends AppCompatActivity {

    /**
     * Extra key under which start puts the list.
     */
    public static final String CONNECTIONS = "connections";

    public static void start(Context context, ArrayList<User> connections) {
        Intent intent = new Intent(context, UserProfileConnectionsSearchActivity.class);
        intent.putParcelableArrayListExtra(CONNECTIONS, connections);
        context.startActivity(intent);
    }
}
