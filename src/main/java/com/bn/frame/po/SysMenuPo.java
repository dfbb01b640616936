/*
 * Carries one menu record between SysMenuDao and SysMenuService, plus view state the service fills
 * in afterwards: childNum from a separate count query, state derived from that count, and checked
 * from a role match. The remaining fields are plain properties with matching getters and setters.
 */
package com.bn.frame.po;

import com.bn.javax.po.BasePo;

public class SysMenuPo extends BasePo
{
  private String menuId;
  private String menuName;
  private String companyId;
  /**
   * SysMenuService treats "%root%" as the parent id of top-level menus.
   */
  private String pMenuId;
  private String actionJs;
  /**
   * addSysMenu and modifySysMenu replace a blank url with a single space before saving, so a
   * stored url may be " ".
   */
  private String url;
  /**
   * SysMenuService sets the matching BO field to "0" for its role-filtered menu queries.
   */
  private String isSpecFunction;  
  private String isSysManage;  
  private String menuType;
  /**
   * Boxed, so it can be null; SysMenuService fills it from getCountChildNum and checks for null
   * before comparing.
   */
  private Integer childNum;
  private String pDeptName;
  /**
   * New menus are saved with isUsed "1", and findTreeAuthMenu filters on that same value.
   */
  private String isUsed;
  private String sortNo;
  /**
   * findMenuData sets this to "closed" when childNum is above zero, otherwise "open".
   */
  private String state;
  private String defaultImg;
  private String selectImg;
  private String expandImg;
  private String bgColor;
  /**
   * Primitive, so false until findTreeAuthMenu finds the menu in the role-filtered list.
   */
  private boolean checked;

  public String getMenuId() { return this.menuId; }

  public void setMenuId(String menuId)
  {
    this.menuId = menuId;
  }

  public String getMenuName() {
    return this.menuName;
  }

  public void setMenuName(String menuName) {
    this.menuName = menuName;
  }

  public String getpMenuId() {
    return this.pMenuId;
  }

  public void setpMenuId(String pMenuId) {
    this.pMenuId = pMenuId;
  }

  public String getActionJs() {
    return this.actionJs;
  }

  public void setActionJs(String actionJs) {
    this.actionJs = actionJs;
  }

  public String getUrl() {
    return this.url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getIsSpecFunction() {
	return isSpecFunction;
  }

  public void setIsSpecFunction(String isSpecFunction) {
	this.isSpecFunction = isSpecFunction;
  }

  public String getIsSysManage() {
	return isSysManage;
  }

  public void setIsSysManage(String isSysManage) {
	this.isSysManage = isSysManage;
  }

  public String getMenuType() {
    return this.menuType;
  }

  public void setMenuType(String menuType) {
    this.menuType = menuType;
  }

  public String getIsUsed() {
    return this.isUsed;
  }

  public void setIsUsed(String isUsed) {
    this.isUsed = isUsed;
  }

  public String getSortNo() {
    return this.sortNo;
  }

  public void setSortNo(String sortNo) {
    this.sortNo = sortNo;
  }

  public String getCompanyId()
  {
    return this.companyId;
  }

  public void setCompanyId(String companyId) {
    this.companyId = companyId;
  }

  public Integer getChildNum()
  {
    return this.childNum;
  }

  public void setChildNum(Integer childNum) {
    this.childNum = childNum;
  }

  public String getpDeptName()
  {
    return this.pDeptName;
  }

  public void setpDeptName(String pDeptName) {
    this.pDeptName = pDeptName;
  }

  public String getState() {
    return this.state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getDefaultImg() {
    return this.defaultImg;
  }

  public void setDefaultImg(String defaultImg) {
    this.defaultImg = defaultImg;
  }

  public String getSelectImg() {
    return this.selectImg;
  }

  public void setSelectImg(String selectImg) {
    this.selectImg = selectImg;
  }

  public String getExpandImg() {
    return this.expandImg;
  }

  public void setExpandImg(String expandImg) {
    this.expandImg = expandImg;
  }

  public String getBgColor() {
    return this.bgColor;
  }

  public void setBgColor(String bgColor) {
    this.bgColor = bgColor;
  }
  
  public boolean isChecked() {
	return checked;
  }

  public void setChecked(boolean checked) {
	this.checked = checked;
  }

}
