/*
 * Orders camera sizes ascending by height and, for equal heights, by width: 640x480 comes before
 * 1280x480, which comes before 640x720.
 */
package com.norlaro.maintain.chatui.util;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * 相机分辨率比较器
 */
public class CameraSizeComparator implements Comparator<Camera.Size>
{
	public int compareSizes(Camera.Size lhs, Camera.Size rhs)
	{
		// 通过分辨率的宽高比较
		if (lhs.height != rhs.height)
			return lhs.height - rhs.height;
		else
			return lhs.width - rhs.width;
	}

	@Override
	public int compare(Camera.Size arg0, Camera.Size arg1)
	{
		return compareSizes(arg0, arg1);
	}
}
