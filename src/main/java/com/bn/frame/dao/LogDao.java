package com.bn.frame.dao;

import com.bn.frame.po.LogPo;
import com.bn.javax.dao.Page;

import java.sql.Timestamp;
import java.util.List;

public abstract interface LogDao
{
  public abstract List<LogPo> findPage(Page paramPage);

  public abstract LogPo findById(int paramInt);
  
  /**
   * MainFrameService passes the session user's log id here, converted to text.
   */
  public abstract void updateLogStatus(String paramString);

  public abstract void updateLog(LogPo paramLogPo);

  public abstract void addSysLog(LogPo paramLogPo);
  
  /**
   * MainFrameService calls this with the session user's log id, converted to text.
   */
  public abstract void updateLastAccessTime(String loginId);
  
  public abstract List<LogPo> findOfflineLogList(Timestamp date);
}
