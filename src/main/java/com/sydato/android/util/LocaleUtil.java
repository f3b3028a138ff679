package com.sydato.android.util;

import android.content.Context;

public class LocaleUtil {

    /**
     * True when the app is shown in Korean, Japanese or Chinese, where the family name comes first.
     */
    public static boolean isKoreanOrJapaneseOrChinese(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        return language.equals("ko") || language.equals("ja") || language.equals("zh");
    }
}
