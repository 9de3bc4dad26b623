package com.norlaro.maintain.widget;

/**
 * 下拉列表项目被选中时触发的事件响应
 */
public interface OnDropViewItemClickListener {
    /**
     * 具体被选中之后的处理
     * @param selectedOpt 选中的项目
     * @param position 列表中的位置
     */
    void onItemClick(String selectedOpt, int position);

}
