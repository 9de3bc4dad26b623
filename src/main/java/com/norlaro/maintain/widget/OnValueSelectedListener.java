package com.norlaro.maintain.widget;

/**
 * 项目选择完成的处理
 */
public interface OnValueSelectedListener {
    /**
     * 数值选定后需要的操作
     *
     * @param width    显示的长度宽度
     * @param position 项目所在的位置
     * @param showText 显示在下拉框中的内容
     */
    void onValueSelected(float width, int position, String showText);

}
