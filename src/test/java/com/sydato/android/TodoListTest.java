/*
 * Checks greenDAO's relations on a to-do list: its details share the list's id, its item list
 * holds only items with that id, and its active list leaves out the hidden item.
 */
package com.sydato.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import com.sydato.android.feature.schedule.adhoc.CreateAdHocEventActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TodoListTest {

    @Test
    public void listResolvesItsDetailsItemsAndActiveItems() {
        DaoSession session = DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), CreateAdHocEventActivity.DATABASE_NAME);
        session.getTodoListDao().insert(new TodoList("list", false, 1L, 2L));
        session.getTodoListDetailsDao().insert(new TodoListDetails("list"));
        TodoItemDao items = session.getTodoItemDao();
        items.insert(new TodoItem(null, "list", false));
        items.insert(new TodoItem(null, "list", true));
        // This item belongs to another list and must not appear, which shows the relation filters
        // by list id.
        items.insert(new TodoItem(null, "other", false));
        // Clearing the identity scope makes the load below read the rows instead of cached
        // objects.
        session.clear();

        TodoList list = session.getTodoListDao().load("list");
        assertEquals("list", list.getTodoListDetails().getId());
        assertEquals(2, list.getTodoItemList().size());
        List<TodoItem> active = list.getActiveTodoItemList();
        assertEquals(1, active.size());
        assertFalse(active.get(0).getHidden());
    }
}
