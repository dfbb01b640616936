package com.bn.frame.dao;

import com.bn.frame.bo.SysRoleBo;
import com.bn.frame.bo.SysRoleMemberBo;
import com.bn.frame.po.SysRoleMemberPo;
import com.bn.frame.po.SysRolePo;
import com.bn.frame.po.SysUserPo;
import com.bn.javax.dao.Page;

import java.util.List;

/**
 * Queries and writes for roles and their members. List lookups return Po rows, and the add and
 * modify writes take the Bo form.
 */
public abstract interface SysRoleDao
{
  public abstract List<SysRolePo> findRolePage(Page paramPage);

  public abstract SysRoleMemberPo isTargetRole(SysRoleMemberBo paramSysRoleMemberBo);

  public abstract List<SysRoleMemberPo> findRoleMember(SysRoleMemberBo paramSysRoleMemberBo);

  public abstract List<SysRoleMemberPo> findMemberById(SysRoleBo paramSysRoleBo);

  public abstract List<SysUserPo> findNonMember(SysRoleBo paramSysRoleBo);

  public abstract List<SysUserPo> findOtherUser(SysRoleBo paramSysRoleBo);

  /**
   * This name is spelled as it stands. Renaming it means renaming every implementation and caller
   * as well.
   */
  public abstract List<SysRolePo> finRoleAll();

  public abstract void addSysRole(SysRoleBo paramSysRoleBo);

  public abstract void addRoleMember(SysRoleBo paramSysRoleBo);

  public abstract void modifySysRole(SysRoleBo paramSysRoleBo);

  public abstract void removeSysRole(String paramString);

  public abstract void removeRoleMember(String paramString);
  
  public abstract List<SysRoleMemberPo> findUsedRoleMember(SysRoleMemberBo paramSysRoleMemberBo);
  
  public abstract Integer countRole(SysRoleBo bo);
  
  public abstract SysRolePo findRoleById(String roleId);
  
}
