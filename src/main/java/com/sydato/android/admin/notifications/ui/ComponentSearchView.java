/*
 * Builds its four children in code and turns text edits into listener calls. Each edit cancels any
 * pending report through the shared queryChanged runnable, tells the length listener the new
 * length, and, if the query is long enough, posts queryChanged after the debounce delay. A
 * search-key press with a long enough query cancels the pending report and submits at once. Both
 * paths show the spinner, which only setLoading(false) hides.
 */
package com.sydato.android.admin.notifications.ui;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Search bar: back, the query field, a loading spinner and clear. Each edit reports the query
 * length; a query of at least the minimum length is reported once typing has paused for the
 * debounce delay, or at once from the keyboard's search key. The spinner shows from a reported
 * query until setLoading(false).
 */
public class ComponentSearchView extends LinearLayout {

    public interface SearchListener {
        void onBack();

        void onClear();

        void onQueryChanged(String query);

        void onQuerySubmitted(String query);
    }

    public interface QueryLengthListener {
        void onQueryLengthChanged(int newLength);
    }

    private final EditText editText;
    private final ProgressBar loading;
    private final List<SearchListener> searchListeners = new ArrayList<>();
    private QueryLengthListener queryLengthListener;
    /**
     * Starts at 0, so until it is set every query, even an empty one, is long enough.
     */
    private int minCharacters;
    /**
     * Starts at 0, so until it is set a report is posted to run on the next pass of the message
     * queue.
     */
    private long debounceMillis;

    /**
     * One shared instance, so removeCallbacks can cancel a pending report from any path.
     */
    private final Runnable queryChanged = new Runnable() {
        @Override
        public void run() {
            setLoading(true);
            for (SearchListener listener : searchListeners) {
                // The query is read when the runnable runs, so the report carries the text as it
                // is after the pause, not as it was when posted.
                listener.onQueryChanged(getQuery());
            }
        }
    };

    public ComponentSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // One square size for back, spinner and clear, so the query field takes whatever width is
        // left.
        int iconSize = getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material);

        ImageView back = icon(R.drawable.abc_ic_ab_back_material);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (SearchListener listener : searchListeners) {
                    listener.onBack();
                }
            }
        });
        addView(back, new LayoutParams(iconSize, iconSize));

        editText = new EditText(context);
        editText.setHint(R.string.SEARCH_HINT);
        editText.setSingleLine();
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cancelling first means only the last edit before a pause is reported. E.g.
                // minCharacters 3 and debounce 300 ms: typing "abc" quickly posts at "abc" only,
                // and if "abcd" follows within 300 ms that post is replaced, so a single report of
                // "abcd" arrives.
                removeCallbacks(queryChanged);
                if (queryLengthListener != null) {
                    queryLengthListener.onQueryLengthChanged(s.length());
                }
                // A query cut below the minimum posts nothing, and the pending report was just
                // removed, so no change report arrives for it.
                if (s.length() >= minCharacters) {
                    postDelayed(queryChanged, debounceMillis);
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Presses of other actions, and queries that are too short, do nothing, yet true
                // is still returned, so the keyboard's action is always consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && getQuery().length() >= minCharacters) {
                    // Without this the debounced change report would still fire after the
                    // submission and report the same query a second time.
                    removeCallbacks(queryChanged);
                    setLoading(true);
                    for (SearchListener listener : searchListeners) {
                        listener.onQuerySubmitted(getQuery());
                    }
                }
                return true;
            }
        });
        // Width 0 with weight 1 gives the field all the room the three fixed icons leave.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        loading = new ProgressBar(context);
        loading.setIndeterminate(true);
        // Hidden until a query is reported.
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(iconSize, iconSize));

        ImageView clear = icon(R.drawable.abc_ic_clear_material);
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText runs afterTextChanged at once, so the length listener hears 0 before
                // onClear; with a minimum of 0 a change report for the empty query is posted too.
                editText.setText("");
                for (SearchListener listener : searchListeners) {
                    listener.onClear();
                }
            }
        });
        addView(clear, new LayoutParams(iconSize, iconSize));
    }

    public void addSearchListener(SearchListener listener) {
        // Nothing stops the same listener from being added twice; it is then called twice per
        // event.
        searchListeners.add(listener);
    }

    public void setQueryLengthListener(QueryLengthListener listener) {
        queryLengthListener = listener;
    }

    /**
     * Shorter queries are not reported as changed or submitted.
     */
    public void setMinCharacters(int minCharacters) {
        this.minCharacters = minCharacters;
    }

    public void setDebounceMillis(long debounceMillis) {
        this.debounceMillis = debounceMillis;
    }

    /**
     * Only toggles visibility; reports already made go on.
     */
    public void setLoading(boolean loading) {
        this.loading.setVisibility(loading ? VISIBLE : GONE);
    }

    /**
     * Focuses the query field and opens the keyboard.
     */
    public void focusEditText() {
        KeyboardUtil.showKeyboard(getContext(), editText);
    }

    /**
     * Takes the focus off the query field and closes the keyboard.
     */
    public void unfocusEditText() {
        editText.clearFocus();
        KeyboardUtil.hideKeyboard(getContext(), editText);
    }

    private String getQuery() {
        return editText.getText().toString();
    }

    /**
     * Drawn at its own size, centered in the square the caller gives it.
     */
    private ImageView icon(int drawable) {
        ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(AppCompatResources.getDrawable(getContext(), drawable));
        icon.setScaleType(ImageView.ScaleType.CENTER);
        return icon;
    }
}
