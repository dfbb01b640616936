/*
 * Role administration service that pages and looks up roles, builds member and non-member user
 * lists for the role page, and creates, updates and deletes roles with their member rows through
 * the role DAO. Members arrive in selectedUser as one comma-separated string of user ids. Add and
 * modify split that string and insert one member row per id. Modify and delete first remove a
 * role's member rows by role id. The add, modify and remove methods return 1 once their DAO calls
 * finish.
 */
package com.bn.frame.service;

import com.bn.frame.bo.SysRoleBo;
import com.bn.frame.bo.SysRoleMemberBo;
import com.bn.frame.dao.SysRoleDao;
import com.bn.frame.dao.SysUserDao;
import com.bn.frame.po.SysRoleMemberPo;
import com.bn.frame.po.SysRolePo;
import com.bn.frame.po.SysUserPo;
import com.bn.frame.util.CommonFunction;
import com.bn.javax.dao.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysRoleService {
	
	@Autowired
	private SysRoleDao roleDao;
	
	@Autowired
	private SysUserDao userDao;
	
	/**
	 * 根据查询关键字，分页查找角色列表
	 * @param bo
	 * @return
	 */
	public Map<String, Object> findRolePage(SysRoleBo bo){
		// The total is read from this same Page object after it has been passed to the query.
		Page page = new Page(bo);
		List<SysRolePo> data = roleDao.findRolePage(page);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("total", page.getTotalRecord());
		map.put("rows", data);
		return map;
	}
	/**
	 * 从session中获取用户信息
	 * @return
	 */
	public SysUserPo findUserFromSession() {
		return CommonFunction.getUserFromSession();
	}
	public int isTargetRole(SysRoleMemberBo bo) {
		// The user id always comes from the current login and overwrites any userId the caller put
		// on bo; the method returns the DAO's count unchanged.
		String userId = CommonFunction.getUserId();
		bo.setUserId(userId);
		int resultCode = 0;
		resultCode = roleDao.isTargetRole(bo).getCountNum();
		return resultCode;
	}
	/***************************页面跳转部分*************************/
	
	/**
	 * 返回所有已有角色
	 * @return
	 */
	public Map<String, Object> findRoleMmberAll() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("usedRoleAll", roleDao.finRoleAll());
		return map;
	}
	
	/**
	 * 返回部分已有角色
	 * @param bo
	 * @return
	 */
	public Map<String, Object> findRoleMemberById(SysRoleMemberBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("usedRoleFindByID", roleDao.findUsedRoleMember(bo));
		return map;
	}
	public Map<String, Object> findMemberById(SysRoleBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		List<SysRoleMemberPo> memberList = new ArrayList<SysRoleMemberPo>();
		List<SysUserPo> nonMemberList = new ArrayList<SysUserPo>();
		// The cases are tried in order. A roleId loads the role's current members and the other
		// users. Otherwise, selectedUser such as "u1,u2" is split into ["u1","u2"] and passed as
		// bo's array to findOtherUser. Otherwise, the keyword search supplies the users. In the
		// last two cases memberList stays empty.
		if(bo.getRoleId()!=null&&!"".equals(bo.getRoleId())){//修改角色的情况
			memberList = roleDao.findMemberById(bo);
			nonMemberList = roleDao.findNonMember(bo);
		}else if(bo.getSelectedUser()!=null&&!"".equals(bo.getSelectedUser())){//添加角色的情况
			String[] array = bo.getSelectedUser().split(",");
			bo.setArray(array);
			nonMemberList = roleDao.findOtherUser(bo);
		}else{
			 nonMemberList = userDao.findKeyWord(bo);//返回全部用户
		}
		map.put("memberId", memberList);
		map.put("nonMember", nonMemberList);
		return map;
	}
	
	/**
	 * 添加操作
	 * @param bo
	 * @return
	 */
	public int addSysRole(SysRoleBo bo){
		int resultCode = 0;
		// New roles are always stored as not predefined ("0"). The role row is inserted before its
		// members, and each member insert reuses bo with its userId replaced, so bo ends holding
		// the last id.
		bo.setIsPreDefine("0");
		roleDao.addSysRole(bo);
		if(bo.getSelectedUser()!=null&&!"".equals(bo.getSelectedUser())){
			String[] userIdArray = bo.getSelectedUser().split(",");
			for (int i = 0; i < userIdArray.length; i++) {
				bo.setUserId(userIdArray[i]);
				roleDao.addRoleMember(bo);
			}
		}
		resultCode = 1;
		return resultCode;
	}
	
	/**
	 * 修改角色
	 * @param bo
	 * @return
	 */
	public int modifySysRole(SysRoleBo bo) {
		//修改角色信息表
		int resultCode = 0;
		roleDao.modifySysRole(bo);
		// Members are replaced, not merged: all rows for the role are removed, then each id is
		// inserted again. A null or empty selectedUser leaves the role with no members.
		if(bo.getSelectedUser()!=null&&!"".equals(bo.getSelectedUser())){
			//先删除角色对应的成员
			roleDao.removeRoleMember(bo.getRoleId());
			String[] userIdArray = bo.getSelectedUser().split(",");
			//按新传的角色成员列表，逐个插入数据库
			for (int i = 0; i < userIdArray.length; i++) {
				bo.setUserId(userIdArray[i]);
				roleDao.addRoleMember(bo);
			}
		}else{
			//先删除角色对应的成员
			roleDao.removeRoleMember(bo.getRoleId());
		}
		resultCode = 1;
		return resultCode;
	}
	
	/**
	 * 删除角色，支持一次删除多个
	 * @param batchRoleId
	 * @return
	 */
	public int removeSysRole(String[] batchRoleId) {
		int resultCode = 0;
		// For each id the role row and then its member rows are removed; an empty array does
		// nothing and still returns 1.
		for (String roleId : batchRoleId) {
			roleDao.removeSysRole(roleId);
			roleDao.removeRoleMember(roleId);
		}
		resultCode = 1;
		return resultCode;
	}
	
	/**
	 * 检查多少个角色是否已经被用户授权，如果已授权，此角色不能删除
	 * @param bo
	 * @return
	 */
	public int countRole(SysRoleBo bo) {
		int resultCode = 0;
		// Returns 1, meaning deletable, when no roleId is given or the DAO count is 0. Any other
		// count returns 0.
		if (bo.getRoleId()==null||"".equals(bo.getRoleId())) {
			resultCode = 1;
			return resultCode;
		}
		if(roleDao.countRole(bo)==0){
			resultCode = 1;
			return resultCode;
		}
		return resultCode;
	}
	/**
	 * 根据角色Id，返回角色基本信息
	 * @param roleId
	 * @return
	 */
	public SysRolePo findRoleById(String roleId) {
		return roleDao.findRoleById(roleId);
	}
}
