/*
 * Category bean for request binding that adds nothing yet to the po-package CategoryPo it extends.
 */
package com.bn.gmodule.businesslogic.bo;

public class CategoryBo extends com.bn.gmodule.businesslogic.po.CategoryPo {
	/*
	 * 扩展属性主要用于传递接受前台参数，而不需要去修改数据库！
	 * 逻辑性主要用于树形查询！
	 */
}
