package com.bn.frame.bo;

import com.bn.frame.po.SysIconsPo;

/**
 * SysIconsBo字段图标类BO类定义
 *
 */
public class SysIconsBo extends SysIconsPo {
}
