package com.bn.gmodule.dform.dao;

import com.bn.gmodule.dform.bo.ApptemplateBo;
import com.bn.gmodule.dform.po.ApptemplatePo;
import com.bn.javax.dao.Page;

import java.util.List;

/**
 * App template access, keyed by the string template code. validateTemplateName returns a count,
 * and the service treats 0 as the name being free.
 */
public interface ApptemplateDao {
	
	/**
	 * 分页查询端模板信息
	 * @param page
	 * @return
	 */
	public List<ApptemplatePo> findPage(Page page);
	
	/**
	 * 查找所有的端模板
	 * @return
	 */
	public List<ApptemplatePo> findAll();
	
	/**
	 * 通过端模板编号查找模板
	 * @param templateCode
	 * @return
	 */
	public ApptemplatePo findById(String templateCode);
	
	/**
	 * 查找最大版本号
	 * @return
	 */
	public Integer findMaxVer();
	
	/**
	 * 添加端模板
	 * @param bo
	 */
	public void addTemplate(ApptemplateBo bo);
	
	/**
	 * 编辑端模板
	 * @param bo
	 */
	public void modifyTemplate(ApptemplateBo bo);

	/**
	 * 删除端模板
	 * @param templateCode
	 */
	public void removeTemplate(String templateCode);
	
	/**
	 * 验证端模板名称
	 * @param bo
	 * @return
	 */
	public int validateTemplateName(ApptemplateBo bo);	
}
