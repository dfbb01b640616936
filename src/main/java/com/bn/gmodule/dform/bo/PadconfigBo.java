package com.bn.gmodule.dform.bo;

import com.bn.gmodule.dform.po.PadconfigPo;

/**
 * 接入表单控制器转换实体bo
 */
public class PadconfigBo extends PadconfigPo {

}
