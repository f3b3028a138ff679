/*
 * Tests BindableAdapter: it binds string items into views inflated from a layout, reports
 * empty-state changes to its listeners, and rejects a layout whose root view is not of the binder
 * type. TestViews supplies the layout, a RecyclerView and a text dump of the rows.
 */
package com.sydato.bindableadapter;

import android.support.v7.widget.RecyclerView;

import com.sydato.bindableadapter.TestViews.NameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class BindableAdapterTest {

    @Test
    public void bindsItemsFromItsLayoutAndReportsEmptyState() {
        BindableAdapter<String, NameView> adapter = new BindableAdapter<>(TestViews.NAME_LAYOUT);
        RecyclerView list = TestViews.recyclerView(adapter);
        final List<Boolean> empty = new ArrayList<>();
        adapter.addEmptyStateListener(empty::add);

        adapter.setItems(new ArrayList<>(Arrays.asList("Anna", "Ben")));
        assertEquals(Arrays.asList("NameView:Anna", "NameView:Ben"), TestViews.rows(list));

        adapter.setItems(null);
        assertEquals(Collections.emptyList(), TestViews.rows(list));
        assertEquals(0, adapter.getItemCount());
        // Three reports arrive in order: empty before any items, then not empty after the two
        // names, then empty again after null.
        assertEquals(Arrays.asList(true, false, true), empty);
    }

    @Test
    public void layoutWhoseRootIsNoViewBinderFails() {
        BindableAdapter<String, NameView> adapter = new BindableAdapter<>(android.R.layout.simple_list_item_checked);
        RecyclerView list = TestViews.recyclerView(adapter);

        // The platform layout's root is not a NameView, so creating a holder fails with the
        // adapter's message.
        RuntimeException error = assertThrows(RuntimeException.class, () -> adapter.onCreateViewHolder(list, 0));
        assertEquals("The layout specified in the constructor must be of the same type as the View specified in the template!",
                error.getMessage());
    }
}
