/*
 * Renders one news item, received as the "news" extra, in a WebView. The page shows a heading with
 * the title, the add time as yy-MM-dd HH:mm, and then the item's HTML content.
 */
package com.norlaro.maintain.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.bean.Industry;
import com.norlaro.maintain.util.ContextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_news_details)
public class NewsDetailActivity extends BaseActivity {

	@ViewInject(R.id.webview)
	private WebView webview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCRTitle(R.string.detail);
		
		Bundle bundle = this.getIntent().getExtras();
		
		Industry ind = (Industry)bundle.get("news");
		
		StringBuffer data =new StringBuffer();
	    // Every img tag gets full-width, auto-height styling. Image paths starting with /data are
	    // made absolute, because the page is loaded with a null base URL and relative paths would
	    // have no host to resolve against.
	    data.append("<h2>").append(ind.getTitle()).append("</h2>").append("<div>").append(ContextUtil.formatDate(ind.getAddTime().longValue(),"yy-MM-dd HH:mm")).append("</div>")
	    .append(ind.getContent().replaceAll("<img", "<img style=\"width:100%;height:auto\" ")
	    		.replaceAll("src=\"/data", "src=\"https://news.example/data"));
	    webview.loadDataWithBaseURL(null, data.toString(), "text/html", "UTF-8", null);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
