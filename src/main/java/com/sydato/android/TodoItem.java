package com.sydato.android;

/**
 * Entity for one row of todo_item: an item of the TodoList whose id it holds. A hidden item is
 * left out of the list's active items.
 */
public class TodoItem {

    /**
     * This is null until the row is inserted. The DAO then writes the generated row id back here.
     */
    private Long id;
    private String todoListId;
    /**
     * Boxed so that a NULL column stays null instead of turning into false.
     */
    private Boolean hidden;

    public TodoItem() {
    }

    public TodoItem(Long id, String todoListId, Boolean hidden) {
        this.id = id;
        this.todoListId = todoListId;
        this.hidden = hidden;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTodoListId() {
        return todoListId;
    }

    public void setTodoListId(String todoListId) {
        this.todoListId = todoListId;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }
}
