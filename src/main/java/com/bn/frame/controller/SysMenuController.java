/*
 * Maps the menu administration endpoints onto SysMenuService, binding request parameters into a
 * SysMenuBo or SysVclBo and returning the result in a map. Most read handlers wrap the service
 * result under a single key such as rows or menu, while findAllMenuData and findAllUserUsedMenu
 * return the service's own map unchanged. Add, modify, the vcl check and id validation catch any
 * exception and report resultCode 0; the read handlers have no such guard, so their errors
 * propagate.
 */
package com.bn.frame.controller;

import com.bn.frame.bo.SysMenuBo;
import com.bn.frame.bo.SysVclBo;
import com.bn.frame.service.SysMenuService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
*菜单Controller控制器
 *
 */
@Controller
public class SysMenuController {

	@Autowired
	private SysMenuService menuService;
	
	/**
	 * 查询所有菜单
	 * @return
	 */
	@RequestMapping(value="/frame_menu_findAllmenudata", method=RequestMethod.POST)
	public Map<String, Object> findAllMenuData(){
		// Returned as-is, so the response keys are whatever the service chooses rather than rows.
		return this.menuService.findAllMenu();
	}
	
	/**
	 * 查询所有的菜单树
	 * @param bo
	 * @return
	 */
	@RequestMapping(value="/frame_menu_findmenudata", method=RequestMethod.POST)
	public Map<String, Object> findMenuData(SysMenuBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("rows", this.menuService.findMenuData(bo));
		return map;
	}
	
	/**
	 * 查询某个范围的菜单树
	 * @param bo
	 * @param id
	 * @return
	 */
	@RequestMapping(value="/frame_menu_findmenudatatree", method=RequestMethod.POST)
	public Map<String, Object> findMenuDataTree(SysMenuBo bo, String id){
		// The separate id parameter overwrites any menuId already bound into bo, so the tree range
		// is set by id even if the form also posted a menuId.
		bo.setMenuId(id);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("rows", this.menuService.findMenuDataTree(bo));
		return map;
	}
	
	/**
	 * 查询菜单对象
	 * @param id
	 * @return
	 */
	@RequestMapping(value="/frame_menu_findmenu", method=RequestMethod.POST)
	public Map<String, Object> findMenu(String id){
		Map<String, Object> map = new HashMap<String, Object>();
		// A fresh object carries only the menu id, so any other posted fields play no part in this
		// lookup.
		SysMenuBo bo = new SysMenuBo();
		bo.setMenuId(id);
		map.put("rows", this.menuService.findMenu(bo));
		return map;
	}
	
	/**
	 * 查询导航菜单
	 * @param bo
	 * @return
	 */
	@RequestMapping(value="/frame_menu_navmenu", method=RequestMethod.POST)
	public Map<String, Object> findNavMenu(SysMenuBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("rows", this.menuService.findNavMenu(bo));
		return map;
	}
	
	/**
	 * 获取某个用户的菜单
	 * @param bo
	 * @return
	 */
	@RequestMapping(value="/frame_menu_findusermenu", method=RequestMethod.POST)
	public Map<String, Object> findUserMenu(SysMenuBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("rows", this.menuService.findUserMenu(bo));
		return map;
	}
	
	/**
	 * 查询所有用户已使用的菜单
	 * @param bo
	 * @return
	 */
	@RequestMapping(value="/frame_menu_findAllUserUsedMenu", method=RequestMethod.POST)
	public Map<String, Object> findAllUserUsedMenu(SysMenuBo bo){
		// Like findAllMenuData, the service map is passed through without being wrapped.
		return this.menuService.findAllUserUsedMenu(bo);
	}
	
	/**
	 * 查询菜单授权树
	 * @param bo
	 * @return
	 */
	@RequestMapping(value="/frame_menu_findtreeauthmenu", method=RequestMethod.POST)
	public Map<String, Object> findTreeAuthMenu(SysMenuBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("rows", this.menuService.findTreeAuthMenu(bo));
		return map;
	}
	
	/**
	 * 查询安卓菜单
	 * @param bo
	 * @return
	 */
	@RequestMapping(value="/frame_menu_androidmenu", method=RequestMethod.POST)
	public Map<String, Object> findAndroidMenu(SysMenuBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("rows", this.menuService.findAndroidMenu(bo));
		return map;
	}
	
	/**
	 * 通过id查询单条菜单数据
	 * @param bo
	 * @return
	 */
	@RequestMapping(value="/frame_menu_findbyid", method=RequestMethod.POST)
	public Map<String, Object> findById(SysMenuBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		// Keyed as menu rather than rows, unlike the other lookups in this controller.
		map.put("menu", this.menuService.findById(bo));
		return map;
	}
	
	/**
	 * 添加菜单数据
	 * @param bo
	 * @return
	 */
	@RequestMapping(value="/frame_menu_add", method=RequestMethod.POST)
	public Map<String, Object> addSysMenu(SysMenuBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// resultCode holds whatever the service returns on success; if it throws, 0 is written
			// instead, so 0 signals failure to the caller.
			map.put("resultCode", this.menuService.addSysMenu(bo));
		} catch (Exception e) {
			map.put("resultCode", 0);
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 修改菜单数据
	 * @param bo
	 * @return
	 */
	@RequestMapping(value="/frame_menu_modify", method=RequestMethod.POST)
	public Map<String, Object> modifySysMenu(SysMenuBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// Same convention as add: the service result on success, 0 when an exception is caught
			// and printed.
			map.put("resultCode", this.menuService.modifySysMenu(bo));
		} catch (Exception e) {
			map.put("resultCode", 0);
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 判断菜单的自定义设置
	 * @param bo
	 * @return
	 */
	@RequestMapping(value="/frame_menu_ismenuvcl", method=RequestMethod.POST)
	public Map<String, Object> isUserVcl(SysVclBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// An exception during the check is also turned into resultCode 0 and only printed.
			map.put("resultCode", this.menuService.isUserVcl(bo));
		} catch (Exception e) {
			map.put("resultCode", 0);
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 验证菜单id
	 * @param bo
	 * @return
	 */
	@RequestMapping(value="/frame_menu_valid", method=RequestMethod.POST)
	public Map<String, Object> validMenuId(SysMenuBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// Errors are reported the same way as in add and modify, with resultCode 0.
			map.put("resultCode", this.menuService.validMenuId(bo));
		} catch (Exception e) {
			map.put("resultCode", 0);
			e.printStackTrace();
		}
		return map;
	}
}
