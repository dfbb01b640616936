/*
 * Exposes role management endpoints, each binding request data to SysRoleBo, SysRoleMemberBo or an
 * id array and delegating to SysRoleService. Page, member and role-member queries return the
 * service map unchanged, while the other handlers wrap results in a new map. Writes and the role
 * check catch any exception and answer resultCode 0, but validRoleId answers 1 on error and
 * findRoleById sets 1 itself on success, so the meaning of resultCode differs per endpoint.
 */
package com.bn.frame.controller;

import com.bn.frame.bo.SysRoleBo;
import com.bn.frame.bo.SysRoleMemberBo;
import com.bn.frame.service.SysRoleService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
*角色表 controller控制器
 *
 */
@Controller
public class SysRoleController {

    @Autowired
    private SysRoleService roleService;

    /**
     * 分页查询角色信息
     * @param bo
     * @return
     */
    @RequestMapping(value="/frame_sysrole_list",method= RequestMethod.POST)
    public Map<String,Object> findPage(SysRoleBo bo){
        // The paging result is built entirely by the service; this handler adds no keys of its
        // own.
        return roleService.findRolePage(bo);
    }

    /**
     * 查询session用户对象
     * @return
     */
    @RequestMapping(value="/frame_sysrole_finduser",method = RequestMethod.POST)
    public Map<String,Object> findUserFromSession(){
        Map<String,Object> map = new HashMap<String,Object>();
        // Takes no request input at all; the returned user is whatever the service resolves,
        // placed under the key user.
        map.put("user",this.roleService.findUserFromSession());
        return map;
    }

    /**
     * 判断用户是否为目标角色
     * @param bo
     * @return
     */
    @RequestMapping(value="/frame_sysrole_isrole",method = RequestMethod.POST)
    public Map<String,Object> isTargetRole(SysRoleMemberBo bo){
        Map<String,Object> map = new HashMap<String,Object>();
        try {
            // The service result is passed back on success; any exception becomes resultCode 0
            // after being printed.
            map.put("resultCode",this.roleService.isTargetRole(bo));
        }catch (Exception e){
            map.put("resultCode",0);
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 查询所有角色成员
     * @return
     */
    @RequestMapping("/frame_sysrole_findallusedrole_list")
    public Map<String,Object> findRoleMmberAll(){
        // This mapping and the next name no method, so they answer any HTTP method, unlike the
        // POST-only endpoints around them.
        return this.roleService.findRoleMmberAll();
    }

    /**
     * 查询成员能查看到的角色
     * @param bo
     * @return
     */
    @RequestMapping("/frame_sysrole_findusedrolebyid_list")
    public Map<String,Object> findRoleMemberById(SysRoleMemberBo bo){
        return this.roleService.findRoleMemberById(bo);
    }

    /**
     *查询用户已拥有的角色id集合 和未有的角色
     * @param bo
     * @return
     */
    @RequestMapping(value="/frame_sysrole_memberandnon",method = RequestMethod.POST)
    public Map<String,Object> findMemberById(SysRoleBo bo){
        return this.roleService.findMemberById(bo);
    }

    /**
     * 添加角色
     * @param bo
     * @return
     */
    @RequestMapping(value="/frame_sysrole_add",method = RequestMethod.POST)
    public Map<String,Object> addSysRole(SysRoleBo bo){
        Map<String,Object> map = new HashMap<String,Object>();
        try {
            map.put("resultCode",this.roleService.addSysRole(bo));
        }catch (Exception e){
            map.put("resultCode",0);
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 修改角色
     * @param bo
     * @return
     */
    @RequestMapping(value="/frame_sysrole_modify",method = RequestMethod.POST)
    public Map<String,Object> modifySysRole(SysRoleBo bo){
        Map<String,Object> map = new HashMap<String,Object>();
        try{
            map.put("resultCode",this.roleService.modifySysRole(bo));
        }catch (Exception e){
            map.put("resultCode",0);
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 批量删除角色
     * @param batchRoleId
     * @return
     */
    @RequestMapping(value="/frame_sysrole_remove",method = RequestMethod.POST)
    public Map<String,Object> removeSysRole(String[] batchRoleId){
        Map<String,Object> map = new HashMap<String,Object>();
        try {
            // The whole id array goes to the service in one call; if no batchRoleId is posted,
            // Spring binds null and that null is passed through.
            map.put("resultCode",this.roleService.removeSysRole(batchRoleId));
        }catch (Exception e){
            map.put("resultCode",0);
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 验证角色Id是否符合条件
     * @param bo
     * @return
     */
    @RequestMapping(value="/frame_sysrole_validRoleId",method = RequestMethod.POST)
    public Map<String,Object>  validRoleId(SysRoleBo bo){
        Map<String,Object> map = new HashMap<String,Object>();
        try{
            // A null or empty roleId skips the count entirely, so the response has no resultCode;
            // for example roleId "" yields an empty map.
            if(bo.getRoleId() != null && !"".equals(bo.getRoleId())){
                map.put("resultCode",this.roleService.countRole(bo));
            }
        }catch (Exception e){
            e.printStackTrace();
            // Errors report 1 here, the reverse of the 0 used by the other handlers in this class.
            map.put("resultCode",1);
        }
        return map;
    }

    /**
     * 根据id查询角色信息
     * @param roleId
     * @return
     */
    @RequestMapping(value="/frame_find_sysrolebyid",method = RequestMethod.POST)
    public Map<String,Object> findRoleById(String roleId){
        Map<String,Object> map = new HashMap<String,Object>();
        try {
            map.put("role",this.roleService.findRoleById(roleId));
            // Put only after the lookup returns, so 1 means the query did not throw; on error the
            // role key is never added and resultCode is 0.
            map.put("resultCode",1);
        }catch (Exception e){
            map.put("resultCode",0);
            e.printStackTrace();
        }
        return map;
    }


}
