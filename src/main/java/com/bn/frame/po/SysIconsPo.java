/*
 * Holds one icon record: an id, a description and a file path, each a plain property;
 * MainFrameService.findSysIcons returns an instance under the "rows" key.
 */
package com.bn.frame.po;

import com.bn.javax.po.BasePo;

public class SysIconsPo extends BasePo {

	private String iconsId;
	private String iconsDesc;
	private String userFilePath;
	
	public String getIconsId() {
		return iconsId;
	}
	public void setIconsId(String iconsId) {
		this.iconsId = iconsId;
	}
	public String getIconsDesc() {
		return iconsDesc;
	}
	public void setIconsDesc(String iconsDesc) {
		this.iconsDesc = iconsDesc;
	}
	public String getUserFilePath() {
		return userFilePath;
	}
	public void setUserFilePath(String userFilePath) {
		this.userFilePath = userFilePath;
	}
}
