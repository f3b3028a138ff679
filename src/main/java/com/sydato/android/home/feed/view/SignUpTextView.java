/*
 * A text view that shows a prompt followed by a tappable sign-up phrase, both taken from string
 * resources. Tapping the phrase opens SignUpActivity with the "sign_up_card" source. The phrase is
 * coloured with the link colour and drawn without an underline, and it uses medium sans-serif when
 * SdkUtil.isLollipop is true.
 */
package com.sydato.android.home.feed.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import com.sydato.android.R;
import com.sydato.android.app.activity.registration.SignUpActivity;
import com.sydato.android.util.SdkUtil;

public class SignUpTextView extends AppCompatTextView {

    public SignUpTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // The appended space separates the prompt from the phrase in the joined text.
        String prompt = getResources().getString(R.string.DONT_HAVE_AN_ACCOUNT) + " ";
        String signUp = getResources().getString(R.string.SIGN_UP);
        String promptAndSignUp = prompt + signUp;
        int color = ContextCompat.getColor(context, R.color.app_bgd_link);
        // The first occurrence of the phrase is used. E.g. a prompt "A " and a phrase "B" give
        // start 2 and end 3, so both spans cover just "B".
        int signUpStartIndex = promptAndSignUp.indexOf(signUp);
        int signUpEndIndex = signUpStartIndex + signUp.length();
        SpannableStringBuilder styledText = new SpannableStringBuilder(promptAndSignUp);

        styledText.setSpan(new ForegroundColorSpan(color), signUpStartIndex, signUpEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // The base ClickableSpan applies the link colour and an underline; the underline
                // is then switched off here.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);

                if (SdkUtil.isLollipop()) {
                    ds.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                }
            }

            @Override
            public void onClick(View widget) {
                SignUpActivity.start(context, "sign_up_card");
            }
        }, signUpStartIndex, signUpEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(styledText);
        // Without LinkMovementMethod the ClickableSpan never receives taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
