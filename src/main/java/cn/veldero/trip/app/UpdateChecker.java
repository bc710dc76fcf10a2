/*
 * Decides from server version info whether to open UpdateActivity for a forced or a normal update.
 * checkUpdate can show a waiting message, then asks AppService for the version. UpdateCallback
 * compares the installed version with the server's minimum and latest numbers through
 * compareVersion. Being below the minimum always opens the forced screen. Being below the latest
 * opens the normal screen at once for a blocking check, or at most once per calendar day for a
 * background check. Messages and errors appear only when isBlockUI is true.
 */
package cn.veldero.trip.app;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.SimpleTaskCallback;
import cn.welrevo.utils.DateUtils;
import cn.welrevo.utils.DeviceUtils;
import cn.veldero.trip.activity.UpdateActivity;
import cn.veldero.trip.api.AppService;
import cn.veldero.trip.entity.Version;

public class UpdateChecker {
	ErrorHandler messageHelper = new ErrorHandler();
	AppService updateRequester = new AppService();

	/**
	 * Returns -1 when the installed version is lower than version, 1 when it is higher, and 0 when
	 * they are equal or when it reaches a part that isn't an integer. 'V'/'v' are stripped and
	 * missing parts count as 0: installed "v1.2" against "1.2.1" compares 1=1, 2=2, 0<1 and
	 * returns -1.
	 */
	public int compareVersion(String version) {
		String localVersion = DeviceUtils.getVersionName().replace("V", "").replace("v", "");
		version = version.replace("V", "").replace("v", "");// 忽略大小写

		String[] localVersions = localVersion.split("\\.");
		String[] nets = version.split("\\.");
		int length = Math.max(localVersions.length, nets.length);
		if (localVersions.length > nets.length) {
			String[] newNets = new String[localVersions.length];
			for (int i = 0; i < newNets.length; i++) {
				if (i < nets.length)
					newNets[i] = nets[i];
				else
					newNets[i] = "0";
			}
			nets = newNets;
		}

		for (int i = 0; i < length; i++) {
			try {
				// 本地版本缺少的部分按 0 计
				int localSubVersion = i < localVersions.length ? Integer.valueOf(localVersions[i]) : 0;
				int subVersion = Integer.valueOf(nets[i]);
				if (localSubVersion < subVersion)
					return -1;
				if (localSubVersion > subVersion)
					return 1;
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}

		}

		return 0;
	}

	public void cancelCheck() {
		updateRequester.cancel();
	}

	public void checkUpdate(boolean isBlockUI) {
		if (isBlockUI)
			messageHelper.showMessage("检测新版本中，请稍候...");
		updateRequester.getVersionInfo(new UpdateCallback(isBlockUI));
	}

	class UpdateCallback extends SimpleTaskCallback< Version> {

		public boolean isBlockUI;

		public UpdateCallback(boolean isBlockUI) {
			this.isBlockUI = isBlockUI;
		}

		@Override
		public void onError2(BaseException e) {
			e.printStackTrace();
			if (isBlockUI)
				messageHelper.showException(e);
		}

		@Override
		public void onSuccess(Version t) {
			if (t == null) {
				if (isBlockUI)
					messageHelper.showMessage("当前已是最新版本");
			} else {
				String version_no = t.version_no;
				String min_version_no = t.min_version_no;

				// The minimum is checked first, so a forced update wins even when the latest
				// version is also newer.
				if (compareVersion(min_version_no) == -1) {// 强制更新
					UpdateActivity.start(t.upgrade_url, true, t.version_info, version_no);
				} else if (compareVersion(version_no) == -1)// 正常更新
				{
					if (isBlockUI)
						UpdateActivity.start(t.upgrade_url, false, t.version_info, version_no);
					else {
						String lastCheckDate = AppPreferences.getVersionAutoCheckDate();
						if (!DateUtils.getToday().equals(lastCheckDate))
							UpdateActivity.start(t.upgrade_url, false, t.version_info, version_no);
						// The date is saved even when no screen was opened, so any later
						// background check on the same day stays quiet.
						AppPreferences.setVersionAutoCheckDate(DateUtils.getToday());
					}

				} else
				// 已经是最新的
				{
					if (isBlockUI)
						messageHelper.showMessage("当前已是最新版本");
				}
			}
		}
	}
}
