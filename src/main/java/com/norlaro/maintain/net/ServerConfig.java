package com.norlaro.maintain.net;

import android.content.Context;

import com.ershun.maintain.R;

/**
 * 服务器地址配置。启动时由init从字符串资源requesturl_local读取服务器根地址（以"/"结尾），
 * 其余地址都由它得出：接口、资讯、文件下载都在根地址下；上传的图片（头像等，形如"uuid.png"）
 * 也由根地址直接提供，所以各处拼头像用的几个名字与根地址相同。
 */
public class ServerConfig {

	/** 连接超时（毫秒） */
	public static int TIMEOUT = 15 * 1000;

	/** 接口根地址 */
	public static String BASE_URL;
	public static String baseUrl;
	public static String serverUrl;
	/** 行业资讯接口地址 */
	public static String newsServer;

	/** 图片（头像、上传的图片）地址前缀 */
	public static String imageBaseUrl;
	public static String IMAGE_URL;
	public static String imageUrl;
	public static String IMAGE_BASE_URL;
	public static String avatarUrl;
	public static String avatarUrlPrefix;
	public static String DOMAIN_IMG;
	/** 文件地址前缀 */
	public static String fileServerUrl;
	public static String FILE_BASE_URL;

	public static void init(Context context) {
		String root = context.getString(R.string.requesturl_local);
		if (!root.endsWith("/")) {
			root = root + "/";
		}
		BASE_URL = root;
		baseUrl = root;
		serverUrl = root;
		newsServer = root;

		imageBaseUrl = root;
		IMAGE_URL = root;
		imageUrl = root;
		IMAGE_BASE_URL = root;
		avatarUrl = root;
		avatarUrlPrefix = root;
		DOMAIN_IMG = root;
		fileServerUrl = root;
		FILE_BASE_URL = root;
	}
}
