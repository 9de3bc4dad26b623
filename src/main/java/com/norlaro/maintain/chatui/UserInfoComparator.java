/*
 * Defines the order of users in the chooser. SectionBuildTask sorts with it before grouping rows
 * by first letter.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.Comparator;

public class UserInfoComparator implements Comparator{
	final ChooseEpChatActy activity;
	public UserInfoComparator(ChooseEpChatActy activity) {
		this.activity = activity;
	}

	/**
	 * 首字母相同时按显示名比对，否则按拼音比对
	 */
	public int compareUser(UserInfo obj1, UserInfo obj2){
        // Both branches ignore case. If "Anna" and "adam" both give first letter A, they are
        // compared by display name, and "adam" sorts first.
        if(PinyinUtil.getInstance().getFirstLetter(obj1.getShowName()).equalsIgnoreCase(PinyinUtil.getInstance().getFirstLetter(obj2.getShowName()))){
            return obj1.getShowName().compareToIgnoreCase(obj2.getShowName());
        }else{
            return PinyinUtil.getInstance().toPinyin(obj1.getShowName()).compareToIgnoreCase(PinyinUtil.getInstance().toPinyin(obj2.getShowName()));
        }
	}
	/**
	 * 对象比对
	 */
	@Override
	public int compare(Object obj1, Object obj2) {
		return compareUser((UserInfo)obj1, (UserInfo)obj2);
	}
}
