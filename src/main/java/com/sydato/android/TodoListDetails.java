package com.sydato.android;

/**
 * Entity for one row of todo_list_details. It shares its key with the TodoList it describes.
 */
public class TodoListDetails {

    private String id;

    public TodoListDetails() {
    }

    public TodoListDetails(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
