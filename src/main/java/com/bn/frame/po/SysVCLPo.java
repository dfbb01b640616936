/*
 * Holds one count result for menu-permission statistics; countNum is null until a query result
 * sets it.
 */
package com.bn.frame.po;

import com.bn.javax.po.BasePo;

/**
 * 菜单权限统计结果
 */
public class SysVCLPo extends BasePo {
	//统计数
	private Integer countNum;
	public Integer getCountNum() {
		return countNum;
	}
	public void setCountNum(Integer countNum) {
		this.countNum = countNum;
	}
}
