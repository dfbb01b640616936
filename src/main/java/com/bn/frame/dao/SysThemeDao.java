/*
 * Lists SysThemePo records; MainFrameService.findThemeList returns this list unchanged.
 */
package com.bn.frame.dao;

import com.bn.frame.po.SysThemePo;

import java.util.List;

public interface SysThemeDao {
	
	public List<SysThemePo> findThemeList();
}
