/*
 * Receives clicks from LogoSelectActivity's category list and logo grid, and reads and updates
 * that activity's public fields. A category click stores the category, passes it to the image
 * adapter and reloads that category's logos. A logo click builds the file path under the app's
 * files directory. It then returns the choice as the activity result when opened from
 * EditImageActivity, or starts EditImageActivity itself in "merge" format.
 */
package app.edit.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import category.CategoryClickListener;

import com.welrorel.apps.wmcamera.edit.EditImageActivity;
import com.welrorel.apps.wmcamera.edit.LogoSelectActivity;

import java.io.File;

public final class LogoSelectCallback implements CategoryClickListener, OnItemClickListener {
    public final LogoSelectActivity activity;

    public LogoSelectCallback(LogoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategoryClick(String category) {
        // selectedCategory has to be current because onItemClick builds the logo path from it.
        activity.selectedCategory = category;
        activity.imageAdapter.setCurrentCategory(category);
        activity.loadLogosForCategory(activity.selectedCategory);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Handle item click
        String logoName = activity.logoNames.get(position);
        // Example: category "sports" and logo "a.png" resolve to
        // <filesDir>/brand_logo/sports/a.png.
        File categoryFolder = new File(activity.getFilesDir(), "brand_logo" + File.separator + activity.selectedCategory);
        File logoFile = new File(categoryFolder, logoName);
        String imagePath = logoFile.getAbsolutePath();
        // Only a from value equal to "EditImageActivity" returns a result and closes; null, empty
        // or any other value launches the editor instead.
        if (activity.from != null && !activity.from.isEmpty()
                && activity.from.equals("EditImageActivity")) {
            Intent data = new Intent();
            data.putExtra("category_name", activity.selectedCategory);
            data.putExtra("file_name", logoName);
            data.putExtra("name", activity.brandName);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, EditImageActivity.class);
            intent.putExtra("category_name", activity.selectedCategory);
            intent.putExtra("file_name", logoName);
            intent.putExtra("name", activity.brandName);
            intent.putExtra("image_path", imagePath);
            intent.putExtra("format", "merge");
            activity.startActivityForResult(intent, 1001);
        }
    }
}
