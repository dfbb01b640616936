/*
 * Runs a data-access service or a business-logic component whose parameters arrive as a JSON
 * object string. The string is parsed into a map and passed, with the target id, to the matching
 * injected service.
 */
package com.bn.workflow.service;

import com.bn.gmodule.dataaccess.service.BusinesslogicApiService;
import com.bn.gmodule.dataaccess.service.DataAccessApiService;
import com.bn.javax.util.Parser;

import java.io.Serializable;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class ProcessExtServiceImpl implements IProcessExtService, Serializable{

	@Autowired
	BusinesslogicApiService logicService;
	@Autowired
	DataAccessApiService dataAccessService;
	
	@Override
	public void execDataAccess(String accessId, String pamams) throws Exception{
		// Null or empty parameters, or text that after trimming is not wrapped in braces, are
		// ignored: nothing runs and no exception is raised.
		if(null!=pamams&&!"".equals(pamams)){
			String params = pamams.trim();
			Map<String,Object> map = null;
			if(params.startsWith("{") && params.endsWith("}")){
				map = Parser.parseJSON2Map(params);
				dataAccessService.excute(map, accessId);
			}
		}
	}

	@Override
	public void execLogic(String logicId, String pamams) throws Exception{
		// Uses the same guard as execDataAccess before parsing and running the logic component.
		if(null!=pamams&&!"".equals(pamams)){
			String params = pamams.trim();
			Map<String,Object> map = null;
			if(params.startsWith("{") && params.endsWith("}")){
				map = Parser.parseJSON2Map(params);
				logicService.excuteLogic(map, logicId);
			}
		}

	}

}
