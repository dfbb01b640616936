/*
 * Login authentication and online-status cleanup. auth calls checkUser, which compares the
 * encrypted password with the stored one and applies the lock, failed-count, first-login and
 * expiry rules read from system parameters. On success, auth gathers the user's roles through
 * getUserRoles, saves the user in the session and, for non-API logins, writes a login log row
 * whose id is set on the user. refreshStatus reads an access-interval parameter, finds log rows
 * older than that cutoff and updates their status. All of them share one thread-local date format.
 */
package com.bn.frame.service;

import com.bn.frame.bo.SysRoleMemberBo;
import com.bn.frame.bo.SysUserBo;
import com.bn.frame.dao.LogDao;
import com.bn.frame.dao.SysParamDao;
import com.bn.frame.dao.SysRoleDao;
import com.bn.frame.dao.SysUserDao;
import com.bn.frame.po.LogPo;
import com.bn.frame.po.SysParamPo;
import com.bn.frame.po.SysRoleMemberPo;
import com.bn.frame.po.SysUserPo;
import com.bn.frame.util.CommonFunction;
import com.bn.javax.util.DateHelper;
import com.bn.javax.util.NumberHelper;
import com.bsst.ezwork.javax.util.General;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SysSecurityService {

	@Autowired
	private SysUserDao userDao;
	
	@Autowired
	private SysParamDao paramDao;
	
	@Autowired
	private SysRoleDao roleDao;
	
	@Autowired
	private LogDao logDao;
	
	// SimpleDateFormat is not thread-safe, so each thread has its own.
	private static ThreadLocal<SimpleDateFormat> datetimeFormat = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

	private Logger log4j = Logger.getLogger(getClass());
	
	@Transactional
	public int auth(SysUserBo bo, boolean isApiAuth, HttpServletRequest request) {
		int resultCode = 3;		
		
		//检验用户名、密码
		resultCode = checkUser(bo);
		
		log4j.info("用户登录认证码："+resultCode);
		
		// The user is reloaded after checkUser so it reflects the counts or access time checkUser
		// may have written. It is only used for codes 0, 4 and 5, where checkUser already found
		// the user.
		SysUserPo user = userDao.findById(bo.getUserId());

		//登录成功，记录登录日志
		if(resultCode == 0){
			//************************开始记录用户登录日志************************

			//获取用户的角色列表
			String[] roleList = getUserRoles(bo);
			//设置对象登录状态
			user.setLogin(true);
			// The array indexes are 0 for ids, 1 for names and 2 for quoted ids.
			user.setRoleList(roleList[0]);
			user.setRoleNameList(roleList[1]);
			user.setRoleIdScope(roleList[2]);
			//将用户信息写入session
			log4j.info("登录成功，正在将用户登录信息写入到session...");

			CommonFunction.saveUserToSession(CommonFunction.getSession(), user);
			
			

			// API logins get the session entry but no login log row; request is only read on this
			// branch.
			if(!isApiAuth){
				log4j.info("正在记录登录日志...");
				//记录日志数据库表
				String curTime  = datetimeFormat.get().format(new Date());
				LogPo logPo = new LogPo();
				logPo.setUserId(bo.getUserId());
				logPo.setLoginTime(curTime);
				logPo.setLastAccessTime(curTime);
				logPo.setTestTime(curTime);
				logPo.setIp(request.getRemoteAddr()); //用户登录的IP
				logPo.setStatus("1");
				logDao.addSysLog(logPo);
				
				log4j.info("本次登录的日志编号是："+logPo.getLogId());
				user.setLogId(logPo.getLogId());

			}

		}
		//首次登录，或者密码过期，要修改密码后，重新登录的情况
		else if(resultCode == 4 || resultCode == 5){
			// Codes 4 and 5 still put the user in the session, marked as not logged in.
			user.setLogin(false);
			//以未登录状态写入session
			CommonFunction.saveUserToSession(CommonFunction.getSession(), user);
		}		
		//************************记录用户登录日志结束************************
		return resultCode;
	}


	/**
	 * 验证用户及密码是否正确
	 * @param bo
	 * @return 0：验证通过，1：用户不存在或注销，2：无效用户，3：密码错误，4：首次登录录，5：密码过期
	 */
	public int checkUser(SysUserBo bo){
		// Checks run in this order: a missing or unused user gives 1, a locked user gives 2, a
		// wrong password gives 3 or 2, then a first login gives 4, an expired password gives 5,
		// and otherwise 0.
		int resultCode = 3;

		String md5Password = General.getEncryptString(bo.getPassword());
		
		//读取失败登陆次数限制
		SysParamPo pErrorLoginTimes = paramDao.findById("error.login.times");
		//读取密码有效期
		SysParamPo ovreParam = paramDao.findById("password.periodofvalidity");		
		
		SysUserPo user = userDao.findById(bo.getUserId());
		
		if (user == null || !"1".equals(user.getIsUsed())) {
			resultCode = 1;
		}else{

			if("1".equals(user.getIsLock())){
				
				resultCode = 2;

			}else{
				//密码错误情况处理
				if(!md5Password.equals(user.getPassword())){ //密码不正确的情况
					
					int errorLoginTime = 0; //失败登录次数
					if(user.getErrorLoginTimes() != null)
						errorLoginTime = user.getErrorLoginTimes().intValue();
					
					// A null count counts as 0. With a limit of 3, stored counts 0, 1 and 2 become
					// 1, 2 and 3 and return 3. At 3, the next wrong password locks the user and
					// returns 2 without changing the count.
					if(errorLoginTime < NumberHelper.parseInt(pErrorLoginTimes.getParamValue())){//未达到最大失败登录次数，继续计数
						errorLoginTime += 1;
						user.setErrorLoginTimes(errorLoginTime);
						userDao.modifyUser(user);
						resultCode = 3;
					}else{//达到最大失败登录次数，锁定
						user.setIsLock("1");
						userDao.modifyUser(user);
						resultCode = 2;
					}
					
				}else{ //密码正确
					//密码有效期判断
					Timestamp modTime = DateHelper.forwordTimestamp("day", -1 * NumberHelper.parseInt(ovreParam.getParamValue()));

					if("1".equals(user.getModDefaultPwd()) && "1".equals(user.getIsDefaultPwd()) ){ //首次登录修改密码
						resultCode = 4;
					}
					else if("1".equals(user.getModPwdSomedays()) && modTime.before(CommonFunction.getCurTimestamp()) ){ //密码过期
						resultCode = 5;
					}
					else{ //验证通过
						// Only full success resets the failed count and stamps the recent access.
						// A correct password that returns 4 or 5 leaves the count unchanged.
						user.setErrorLoginTimes(0);
						//用户最近一次访问时间
						String today = datetimeFormat.get().format(new Date());
						//设置本次登录时间为最近访问时间
						user.setRecentAccess(today);
						userDao.modifyUser(user);
						resultCode = 0;
					}
				}
			}
		}
		
		return resultCode;
	}
	
	/**
	 * 获取用户的角色信息
	 * @param bo
	 * @return
	 */
	public String[] getUserRoles(SysUserBo bo) {
		// Roles r1 "Admin" and r2 "User" give "r1,r2", "Admin,User" and "'r1','r2'". With no roles
		// all three strings stay empty. An exception is printed, and whatever was appended so far
		// is returned.
		String[] roles = {"","",""};
		try {
			SysRoleMemberBo roleMemberBo = new SysRoleMemberBo();
			roleMemberBo.setUserId(bo.getUserId());
			List<SysRoleMemberPo> roleList = roleDao.findRoleMember(roleMemberBo);
			if (roleList!=null && roleList.size()>0) { //有角色的情况
				for (int i=0; i<roleList.size(); i++) {
					if (i>0) {
						roles[0] += ",";
						roles[1] += ",";
						roles[2] += ",";
					}
					roles[0]+=roleList.get(i).getRoleId();//返回角色ID字符串列表，用逗号分隔
					roles[1]+=roleList.get(i).getRoleName();//返回角色名字符串列表，用逗号分隔
					roles[2]+="'"+roleList.get(i).getRoleId()+"'";//返回带引号的角色ID列表，用逗号分隔
				}
				return roles;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return roles;
	}
	
	
	/**
	 * 
	 * 刷新用户状态为离线
	 */
	@Transactional(readOnly=false)
	public void refreshStatus(){
		CommonFunction.getCurTimestamp();
		//读取当前在线用户间隔参数(分钟)
		SysParamPo paramPo = paramDao.findById("log.accessInterval");
		Integer paramLen = NumberHelper.parseInt(paramPo.getParamValue()) ;
		// A null parse result falls back to 10 minutes.
		if(paramLen == null) paramLen = 10;
		
		//查询当前在线用户ID列表
		List<LogPo> logList = logDao.findOfflineLogList(DateHelper.forwordTimestamp("minute", -1 * paramLen) );
		
		//将当前在线用户ID列表置为离线状态
		if(logList!=null&&logList.size()>0){
			// Each log row found with the cutoff of now minus the interval gets one status update
			// by its log id.
			for(LogPo logPo:logList){
				//更新日志状态
				log4j.info("用户编号："+logPo.getUserId()+"，已经下线了");
				logDao.updateLogStatus(logPo.getLogId().toString());
			}
		}
		
	}
}
