package com.bn.gmodule.dform.bo;

import com.bn.gmodule.dform.po.ModuleconfigPo;

/**
 * 页面模块控制器转换实体bo
 */
public class ModuleconfigBo extends ModuleconfigPo {

}
