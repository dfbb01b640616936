/*
 * Data dictionary entry identified by dictCode within the type named by typeCode, with a
 * description, an Integer enable flag and a sort key.
 */
package com.bn.gmodule.commondata.po;

import com.bn.javax.po.BasePo;

/**
 * 数据字典实体类
 */
public class DataDictPo extends BasePo {
	
	private String dictCode;//数据字典编码
	
	private String typeCode;//数据字典类型编码
	
	private String dictDesc;//数据字典描述
	
	private Integer isUsed;//是否启用 1：启用；0：不启用
	
	/**
	 * sortNo is a String, so ordering it as text puts "10" before "9" unless the values are padded
	 * to equal length.
	 */
	private String sortNo;//排序号

	public String getDictCode() {
		return dictCode;
	}

	public void setDictCode(String dictCode) {
		this.dictCode = dictCode;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getDictDesc() {
		return dictDesc;
	}

	public void setDictDesc(String dictDesc) {
		this.dictDesc = dictDesc;
	}

	public Integer getIsUsed() {
		return isUsed;
	}

	public void setIsUsed(Integer isUsed) {
		this.isUsed = isUsed;
	}

	public String getSortNo() {
		return sortNo;
	}

	public void setSortNo(String sortNo) {
		this.sortNo = sortNo;
	}
	
}
