/*
 * Makes sure every installed guide's app database holds its own to-do list. For each guide it
 * opens that guide's database, looks the list up by product identifier, and inserts a new one only
 * when none is found.
 */
package com.sydato.android.util;

import android.content.Context;

import com.sydato.android.DaoMaster;
import com.sydato.android.TodoList;
import com.sydato.android.TodoListDao;
import com.sydato.android.persistence.AppGuideDatabaseOpenHelperBuilder;

/**
 * Each downloaded guide has one to-do list in its app database, keyed by the guide's product
 * identifier.
 */
public class TodoUtil {

    /**
     * Creates the to-do list of every guide in GuideSet that has none. With edited set, a new list
     * is stamped as edited now; otherwise it has no edit time.
     */
    public static void createTodoListIfNull(Context context, boolean edited) {
        for (Guide guide : GuideSet.get()) {
            if (guide instanceof GuideDownloading) continue;

            DaoMaster.OpenHelper helper = new AppGuideDatabaseOpenHelperBuilder()
                    .setContext(context)
                    .setLocation(guide.getAppDatabasePath())
                    .build();
            TodoListDao todoListDao = new DaoMaster(helper.getWritableDatabase()).newSession().getTodoListDao();
            // A list that already exists is left untouched, including its edit time, so calling
            // this again changes nothing.
            if (todoListDao.load(guide.getProductIdentifier()) == null) {
                todoListDao.insert(new TodoList(guide.getProductIdentifier(), false,
                        edited ? System.currentTimeMillis() : null, null));
            }
            // Each guide has its own database, so this helper is closed before the next guide's
            // helper is opened.
            helper.close();
        }
    }
}
