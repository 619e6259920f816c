/*
 * Serves two clicks through shared Object fields whose meaning depends on the constructor. The
 * MainActivity form (action 0) toggles the template editor between manage and done modes. The
 * MembershipLoader form (action 1) marks a membership option as chosen on the pay screen. Each
 * case casts the fields back to the types its constructor stored.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.R;
import com.welrorel.apps.wmcamera.entity.ItemModel;
import com.welrorel.apps.wmcamera.pay.PayActivity;

import java.util.ArrayList;

import app.pay.MembershipLoader;

public final class ToggleClickListener implements View.OnClickListener {

    public final int action;
    public final Object host;
    public final Object items;
    public final Object model;
    /**
     * For action 0 the edit button that is shown or hidden; for action 1 the package name string.
     */
    public final Object toggleView;
    public final View view;

    public ToggleClickListener(MainActivity activity, TextView textView ,ArrayList editItemList, ItemModel itemModel, TextView editTemplateButton) {
        this.action = 0;
        this.host = activity;
        this.view = textView;
        this.items = editItemList;
        this.model = itemModel;
        this.toggleView = editTemplateButton;
    }

    public ToggleClickListener(MembershipLoader loader, LinearLayout membershipLayout, String packageName, String membershipName, String price) {
        this.action = 1;
        this.host = loader;
        this.view = membershipLayout;
        // The strings are spread over the generic fields: package name in toggleView, membership
        // name in items, price in model.
        this.toggleView = packageName;
        this.items = membershipName;
        this.model = price;
    }


    @Override
    public final void onClick(View view2) {
        Object items = this.items;
        Object toggleButton = this.toggleView;
        Object model = this.model;
        View targetView = this.view;
        Object host = this.host;
        switch (this.action) {
            case 0:
                MainActivity activity = (MainActivity) host;
                TextView editTemplateText = (TextView) targetView;
                // The rows the editor shows now, not those it opened with.
                ArrayList arrayList = (ArrayList) activity.editItemAdapter.items;
                ItemModel itemModel = (ItemModel) model;
                TextView editTemplateButton = (TextView) toggleButton;
                // The label's text is the mode: the manage label enables editing and shows the
                // edit button, the done label disables it and hides the button, and any other text
                // leaves everything unchanged.
                if (editTemplateText.getText().equals("管理")) {
                    activity.editEnabled = true;
                    try {
                        activity.setupEditTemplateList(arrayList, itemModel, true);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    editTemplateButton.setVisibility(View.VISIBLE);
                    editTemplateText.setText("完成");
                } else if (editTemplateText.getText().equals("完成")) {
                    activity.editEnabled = false;
                    try {
                        activity.setupEditTemplateList(arrayList, itemModel, false);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    // INVISIBLE rather than GONE keeps the button's space, so the row does not
                    // shift between modes.
                    editTemplateButton.setVisibility(View.INVISIBLE);
                    editTemplateText.setText("管理");
                }
                break;
            default:
                PayActivity payActivity = ((MembershipLoader) host).activity;
                View qrView = payActivity.selectedMembershipLayout;
                // The previous choice, if any, goes back to the plain border before the new layout
                // gets the highlighted background.
                if (qrView != null) {
                    qrView.setBackgroundResource(R.drawable.membership_border_bg);
                }
                ((LinearLayout) targetView).setBackgroundResource(R.drawable.membership_rounded_corner_bg);
                // Remembered so the next selection can reset it.
                payActivity.selectedMembershipLayout = ((LinearLayout) targetView);
                payActivity.packagePrice = (String) model;
                payActivity.packageName = (String) toggleButton;
                payActivity.membershipName = (String) items;
                // The price, package and membership name are all set before updatePayInfo is
                // called.
                payActivity.updatePayInfo();
                break;
        }
    }
}
