/*
 * Declares role persistence: a paged role list, role lookup by id, a role count, member queries by
 * role or member BO, users inside or outside a role, and inserts, updates and removals of roles
 * and memberships. Every read returns PO types or an Integer count, and every write takes a BO or
 * a role id string.
 */
package com.bn.frame.dao;

import com.bn.frame.bo.SysRoleBo;
import com.bn.frame.bo.SysRoleMemberBo;
import com.bn.frame.po.SysRoleMemberPo;
import com.bn.frame.po.SysRolePo;
import com.bn.frame.po.SysUserPo;
import com.bn.javax.dao.Page;

import java.util.List;

public abstract interface SysRoleDao
{
  public abstract List<SysRolePo> findRolePage(Page page);

  public abstract SysRoleMemberPo isTargetRole(SysRoleMemberBo bo);

  public abstract List<SysRoleMemberPo> findRoleMember(SysRoleMemberBo bo);

  public abstract List<SysRoleMemberPo> findMemberById(SysRoleBo bo);

  public abstract List<SysUserPo> findNonMember(SysRoleBo bo);

  public abstract List<SysUserPo> findOtherUser(SysRoleBo bo);

  public abstract List<SysRolePo> finRoleAll();

  public abstract void addSysRole(SysRoleBo bo);

  public abstract void addRoleMember(SysRoleBo bo);

  public abstract void modifySysRole(SysRoleBo bo);

  public abstract void removeSysRole(String roleId);

  public abstract void removeRoleMember(String roleId);
  
  public abstract List<SysRoleMemberPo> findUsedRoleMember(SysRoleMemberBo bo);
  
  public abstract Integer countRole(SysRoleBo bo);
  
  public abstract SysRolePo findRoleById(String roleId);
  
}
