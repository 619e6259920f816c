/*
 * Only the mode's position is passed, not its label.
 */
package rows;

/**
 * Told which capture mode was chosen: 0 录像, 1 拍照, 2 拼图.
 */
public interface NavMenuItemClickListener {

    void onItemClick(int position);
}
