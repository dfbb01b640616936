/*
 * Binds only the inherited paging and sorting fields for deployment and diagram requests.
 */
package com.bn.workflow.bo;

import com.bn.javax.po.BasePo;

/**
 * WorkProcessBo 流程部署/流程图请求参数BO类定义
 *
 */
public class WorkProcessBo extends BasePo {
	private static final long serialVersionUID = 1L;
}
