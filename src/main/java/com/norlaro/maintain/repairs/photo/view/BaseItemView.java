/*
 * Item view base class: the constructor inflates the subclass's layout into this LinearLayout and
 * then sets up its widgets. Each setData call stores the new value and then calls refreshViews.
 */
package com.norlaro.maintain.repairs.photo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public abstract class BaseItemView<T> extends LinearLayout implements DataBindable<T> {
    protected T data;

    public BaseItemView(Context context) {
        // Both hooks run inside the base constructor, before a subclass's own field initializers,
        // so they must not rely on those fields.
        super(context);
        inflateLayout();
        initViews();
    }

    protected void inflateLayout() {
        // Inflating with this as the root attaches the layout's views as children of this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(getLayoutResourceId(), this);
    }

    /**
     * 获取布局文件的资源ID
     *
     * @return 返回layout资源ID
     */
    protected abstract int getLayoutResourceId();

    /**
     * 初始化控件及事件
     */
    protected abstract void initViews();

    protected abstract void refreshViews();

    @Override
    public void setData(T data) {
        this.data = data;
        refreshViews();
    }
}
