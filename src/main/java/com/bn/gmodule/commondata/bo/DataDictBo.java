package com.bn.gmodule.commondata.bo;

import com.bn.gmodule.commondata.po.DataDictPo;

/**
 * 数据字典控制器转换实体bo
 */
public class DataDictBo extends DataDictPo {

}
