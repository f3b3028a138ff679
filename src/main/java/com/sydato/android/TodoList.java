package com.sydato.android;

import com.sydato.android.controller.sync.local.GreenDaoSyncable;
import com.sydato.android.controller.sync.local.GuideProvider;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

public class TodoList  implements GreenDaoSyncable, GuideProvider<String> {

    private String id;
    private Boolean hidden;
    private Long edited;
    private Long received;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TodoListDao myDao;

    private TodoListDetails todoListDetails;
    /**
     * Records which id the cached details were loaded for, so a later id change triggers a new
     * load.
     */
    private transient String todoListDetails__resolvedKey;

    /**
     * Null means not yet loaded; the list stays cached until resetTodoItemList.
     */
    private List<TodoItem> todoItemList;

    public TodoList() {}

    public TodoList(String id) {
        this.id = id;
    }

    public TodoList(String id, Boolean hidden, Long edited, Long received) {
        this.id = id;
        this.hidden = hidden;
        this.edited = edited;
        this.received = received;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTodoListDao() : null;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public Long getEdited() {
        return edited;
    }

    public void setEdited(Long edited) {
        this.edited = edited;
    }

    @Override
    public Long getReceived() {
        return received;
    }

    public void setReceived(Long received) {
        this.received = received;
    }

    /** To-one relationship, resolved on first access. */
    public TodoListDetails getTodoListDetails() {
        String __key = this.id;
        // Loads when nothing is resolved yet or the resolved key is not the same String object as
        // id; a load that finds no row caches null.
        if (todoListDetails__resolvedKey == null || todoListDetails__resolvedKey != __key) {
            __throwIfDetached();
            TodoListDetailsDao targetDao = daoSession.getTodoListDetailsDao();
            TodoListDetails todoListDetailsNew = targetDao.load(__key);
            // Assigning details and key together under the lock keeps other synchronized readers
            // from seeing one without the other.
            synchronized (this) {
                todoListDetails = todoListDetailsNew;
            	todoListDetails__resolvedKey = __key;
            }
        }
        return todoListDetails;
    }

    public void setTodoListDetails(TodoListDetails todoListDetails) {
        synchronized (this) {
            this.todoListDetails = todoListDetails;
            // Setting details also rewrites this list's own id: details with id "a1" give the list
            // id "a1", and null details clear it.
            id = todoListDetails == null ? null : todoListDetails.getId();
            todoListDetails__resolvedKey = id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<TodoItem> getTodoItemList() {
        if (todoItemList == null) {
            __throwIfDetached();
            TodoItemDao targetDao = daoSession.getTodoItemDao();
            List<TodoItem> todoItemListNew = targetDao._queryTodoList_TodoItemList(id);
            synchronized (this) {
                // Rechecked under the lock so that when two threads load at once, the first stored
                // list wins and both return it.
                if(todoItemList == null) {
                    todoItemList = todoItemListNew;
                }
            }
        }
        return todoItemList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTodoItemList() {
        todoItemList = null;
    }

    /** Deletes this entity through its DAO. */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Updates this entity through its DAO. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Reloads this entity through its DAO. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    public List<TodoItem> getActiveTodoItemList() {
        QueryBuilder<TodoItem> qb = daoSession.getTodoItemDao().queryBuilder();
        // Queried anew on every call with no caching; an item whose Hidden is NULL does not match
        // eq(FALSE) in SQL, so it is left out.
        return qb.where(qb.and(TodoItemDao.Properties.TodoListId.eq(id), TodoItemDao.Properties.Hidden.eq(Boolean.FALSE))).list();
    }
}
