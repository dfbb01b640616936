package com.bn.frame.bo;

import com.bn.frame.po.SysRoleMemberPo;

/**
 *角色成员表 BO层
 *
 */
public class SysRoleMemberBo extends SysRoleMemberPo {
}
