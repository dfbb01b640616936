package com.bn.frame.service;

import com.bn.frame.bo.SysIconsBo;
import com.bn.frame.dao.LogDao;
import com.bn.frame.dao.MainFrameDao;
import com.bn.frame.dao.SysThemeDao;
import com.bn.frame.po.SysIconsPo;
import com.bn.frame.po.SysThemePo;
import com.bn.frame.util.CommonFunction;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MainFrameService {
	@Autowired
	private LogDao dao;
	
	@Autowired
	private MainFrameDao mainFrameDao;
	
	@Autowired
	private SysThemeDao themeDao;
	
	/**
	* @Title: getDateSx
	* @Description: 获取日期时段问候语
	* @param  
	* @return String 返回问候语
	* @throws
	 */
	public String getDateSx()
	  {
	    Calendar cal = Calendar.getInstance();
	    // Calendar.HOUR_OF_DAY runs from 0 to 23 in the default time zone.
	    int hour = cal.get(Calendar.HOUR_OF_DAY);
	    String welcome = "";

	    // The bands are 6–7, 8–10, 11–12 and 13–17. Every other hour, including 0–5, gets the
	    // evening greeting.
	    if ((hour >= 6) && (hour < 8))
	      welcome = "早上好!";
	    else if ((hour >= 8) && (hour < 11))
	      welcome = "上午好!";
	    else if ((hour >= 11) && (hour < 13))
	      welcome = "中午好!";
	    else if ((hour >= 13) && (hour < 18))
	      welcome = "下午好!";
	    else
	      welcome = "晚上好!";

	    return welcome;
	  }
	
	/**
	* @Title: logout
	* @Description: 系统退出 
	* 					1.更新用户日志状态为退出
	* 					2.将用户移除session
	* @param  
	* @return int 返回关闭标识
	* @throws
	 */
	public int logout() {
	    int resultCode = 0;
	    // The log id is read from the session user before that user is removed from the session
	    // below. Appending "" turns it into text.
	    String logId = CommonFunction.getUserFromSession().getLogId()+"";
	    this.dao.updateLogStatus(logId);
	    // The session user is removed only after the log has been updated, because the log id
	    // comes from that session user.
	    CommonFunction.removeUserFromSession();

	    // This returns 1 whenever no exception is thrown, so 0 is never returned.
	    resultCode = 1;

	    return resultCode; }

	
	/**
	* @Title: updateLastAccessTime
	* @Description: 更新最后系统活动访问时间
	* 
	* @param  
	* @return int 返回关闭标识
	* @throws
	*/
	public int updateLastAccessTime() {
	    int resultCode = 0;
	    // This uses the same session log id as logout, but leaves the session user in place.
	    String logId = CommonFunction.getUserFromSession().getLogId()+"";
	    this.dao.updateLastAccessTime(logId);

	    resultCode = 1;

	    return resultCode; 
	}
	
	/**
	* @Title: findSysIcons
	* @Description: 查询对应的图标路径
	* 
	* @param  SysIconsBo
	* @return Map
	* @throws
	*/
	public Map<String, Object> findSysIcons(SysIconsBo bo){
		
		SysIconsPo data = mainFrameDao.findById(bo);
		
		Map<String,Object> map = new HashMap<String,Object>();
		
		map.put("rows", data);
		
		return map;
		
	}
	
	/**
	* @Title: findThemeList
	* @Description: 查询主题资料信息
	* 
	* @param  
	* @return List<SysThemePo>
	* @throws
	*/
	public List<SysThemePo> findThemeList(){
		
		return themeDao.findThemeList();
	}
	
	
}
