package com.bn.gmodule.dform.bo;

import com.bn.gmodule.dform.po.ApptemplatePo;

/**
 * 端模板控制器转换实体bo
 */
public class ApptemplateBo extends ApptemplatePo {

}
