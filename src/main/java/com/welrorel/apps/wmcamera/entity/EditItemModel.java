/*
 * Mutable holder for one editable item: a name, a format string, a text value, a visibility flag,
 * a selection flag and an optional id. An item starts unselected and without an id, and its fields
 * change only through the setters.
 */
package com.welrorel.apps.wmcamera.entity;

public class EditItemModel {
    private boolean isSelected;
    private String name;
    private String format;
    /**
     * Declared as Object: the constructor stores a String, but setText accepts any value, so
     * callers of getText cannot assume it is a String.
     */
    private Object text;
    private boolean enable_visible;
    /**
     * Null until set_id is called, since the constructor does not set it.
     */
    private Id _id;

    public EditItemModel(String name, String text, String format, boolean enable_visible) {
        this.isSelected = false;
        this.name = name;
        this.text = text;
        this.format = format;
        this.enable_visible = enable_visible;
    }

    // Getter and Setter
    public String getFormat() {return format;}
    public String getName() {return name;}
    public boolean getSelected() {return isSelected;}
    public Object getText() {return text;}
    public boolean getVisible() {return enable_visible;}
    public Id get_id() {return _id;}

    public void setFormat(String format) {this.format = format;}
    public void setName(String name) {this.name = name;}
    public void setSelected(boolean selected) {isSelected = selected;}
    public void setText(Object text) {this.text = text;}
    public void setVisible(boolean enable_visible) {this.enable_visible = enable_visible;}
    public void set_id(Id _id) {this._id = _id;}

    /**
     * Wraps a single id string in the field $oid, which stays null until set$oid is called.
     */
    public static class Id {
        private String $oid;

        // Getter и Setter
        public String get$oid() {
            return $oid;
        }

        public void set$oid(String oid) {
            this.$oid = oid;
        }
    }
}
