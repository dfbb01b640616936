package com.bn.gmodule.dataaccess.bo;

import com.bn.gmodule.dataaccess.po.BusinesslogicPo;

/**
 * 逻辑控制器转换实体bo
 */
public class BusinesslogicBo extends BusinesslogicPo {

}
