/*
 * Extends the table record MetaTablePo with request-side extras: a keyword for fuzzy search,
 * display strings for the table and model names, and the table's column list.
 */
package com.bn.gmodule.commondata.bo;

import com.bn.gmodule.commondata.po.MetaTablePo;

import java.util.ArrayList;
import java.util.List;

public class MetaTableBo extends MetaTablePo {

	private String keyWord;// i-模糊查询关键字
	private String selfTableName;// i-表名页面展示
	private String selfEntityName;// i-模型名页面展示
	/**
	 * Starts as an empty list, so the getter returns null only after a caller passes null to the
	 * setter.
	 */
	List<MetaColumnBo> metaColumnList = new ArrayList<MetaColumnBo>(); // i-列信息

	public List<MetaColumnBo> getMetaColumnList() {
		return metaColumnList;
	}

	public void setMetaColumnList(List<MetaColumnBo> metaColumnList) {
		this.metaColumnList = metaColumnList;
	}

	public String getSelfEntityName() {
		return selfEntityName;
	}

	public void setSelfEntityName(String selfEntityName) {
		this.selfEntityName = selfEntityName;
	}

	public String getSelfTableName() {
		return selfTableName;
	}

	public void setSelfTableName(String selfTableName) {
		this.selfTableName = selfTableName;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

}
