/*
 * Tests DelegatingAdapter with two BindingDelegates: String items go to NameView rows under
 * NAME_LAYOUT, and Integer items go to NumberView rows under NUMBER_LAYOUT. The first test lays
 * out a RecyclerView from TestViews after addItems and again after a diffed setItems, and records
 * the observer callbacks in between. The second test checks that a conflicting delegate is
 * refused, that an item with no delegate is refused, and that neither refusal changes the adapter.
 * JUnit makes a new instance for each test method, so both tests start from an empty adapter with
 * the same two delegates.
 */
package com.sydato.bindableadapter;

import android.support.v7.widget.RecyclerView;

import com.sydato.bindableadapter.TestViews.NameView;
import com.sydato.bindableadapter.TestViews.NumberView;
import com.sydato.bindableadapter.exception.DelegateAlreadyRegisteredException;
import com.sydato.bindableadapter.exception.DelegateDataTypeConflictException;
import com.sydato.bindableadapter.exception.DelegateLayoutResourceConflictException;
import com.sydato.bindableadapter.exception.DelegateNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.sydato.bindableadapter.TestViews.NAME_LAYOUT;
import static com.sydato.bindableadapter.TestViews.NUMBER_LAYOUT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class DelegatingAdapterTest {

    /**
     * Kept as a field so the second test can register this very instance a second time.
     */
    private final BindingDelegate<String, NameView> names = new BindingDelegate<>(String.class, NameView.class, NAME_LAYOUT);
    /**
     * The item type is Object so one list can hold both Strings and Integers; each item's class
     * picks its delegate.
     */
    private final DelegatingAdapter<Object> adapter = new DelegatingAdapter<>(
            names, new BindingDelegate<>(Integer.class, NumberView.class, NUMBER_LAYOUT));

    @Test
    public void bindsEachItemIntoItsOwnViewTypeAndDiffsSetItems() {
        RecyclerView list = TestViews.recyclerView(adapter);
        // "Anna" goes to the String delegate, and NameView shows the text unchanged; 1 goes to the
        // Integer delegate, and NumberView prefixes "#". That gives the two rows asserted next.
        adapter.addItems("Anna", 1);
        assertEquals(Arrays.asList("NameView:Anna", "NumberView:#1"), TestViews.rows(list));

        // Same class means the same item; equal means the same contents.
        adapter.setDiffDelegate(new BindableAdapter.DiffDelegate<Object>() {
            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                // With this rule, "Anna" against "Anna" is the same item, and 1 against 2 is also
                // the same item (both Integer), but with changed contents.
                return oldItem.getClass() == newItem.getClass();
            }

            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                return oldItem.equals(newItem);
            }
        });
        final List<String> events = new ArrayList<>();
        // Registered only after the first addItems, so the events list holds just what setItems
        // reports. Callbacks not overridden here, such as removals, are not recorded.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                events.add("all changed");
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                events.add("changed " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                events.add("inserted " + positionStart + "+" + itemCount);
            }
        });

        // Trace: old [Anna, 1], new [Anna, 2, Ben]. Anna is unchanged. 1 and 2 are the same item
        // with new contents, which reports a change at 1+1. Ben is new at index 2, which reports
        // an insert at 2+1.
        adapter.setItems(Arrays.<Object>asList("Anna", 2, "Ben"));

        // Matching the whole list also proves that onChanged never fired, so setItems did not fall
        // back to a full refresh.
        assertEquals(Arrays.asList("inserted 2+1", "changed 1+1"), events);
        // rows() lays the list out again, so these rows come from rebinding after the diff.
        assertEquals(Arrays.asList("NameView:Anna", "NumberView:#2", "NameView:Ben"), TestViews.rows(list));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rejectedDelegatesAndItemsLeaveTheAdapterUnchanged() {
        // One known item, so the end of the test can prove that nothing was added or removed.
        adapter.addItem("Anna");

        // The same delegate instance was already passed to the constructor.
        assertThrows(DelegateAlreadyRegisteredException.class, () -> adapter.registerDelegate(names));
        // A raw BindingDelegate, hence the suppressed warning. It uses a layout id no other
        // delegate has, so its only clash is the String data type that names already handles.
        assertThrows(DelegateDataTypeConflictException.class,
                () -> adapter.registerDelegate(new BindingDelegate(String.class, NumberView.class, android.R.layout.simple_list_item_checked)));
        // Long is a new data type, but NUMBER_LAYOUT is already used by the Integer delegate.
        assertThrows(DelegateLayoutResourceConflictException.class,
                () -> adapter.registerDelegate(new BindingDelegate(Long.class, NumberView.class, NUMBER_LAYOUT)));

        // The Long delegate above was rejected, so Long items still have none.
        assertThrows(DelegateNotFoundException.class, () -> adapter.addItem(5L));
        // "Ben" has a delegate, yet the call must fail because of 5L, and the list must keep its
        // old contents.
        assertThrows(DelegateNotFoundException.class, () -> adapter.setItems(Arrays.<Object>asList("Ben", 5L)));
        // Still one item: neither failed call added anything.
        assertEquals(1, adapter.getItemCount());
        // View types equal the delegates' layout ids, so NAME_LAYOUT at position 0 shows that
        // "Anna" is still first.
        assertEquals(NAME_LAYOUT, adapter.getItemViewType(0));
    }
}
