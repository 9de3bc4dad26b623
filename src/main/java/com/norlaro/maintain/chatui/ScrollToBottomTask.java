/*
 * Scrolls the company message list to its last row. AddMessageTask posts this task after it
 * appends an item.
 */
package com.norlaro.maintain.chatui;

class ScrollToBottomTask implements Runnable {
    final AddMessageTask task;

    ScrollToBottomTask(AddMessageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
       task.activity.listView.setSelection(task.activity.adapter.getCount() - 1);
    }
}
