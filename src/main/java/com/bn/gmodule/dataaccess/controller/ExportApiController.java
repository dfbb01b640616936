/*
 * Single POST endpoint that forwards the parseJson request parameter and the servlet response to
 * ExportApiService.export and returns the service's map. Any exception is printed and answered
 * with the fallback map holding resultCode 0.
 */
package com.bn.gmodule.dataaccess.controller;

import com.bn.gmodule.dataaccess.service.ExportApiService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 生成word、excel文件
 */
@Controller
public class ExportApiController {
	@Autowired
	ExportApiService service;
	/**
	 * 生成模板,并导出生成的数据
	 * @param parseJson 生成模板的参数
	 * @param res
	 * @return
	 * @throws IOException
	 */
	@RequestMapping(value = "/exportexecl",method = RequestMethod.POST)
	public Map<String, Object> exportExecl(String parseJson,HttpServletResponse res) throws IOException {
		Map<String,Object> map = new HashMap<String,Object>();
		try {
			map = service.export(parseJson, res);
		} catch (Exception e) {
			// resultCode is put before the stack trace is printed; swapping the two lines would
			// not change the returned map.
			map.put("resultCode", 0);
			e.printStackTrace();
		}
		return map;
	}
}
