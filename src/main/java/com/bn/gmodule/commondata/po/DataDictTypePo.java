/*
 * Data dictionary type record whose typeCode is the same key DataDictPo entries carry in their own
 * typeCode field; isUsed is an Integer flag here, unlike the string flags of other records.
 */
package com.bn.gmodule.commondata.po;

import com.bn.javax.po.BasePo;

/**
 * 数据字典类型实体类
 */
public class DataDictTypePo extends BasePo {
	
	private String typeCode;//数据字典类型编码
	
	private String typeDesc;//数据字典类型描述
	
	private Integer isUsed;//是否启用 1：启用；0：不启用
	
	private String sortNo;//排序号

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getTypeDesc() {
		return typeDesc;
	}

	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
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
