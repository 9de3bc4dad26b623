/*
 * Applies a drop-down choice to the active tab of an ExpandTabView. The toggle label and
 * selectedTexts at selectedIndex take the chosen text, then the toggle is unchecked and the popup
 * dismissed.
 */
package com.norlaro.maintain.widget;

class TabItemSelectListener implements OnDropViewItemClickListener {
    final ExpandTabView tabView;

    TabItemSelectListener(ExpandTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onItemClick(String selectedText, int position) {
        // The 不限 entry restores the tab's default label for indices 0 to 2. For any other index
        // neither text changes, but the toggle is still unchecked.
        if ("不限".equals(selectedText)) {
            switch (tabView.selectedIndex) {
                case 0:
                    tabView.activeToggle.setText("项目进程");
                    tabView.selectedTexts[tabView.selectedIndex] = "项目进程";
                    break;
                case 1:
                    tabView.activeToggle.setText("资料类别");
                    tabView.selectedTexts[tabView.selectedIndex] = "资料类别";
                    break;
                case 2:
                    tabView.activeToggle.setText("专业类别");
                    tabView.selectedTexts[tabView.selectedIndex] = "专业类别";
                    break;
                default:
                    break;
            }
        } else {
            // Relies on activeToggle having been set by TabClickListener and on selectedIndex
            // being within the bounds of selectedTexts.
            tabView.activeToggle.setText(selectedText);
            tabView.selectedTexts[tabView.selectedIndex] = selectedText;
        }
        tabView.activeToggle.setChecked(false);
        tabView.dismissPopup();
    }
}
