/*
 * Declares log-record access: paging, lookup by int id, insert, update, a Timestamp-filtered list,
 * and two string-keyed updates that MainFrameService calls with the session user's log id.
 */
package com.bn.frame.dao;

import com.bn.frame.po.LogPo;
import com.bn.javax.dao.Page;

import java.sql.Timestamp;
import java.util.List;

public abstract interface LogDao
{
  public abstract List<LogPo> findPage(Page page);

  public abstract LogPo findById(int logId);
  
  public abstract void updateLogStatus(String logId);

  public abstract void updateLog(LogPo logPo);

  public abstract void addSysLog(LogPo logPo);
  
  public abstract void updateLastAccessTime(String loginId);
  
  public abstract List<LogPo> findOfflineLogList(Timestamp date);
}
