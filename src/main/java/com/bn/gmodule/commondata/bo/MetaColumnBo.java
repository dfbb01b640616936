/*
 * Extends the column record MetaColumnPo with two extra strings, selfColumnName and
 * selfAttributeName, carried alongside the inherited fields; it adds only plain accessors.
 */
package com.bn.gmodule.commondata.bo;

import com.bn.gmodule.commondata.po.MetaColumnPo;

public class MetaColumnBo extends MetaColumnPo {

	private String selfColumnName; // i-列名页面展示
	private String selfAttributeName;

	public String getSelfColumnName() {
		return selfColumnName;
	}

	public void setSelfColumnName(String selfColumnName) {
		this.selfColumnName = selfColumnName;
	}

	public String getSelfAttributeName() {
		return selfAttributeName;
	}

	public void setSelfAttributeName(String selfAttributeName) {
		this.selfAttributeName = selfAttributeName;
	}

}
