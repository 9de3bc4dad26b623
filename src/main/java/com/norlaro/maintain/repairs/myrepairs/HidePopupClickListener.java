/*
 * Click handler that closes the popup window of MyMaintainDatails through its hidePopupWindow
 * method.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.view.View;

class HidePopupClickListener implements View.OnClickListener {

    final MyMaintainDatails details;

    HidePopupClickListener(MyMaintainDatails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        details.hidePopupWindow();
    }

}
