package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.Comparator;

/**
 * Orders users for the share list. Users whose show names have the same first letter are compared
 * by the names themselves, ignoring case; all others are compared by their full pinyin, ignoring
 * case.
 */
public class UserNameComparator3 implements Comparator
{
	final ShareUserActivity activity;

	  public UserNameComparator3(ShareUserActivity activity)
	  {
	    this.activity = activity;
	  }

  public int compareUsers(UserInfo a, UserInfo b) {
    // Example: two names that both start with Z compare directly as text, while a Z name and a B
    // name compare by pinyin, which puts B first.
    if (PinyinUtil.getInstance().getFirstLetter(a.getShowName()).equalsIgnoreCase(PinyinUtil.getInstance().getFirstLetter(b.getShowName())))
      return a.getShowName().compareToIgnoreCase(b.getShowName());
    return PinyinUtil.getInstance().toPinyin(a.getShowName()).compareToIgnoreCase(PinyinUtil.getInstance().toPinyin(b.getShowName()));
  }

  @Override
  public int compare(Object a, Object b)
  {
    return compareUsers((UserInfo)a, (UserInfo)b);
  }
}
