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
  public abstract List<SysUserPo> findPage(Page paramPage);
  
  public abstract Integer countSysUserByUserId(String userId);

  public abstract SysUserPo findById(String paramString);

  public abstract SysUserPo findByName(String paramString);

  public abstract void addSysUser(SysUserBo paramSysUserBo);

  public abstract void removeRoleMemberById(String paramString);

  public abstract void addRoleMember(SysRoleMemberBo paramSysRoleMemberBo);

  public abstract void modifySysUser(SysUserBo paramSysUserBo);

  public abstract void modifyBaseUser(SysUserBo paramSysUserBo);

  public abstract void modifyPwd(SysUserBo paramSysUserBo);

  public abstract void modifyUser(SysUserPo paramSysUserPo);

  public abstract void removeUserById(String paramString);

  /**
   * The highest sort number comes back as a String, so it must be parsed before any arithmetic is
   * done on it.
   */
  public abstract String getMaxSortNo();

  public abstract List<SysUserPo> findKeyWord(SysRoleBo paramSysRoleBo);

  public abstract List<SysUserPo> findAllUser();
  
  /**
   * This returns a boxed Integer rather than a boolean.
   */
  public Integer isTrueUser(SysUserBo bo);
  
  /**
   * 根据角色类型ID 获得该角色类型的所有用户
   * @param roleTypeId
   * @return
   */
  public List<SysUserPo> findUserByRoleType(String roleTypeId);
}
