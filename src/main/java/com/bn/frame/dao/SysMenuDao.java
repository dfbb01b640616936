/*
 * Declares menu queries and writes used by SysMenuService: full, parent-filtered and role-filtered
 * menu lists, lookup by id, insert, update and a window-permission count.
 */
package com.bn.frame.dao;

import com.bn.frame.bo.SysMenuBo;
import com.bn.frame.bo.SysVclBo;
import com.bn.frame.po.SysMenuPo;
import com.bn.frame.po.SysVCLPo;

import java.util.List;

public abstract interface SysMenuDao
{
  public abstract List<SysMenuPo> findAllMenu();

  public abstract List<SysMenuPo> findMenu(SysMenuBo bo);

  public abstract List<SysMenuPo> findUserMenu(SysMenuBo bo);
  
  public abstract List<SysMenuPo> findAllUserUsedMenu(SysMenuBo bo);

  public abstract SysMenuPo findById(SysMenuBo bo);
  
  /**
   * Returns a SysMenuPo used only as a carrier: SysMenuService reads its childNum as the child
   * count of the given menu id.
   */
  public abstract SysMenuPo getCountChildNum(String menuId);

  public abstract void addSysMenu(SysMenuBo bo);

  public abstract void modifySysMenu(SysMenuBo bo);

  public abstract SysVCLPo isMenuVcl(SysVclBo bo);

  public abstract List<SysMenuPo> findAndroidMenu(SysMenuBo bo);
}
