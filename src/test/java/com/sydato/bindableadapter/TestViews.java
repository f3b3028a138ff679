/*
 * Lets the adapter tests lay out a real RecyclerView under Robolectric without XML layouts.
 * recyclerView() wraps the application context so that LAYOUT_INFLATER_SERVICE answers with an
 * inflater that builds a view from the layout id alone. rows() then measures and lays the list out
 * and reads each child's class and text. Calls must go in that order: a test first builds the list
 * with recyclerView(), then changes the adapter, then calls rows() to force a layout.
 */
package com.sydato.bindableadapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Item views built in code, and a RecyclerView whose context inflates the two layout ids below
 * into them; any other id inflates into a plain TextView.
 */
class TestViews {

    /**
     * These ids are only compared in the inflater below, so any two distinct ids would do; the
     * adapter also uses them as view types.
     */
    static final int NAME_LAYOUT = android.R.layout.simple_list_item_1;
    static final int NUMBER_LAYOUT = android.R.layout.simple_list_item_2;

    public static class NameView extends TextView implements ViewBinder<String> {
        public NameView(Context context) {
            super(context);
        }

        @Override
        public void bindObject(String name) {
            setText(name);
        }
    }

    public static class NumberView extends TextView implements ViewBinder<Integer> {
        public NumberView(Context context) {
            super(context);
        }

        @Override
        public void bindObject(Integer number) {
            // The "#" prefix tells a number row from a name row in the rows() output, for example
            // "NumberView:#1".
            setText("#" + number);
        }
    }

    static RecyclerView recyclerView(RecyclerView.Adapter adapter) {
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            // One inflater per wrapper context. LayoutInflater is abstract, so cloneInContext must
            // be given a body; returning this means a clone keeps the id-based inflate below.
            final LayoutInflater inflater = new LayoutInflater(this) {
                @Override
                public LayoutInflater cloneInContext(Context newContext) {
                    return this;
                }

                @Override
                public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
                    // The wrapper context, the same one the RecyclerView was built with.
                    Context context = getContext();
                    return resource == NAME_LAYOUT ? new NameView(context)
                            : resource == NUMBER_LAYOUT ? new NumberView(context) : new TextView(context);
                }
            };

            @Override
            public Object getSystemService(String name) {
                // Any other service name is passed on to the application context.
                return LAYOUT_INFLATER_SERVICE.equals(name) ? inflater : super.getSystemService(name);
            }
        };
        // Built on the wrapper, so LayoutInflater.from(parent.getContext()) in an adapter finds
        // the inflater above.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Without animations, removed rows leave at the next layout.
        recyclerView.setItemAnimator(null);
        return recyclerView;
    }

    /**
     * Lays the list out and returns each row as "ViewClass:text".
     */
    static List<String> rows(RecyclerView recyclerView) {
        // An exact 480x800 measure and layout makes RecyclerView apply pending adapter changes and
        // bind rows now. Only rows inside the 800px height become children, so only those are
        // returned.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            // This cast holds because every view the inflater builds is a TextView or a subclass
            // of one.
            TextView row = (TextView) recyclerView.getChildAt(i);
            rows.add(row.getClass().getSimpleName() + ":" + row.getText());
        }
        return rows;
    }
}
