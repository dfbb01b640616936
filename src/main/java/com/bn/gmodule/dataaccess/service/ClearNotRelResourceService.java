/*
 * Periodically deletes resources that nothing refers to. runClear starts a Timer whose task waits
 * 10 seconds, then repeats every given number of seconds: it loads each resource type flagged for
 * clearing, reads reference counts for that type's resources and deletes those with a count of
 * zero through ResManageService.
 */
package com.bn.gmodule.dataaccess.service;

import com.bn.gmodule.commondata.dao.ResManageDao;
import com.bn.gmodule.commondata.dao.ResourcetypeDao;
import com.bn.gmodule.commondata.po.ResManagePo;
import com.bn.gmodule.commondata.po.ResourcetypePo;
import com.bn.gmodule.commondata.service.ResManageService;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClearNotRelResourceService {
	Timer timer;
	@Autowired
	ResManageDao resdao;// 资源管理表
	@Autowired
	ResourcetypeDao resTypedao;// 资源类别表
	@Autowired
	ResManageService resService;
	/**
	 * seconds is multiplied by 1000 for the period, so 0 or less makes schedule throw
	 * IllegalArgumentException; each call creates a new Timer and replaces the field.
	 */
	public void runClear(int seconds) {
		timer = new Timer();
		timer.schedule(new RemindTask(), 10 * 1000, seconds*1000);// 10秒后执行第一次定时器操作
	}

	class RemindTask extends TimerTask {
		@Override
		public void run() {
			System.out.println("定时清除游离文件中（时间间隔5分钟）…………");
			// 取得所有[资源类别].[是否清除资源标识]为是的类别
			List<ResourcetypePo> typeList = resTypedao.findIsClear();
			for (ResourcetypePo type : typeList) {
				List<ResManagePo> resList = resdao.findCount(type.getTypeId());
				for (ResManagePo res : resList) {
					if (res.getCount() == 0) {
						System.out.println("删除游离资源"+res.getResId()+":"+res.getResDesc());
						resService.deleteRes(res);
					}

				}

			}
		}

	}

}
