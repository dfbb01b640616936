/*
 * Writes a controller's model as JSON after dropping binding results and any request bean stored
 * under its conventional variable name.
 */
package com.bn.javax.util;

import com.bn.javax.po.BasePo;

import java.util.HashMap;
import java.util.Map;

import org.springframework.core.Conventions;
import org.springframework.validation.BindingResult;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

/**
 * 以JSON输出controller返回的Map；绑定请求参数的bo对象(以类名为键放入model)不输出
 */
public class JsonView extends MappingJackson2JsonView {

	@Override
	protected Object filterModel(Map<String, Object> model) {
		Map<String, Object> result = new HashMap<String, Object>();
		for (Map.Entry<String, Object> entry : model.entrySet()) {
			Object value = entry.getValue();
			// A BasePo kept under any other key is still written. For example, a WorkProcessBo is
			// dropped only when its key is "workProcessBo", not when the controller put it under
			// "data".
			if (!(value instanceof BindingResult) && !(value instanceof BasePo
					&& entry.getKey().equals(Conventions.getVariableName(value)))) {
				result.put(entry.getKey(), value);
			}
		}
		return result;
	}
}
