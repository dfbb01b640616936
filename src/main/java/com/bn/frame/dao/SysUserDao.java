/*
 * Declares user persistence: paged and full listings, lookups by id and name, a keyword search
 * driven by a SysRoleBo, inserts, several update variants, deletion, role-member writes, and
 * Integer-returning count checks. Update methods differ in input type: three take a SysUserBo,
 * modifyUser a SysUserPo.
 */
package com.bn.frame.dao;

import com.bn.frame.bo.SysRoleBo;
import com.bn.frame.bo.SysRoleMemberBo;
import com.bn.frame.bo.SysUserBo;
import com.bn.frame.po.SysUserPo;
import com.bn.javax.dao.Page;

import java.util.List;

import org.springframework.stereotype.Service;

@Service("userDao")
public abstract interface SysUserDao
{
  public abstract List<SysUserPo> findPage(Page page);
  
  public abstract Integer countSysUserByUserId(String userId);

  public abstract SysUserPo findById(String userId);

  public abstract SysUserPo findByName(String userName);

  public abstract void addSysUser(SysUserBo bo);

  public abstract void removeRoleMemberById(String userId);

  public abstract void addRoleMember(SysRoleMemberBo bo);

  public abstract void modifySysUser(SysUserBo bo);

  public abstract void modifyBaseUser(SysUserBo bo);

  public abstract void modifyPwd(SysUserBo bo);

  public abstract void modifyUser(SysUserPo user);

  public abstract void removeUserById(String userId);

  /**
   * The largest sort number comes back as a String, so any arithmetic on it needs parsing first.
   */
  public abstract String getMaxSortNo();

  public abstract List<SysUserPo> findKeyWord(SysRoleBo bo);

  public abstract List<SysUserPo> findAllUser();
  
  public Integer isTrueUser(SysUserBo bo);
  
  /**
   * 根据角色类型ID 获得该角色类型的所有用户
   * @param roleTypeId
   * @return
   */
  public List<SysUserPo> findUserByRoleType(String roleTypeId);
}
