package com.norlaro.maintain.activity;

import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.widget.ConfirmCallback;
import com.ershun.maintain.R;

class LoadMoreListener5 implements ConfirmCallback {

	LoadMoreListener5(ProjectDataActy projectDataActy) {
		outer=projectDataActy;
	}

	final ProjectDataActy outer;

	@Override
	public void onConfirm() {
		// Paging is refused while any download runs, and loading is cleared so the footer stops.
		// Otherwise page is incremented before the request, and stepped back if the request fails.
		if (FileUtils2.hasDownloading(outer.listData)) {
			outer.showToast(R.string.waitfor_downloadfile);
			outer.projectImFresh.setLoading(false);
			return;
		} else {
			outer.loadMore(++outer.page, outer.size);
		}
	}
	

}
