/*
 * Builds menu data for tree and navigation views from SysMenuDao queries. Most lookups default a
 * missing parent id to "%root%" and write it back into the caller's SysMenuBo, which the DAO
 * reads. The single-level tree builders then call getCountChildNum once per row to mark each node
 * "closed" (has children) or "open". Role-filtered queries first split the BO's comma-separated
 * role list into an array. Write methods normalise blank fields before delegating and return 1 on
 * completion; validMenuId and isUserVcl return 1/0 flags.
 */
package com.bn.frame.service;

import com.bn.frame.bo.SysMenuBo;
import com.bn.frame.bo.SysVclBo;
import com.bn.frame.dao.SysMenuDao;
import com.bn.frame.dao.SysRoleDao;
import com.bn.frame.po.SysMenuPo;
import com.bn.frame.po.SysVCLPo;
import com.bn.frame.util.CommonFunction;
import com.bn.javax.po.NodePo;
import com.bn.javax.util.ObjectHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysMenuService
{

	@Autowired
	private SysMenuDao menuDao;
	@Autowired
	private SysRoleDao roleDao;

	/**
	 * @Title: findAllMenu
	 * @Description: 查询全部的菜单权限窗口信息
	 * 
	 * @param
	 * @return Map<String,Object>
	 * @throws
	 */
	public Map<String, Object> findAllMenu()
	{
		Map<String, Object> map = new HashMap<String, Object>();

		List<SysMenuPo> list = menuDao.findAllMenu();
		// The list is wrapped under the "data" key rather than returned bare, as
		// findAllUserUsedMenu also does.
		map.put("data", list);

		return map;
	}

	/**
	 * @Title: findMenuData
	 * @Description: 查询父类下的菜单权限窗口信息
	 * 
	 * @param SysMenuBo
	 * @return List<SysMenuPo>
	 * @throws
	 */
	public List<SysMenuPo> findMenuData(SysMenuBo bo)
	{

		// A null menuId means the top level, looked up as "%root%"; it is written back because
		// findMenu reads the parent id from the BO, so the caller's object changes too.
		String pid = bo.getMenuId() == null ? "%root%" : bo.getMenuId();
		bo.setMenuId(pid);

		List<SysMenuPo> data = menuDao.findMenu(bo);
		List<SysMenuPo> menuList = new ArrayList<SysMenuPo>();

		// Each returned row costs one more getCountChildNum query; its count is stored on the row
		// before the state is derived from it.
		for (SysMenuPo menu : data)
		{
			// 设置是否有子节点
			int childNum = menuDao.getCountChildNum(menu.getMenuId()).getChildNum();
			menu.setChildNum(childNum);
			// Rows with at least one child become "closed" and the rest "open"; e.g. a count of 3
			// gives "closed", 0 gives "open".
			String state = menu.getChildNum() != null && menu.getChildNum() > 0 ? "closed" : "open";
			menu.setState(state);

			menuList.add(menu);
		}
		return menuList;
	}

	/**
	 * @Title: findMenuDataTree
	 * @Description: 查询我的桌面菜单管理树结构
	 * 
	 * @param SysMenuBo
	 * @return List<NodePo>
	 * @throws
	 */
	public List<NodePo> findMenuDataTree(SysMenuBo bo)
	{
		// Without a menuId the parent defaults to "97.01" here instead of "%root%".
		String pid = bo.getMenuId() == null ? "97.01" : bo.getMenuId();
		bo.setMenuId(pid);

		List<SysMenuPo> data = menuDao.findMenu(bo);

		List<NodePo> nodeList = new ArrayList<NodePo>();

		// For that default parent only the child whose id is exactly "97.01.07" becomes a node;
		// every other child is dropped, and only the kept one costs a child-count query.
		if (bo.getMenuId().equals("97.01"))
		{
			String menuId = "97.01.07";
			for (SysMenuPo menu : data)
			{
				if (menu.getMenuId().equals(menuId))
				{
					// 设置子节点
					int childNum = menuDao.getCountChildNum(menu.getMenuId()).getChildNum();
					menu.setChildNum(childNum);
					String state = menu.getChildNum() != null && menu.getChildNum() > 0 ? "closed" : "open";

					NodePo node = new NodePo();

					node.setId(menu.getMenuId());
					node.setText(menu.getMenuName());
					node.setState(state);
					nodeList.add(node);
				}
			}

		} else
		{
			// For any other parent each child becomes a node, as in findMenu.
			for (SysMenuPo menu : data)
			{
				// 设置子节点
				int childNum = menuDao.getCountChildNum(menu.getMenuId()).getChildNum();
				menu.setChildNum(childNum);
				String state = menu.getChildNum() != null && menu.getChildNum() > 0 ? "closed" : "open";

				NodePo node = new NodePo();

				node.setId(menu.getMenuId());
				node.setText(menu.getMenuName());
				node.setState(state);

				nodeList.add(node);
			}
		}

		return nodeList;
	}

	/**
	 * @Title: findMenu
	 * @Description: 查询树形菜单子功能窗口
	 * 
	 * @param SysMenuBo
	 * @return List<NodePo>
	 * @throws
	 */
	public List<NodePo> findMenu(SysMenuBo bo)
	{

		// Same parent defaulting and child counting as findMenuData, but the result is reduced to
		// NodePo id, text and state.
		String pid = bo.getMenuId() == null ? "%root%" : bo.getMenuId();
		bo.setMenuId(pid);

		List<SysMenuPo> data = menuDao.findMenu(bo);
		List<NodePo> nodeList = new ArrayList<NodePo>();

		for (SysMenuPo menu : data)
		{
			// 设置子节点
			int childNum = menuDao.getCountChildNum(menu.getMenuId()).getChildNum();
			menu.setChildNum(childNum);
			String state = menu.getChildNum() != null && menu.getChildNum() > 0 ? "closed" : "open";

			NodePo node = new NodePo();

			node.setId(menu.getMenuId());
			node.setText(menu.getMenuName());
			node.setState(state);

			nodeList.add(node);
		}

		return nodeList;
	}

	/**
	 * @Title: findUserMenu
	 * @Description: 查询角色权限树形菜单子功能窗口
	 * 
	 * @param SysMenuBo
	 * @return List<NodePo>
	 * @throws
	 */
	public List<NodePo> findUserMenu(SysMenuBo bo)
	{
		String pid = bo.getMenuId() == null ? "%root%" : bo.getMenuId();
		bo.setMenuId(pid);
		// isSpecFunction is forced to "0" before the role query, overriding whatever the caller
		// sent.
		bo.setIsSpecFunction("0");
		if (bo.getRoleList() != null)
		{
			// The comma-separated role list becomes the array the DAO reads; e.g. "r1,r2" gives
			// ["r1","r2"]. With a null list the BO's array is left as it was.
			String[] array = bo.getRoleList().split(",");
			bo.setArray(array);
		}

		List<SysMenuPo> data = menuDao.findUserMenu(bo);
		List<NodePo> nodeList = new ArrayList<NodePo>();

		for (SysMenuPo menu : data)
		{
			int childNum = menuDao.getCountChildNum(menu.getMenuId()).getChildNum();
			menu.setChildNum(childNum);
			String state = menu.getChildNum() != null && menu.getChildNum() > 0 ? "closed" : "open";

			NodePo node = new NodePo();

			node.setId(menu.getMenuId());
			node.setText(menu.getMenuName());
			node.setState(state);

			nodeList.add(node);
		}

		return nodeList;
	}

	/**
	 * @Title: findAllUserUsedMenu
	 * @Description: 查询用户拥有的全部权限窗口
	 * 
	 * @param SysMenuBo
	 * @return Map<String,Object>
	 * @throws
	 */
	public Map<String, Object> findAllUserUsedMenu(SysMenuBo bo)
	{
		Map<String, Object> map = new HashMap<String, Object>();

		// Same isSpecFunction and role-array preparation as findUserMenu, but no parent id is
		// defaulted, so the query gets whatever menuId the caller set.
		bo.setIsSpecFunction("0");
		if (bo.getRoleList() != null)
		{
			String[] array = bo.getRoleList().split(",");
			bo.setArray(array);
		}

		List<SysMenuPo> data = menuDao.findAllUserUsedMenu(bo);
		map.put("data", data);

		return map;
	}

	/**
	 * @Title: findTreeAuthMenu
	 * @Description: 查询树形选中菜单权限
	 * 
	 * @param SysMenuBo
	 * @return List<NodePo>
	 * @throws
	 */
	public List<NodePo> findTreeAuthMenu(SysMenuBo bo)
	{

		String pid = bo.getMenuId() == null ? "%root%" : bo.getMenuId();
		// isUsed "1" is set on the shared BO, so both queries below see it; isSpecFunction is not
		// forced here.
		bo.setIsUsed("1");
		bo.setMenuId(pid);
		if (bo.getRoleList() != null)
		{
			String[] array = bo.getRoleList().split(",");
			bo.setArray(array);
		}

		List<SysMenuPo> allData = menuDao.findMenu(bo);
		List<SysMenuPo> authData = menuDao.findUserMenu(bo);

		// Marks each menu under the parent as checked when its id also appears in the
		// role-filtered list; every pair is compared, so cost grows with both list sizes.
		// Unmatched menus keep checked false.
		for (SysMenuPo po : allData)
		{
			for (SysMenuPo authPo : authData)
			{
				if (po.getMenuId().equals(authPo.getMenuId()))
				{
					po.setChecked(true);
				}
			}
		}

		List<NodePo> nodeList = new ArrayList<NodePo>();

		for (SysMenuPo menu : allData)
		{
			int childNum = menuDao.getCountChildNum(menu.getMenuId()).getChildNum();
			menu.setChildNum(childNum);
			String state = menu.getChildNum() != null && menu.getChildNum() > 0 ? "closed" : "open";

			NodePo node = new NodePo();

			node.setId(menu.getMenuId());
			node.setText(menu.getMenuName());
			node.setState(state);
			// The checked flag carries the role match into the tree node.
			node.setChecked(menu.isChecked());

			nodeList.add(node);
		}

		return nodeList;
	}

	/**
	 * @Title: findById
	 * @Description: 根据权限ID查询该权限信息
	 * 
	 * @param SysMenuBo
	 * @return SysMenuPo
	 * @throws
	 */
	public SysMenuPo findById(SysMenuBo bo)
	{
		return menuDao.findById(bo);
	}

	/**
	 * @Title: addSysMenu
	 * @Description: 新增菜单权限
	 * 
	 * @param SysMenuBo
	 * @return int
	 * @throws
	 */
	public int addSysMenu(SysMenuBo bo)
	{
		int resultCode = 0;

		// A null or empty url is stored as a single space, and a missing parent becomes "%root%",
		// the parent id the tree methods query for top-level menus.
		if (bo.getUrl() == null || "".equals(bo.getUrl()))
		{
			bo.setUrl(" ");
		}
		if (bo.getpMenuId() == null || "".equals(bo.getpMenuId()))
		{
			bo.setpMenuId("%root%");
		}

		// New menus are saved with isUsed "1" regardless of input.
		bo.setIsUsed("1");

		this.menuDao.addSysMenu(bo);

		// Returns 1 once the DAO call returns; an exception from the DAO propagates instead.
		resultCode = 1;

		return resultCode;
	}

	/**
	 * @Title: modifySysMenu
	 * @Description: 修改菜单权限信息
	 * 
	 * @param SysMenuBo
	 * @return int
	 * @throws
	 */
	public int modifySysMenu(SysMenuBo bo)
	{
		int resultCode = 0;
		// Same blank-url rule as addSysMenu; the parent id is not defaulted on update.
		if (bo.getUrl() == null || "".equals(bo.getUrl()))
		{
			bo.setUrl(" ");
		}

		menuDao.modifySysMenu(bo);

		resultCode = 1;
		return resultCode;
	}

	/**
	 * @Title: isUserVcl
	 * @Description: 判断登入用户是否有权限使用该窗口
	 * 
	 * @param SysVclBo
	 * @return int
	 * @throws
	 */
	public int isUserVcl(SysVclBo bo)
	{
		int resultCode = 0;

		// The member id comes from the session user, overriding any value already in the BO.
		String userId = CommonFunction.getUserId();
		bo.setMemberId(userId);

		SysVCLPo po = menuDao.isMenuVcl(bo);
		// Grants access (1) only when the returned count is above zero.
		resultCode = po.getCountNum() > 0 ? 1 : 0;

		return resultCode;
	}

	/**
	 * @Title: validMenuId
	 * @Description: 判断新增的权限代码是否已存在
	 * 
	 * @param SysMenuBo
	 * @return int
	 * @throws
	 */
	public int validMenuId(SysMenuBo bo)
	{
		int resultCode = 0;

		String parentId = bo.getpMenuId();

		// The full id is the parent id followed by the entered code; an empty or "%root%" parent
		// adds no prefix. E.g. parent "01" with code "03" checks "0103", while a root parent
		// checks "03". The BO's menuId is overwritten with the combined value.
		String menuId = (ObjectHelper.isEmptyValue(parentId)) || ("%root%".equals(parentId)) ? "" : parentId;

		menuId += bo.getMenuId();
		bo.setMenuId(menuId);

		SysMenuPo po = this.menuDao.findById(bo);

		// 1 means no menu has that id yet, so it can be used; 0 means it is taken.
		if (po == null)
		{
			resultCode = 1;
		}

		return resultCode;
	}

	/**
	 * @Title: findAndroidMenu
	 * @Description: 移动端菜单
	 * 
	 * @param SysMenuBo
	 * @return List<SysMenuPo>
	 * @throws
	 */
	public List<SysMenuPo> findAndroidMenu(SysMenuBo bo)
	{
		return menuDao.findAndroidMenu(bo);
	}

	/**
	 * @Title: findNavMenu
	 * @Description: 查询导航条数据
	 * 
	 * @param SysMenuBo
	 * @return Object
	 * @throws
	 */
	public Object findNavMenu(SysMenuBo bo)
	{
		// Builds a two-level tree: role-filtered children of the parent, each with its own
		// role-filtered children; deeper levels are not fetched.
		String pid = bo.getMenuId() == null ? "%root%" : bo.getMenuId();
		bo.setMenuId(pid);

		if (bo.getRoleList() != null)
		{
			String[] array = bo.getRoleList().split(",");
			bo.setArray(array);
		}

		List<SysMenuPo> data = menuDao.findUserMenu(bo);

		List<NodePo> nodeList = new ArrayList<NodePo>();

		for (SysMenuPo menu : data)
		{
			// The same BO is reused as the filter for the second level, so after the loop its
			// menuId holds the last top-level id rather than the original parent.
			bo.setMenuId(menu.getMenuId());
			List<SysMenuPo> children = menuDao.findUserMenu(bo);
			List<NodePo> childList = new ArrayList<NodePo>();
			for (SysMenuPo child : children)
			{
				NodePo node = new NodePo();
				node.setId(child.getMenuId());
				node.setText(child.getMenuName());
				node.setUrl(child.getUrl());
				childList.add(node);
			}

			NodePo node = new NodePo();

			node.setId(menu.getMenuId());
			node.setText(menu.getMenuName());
			node.setUrl(menu.getUrl());
			node.setChildren(childList);

			nodeList.add(node);
		}

		return nodeList;
	}

}
