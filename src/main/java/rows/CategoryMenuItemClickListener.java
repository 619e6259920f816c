/*
 * Implementers get the tab's position and its label in one call.
 */
package rows;

/**
 * Told which category tab was chosen: its position and its name.
 */
public interface CategoryMenuItemClickListener {

    void onItemClick(int position, String category);
}
