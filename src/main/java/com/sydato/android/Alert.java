/*
 * Holds only the nullable row key of an alert row, which AlertDao binds on insert and fills in
 * afterwards.
 */
package com.sydato.android;

/**
 * Entity for one row of alert. Nothing in the app reads a column of it yet, so the row is its key.
 */
public class Alert {

    /**
     * This is null until the row is inserted. The DAO then writes the generated row id back here.
     */
    private Long id;

    public Alert() {
    }

    public Alert(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
