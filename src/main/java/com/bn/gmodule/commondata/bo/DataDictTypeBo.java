package com.bn.gmodule.commondata.bo;

import com.bn.gmodule.commondata.po.DataDictTypePo;

/**
 * 数据字典类型控制器转换实体bo
 */
public class DataDictTypeBo extends DataDictTypePo {

}
