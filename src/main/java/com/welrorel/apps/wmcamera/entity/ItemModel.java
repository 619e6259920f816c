/*
 * Holds one saved template entry: its template file name, menu name, display title and whether its
 * title is being edited in place. Only the title and the editing flag can change after
 * construction.
 */
package com.welrorel.apps.wmcamera.entity;

public class ItemModel {
    private String json_template;
    private String menu_name;
    private String title;
    private boolean isEditing;

    /**
     * The arguments come in the order template, title, menu name, which differs from the field
     * order.
     */
    public ItemModel(String json_template, String title, String menu_name) {
        this.json_template = json_template;
        this.title = title;
        this.menu_name = menu_name;
    }

    // Getter and Setter
    public String getJsonTemplate() {return json_template;}
    public String getMenuName() {return menu_name;}
    public String getTitle() {return title;}
    public boolean isEditing() {return isEditing;}

    public void setEditing(boolean isEditing) {this.isEditing = isEditing;}
    public void setTitle(String title) {this.title = title;}
}
