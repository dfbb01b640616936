/*
 * Reads one parameter by string id or all parameters, and writes one back.
 */
package com.bn.frame.dao;

import com.bn.frame.po.SysParamPo;

import java.util.List;

public abstract interface SysParamDao
{
  public abstract SysParamPo findById(String paramId);

  public abstract List<SysParamPo> findAll();

  public abstract void update(SysParamPo paramPo);
}
