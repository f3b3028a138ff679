/*
 * Gives screens the account API, built by RetrofitProvider.newBuilderApi from the AccountApi
 * interface.
 */
package com.sydato.android.network;

import android.content.Context;

import com.sydato.android.rest.RetrofitProvider;

public class ApiUtil {

    /**
     * The account API of the API host. The host is read through the application, so the context
     * is not touched and an activity may call this from a field initialiser.
     */
    public static AccountApi newApi(Context context) {
        return RetrofitProvider.newBuilderApi(AccountApi.class);
    }
}
