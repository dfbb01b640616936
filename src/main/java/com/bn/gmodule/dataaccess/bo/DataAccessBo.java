/*
 * Adds three strings, keyWord, modifyCode and modifyDbType, each with a plain getter and setter,
 * to everything DataAccessPo carries, so one bound object can hold both.
 */
package com.bn.gmodule.dataaccess.bo;

import com.bn.gmodule.dataaccess.po.DataAccessPo;

public class DataAccessBo extends DataAccessPo {

  private String keyWord;

  private String modifyCode;

  private String modifyDbType;

  public String getModifyDbType() {
    return modifyDbType;
  }

  public void setModifyDbType(String modifyDbType) {
    this.modifyDbType = modifyDbType;
  }

  public String getKeyWord() {
    return keyWord;
  }

  public String getModifyCode() {
    return modifyCode;
  }

  public void setKeyWord(String keyWord) {
    this.keyWord = keyWord;
  }

  public void setModifyCode(String modifyCode) {
    this.modifyCode = modifyCode;
  }

}
