package com.norlaro.maintain.monitoring.record.weight;

/**
 * 滚轮的数据：一组字符串
 */
public class ArrayWheelAdapter {

	private String[] items;

	public ArrayWheelAdapter(String[] items) {
		this.items = items;
	}

	/**
	 * @return the item, or null for an index outside the array
	 */
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index];
		}
		return null;
	}

	public int getItemsCount() {
		return items.length;
	}
}
