/*
 * Returns one SysIconsPo for a SysIconsBo; MainFrameService.findSysIcons wraps it under "rows".
 */
package com.bn.frame.dao;

import com.bn.frame.bo.SysIconsBo;
import com.bn.frame.po.SysIconsPo;

public interface MainFrameDao {

	public SysIconsPo findById(SysIconsBo bo);
}
