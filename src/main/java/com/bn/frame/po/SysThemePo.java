/*
 * Skin theme record with an ID, a display name and the theme's path; themePath is stored exactly
 * as given, with no normalization or validation.
 */
package com.bn.frame.po;

import com.bn.javax.po.BasePo;

/**
 * 皮肤主题PO类定义
 */
public class SysThemePo extends BasePo {
	//主题ID
	private String themeId;
	//主题名称
	private String themeName;
	//主题路径
	private String themePath;
	public String getThemeId() {
		return themeId;
	}
	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}
	public String getThemeName() {
		return themeName;
	}
	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}
	public String getThemePath() {
		return themePath;
	}
	public void setThemePath(String themePath) {
		this.themePath = themePath;
	}
}
