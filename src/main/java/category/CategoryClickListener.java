/*
 * Single-method callback that receives the chosen category's name as a string.
 */
package category;

/**
 * Told which logo category was chosen.
 */
public interface CategoryClickListener {

    void onCategoryClick(String category);
}
