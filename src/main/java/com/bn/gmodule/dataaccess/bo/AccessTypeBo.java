/*
 * Adds two strings, keyWord and modifyCode, with plain getters and setters, to everything
 * AccessTypePo carries, so one bound object holds both.
 */
package com.bn.gmodule.dataaccess.bo;

import com.bn.gmodule.dataaccess.po.AccessTypePo;

/**
 * 控制器转换实体bo
 *
 */
public class AccessTypeBo extends AccessTypePo {

  private String keyWord;

  private String modifyCode;

  public String getModifyCode() {
    return modifyCode;
  }

  public void setModifyCode(String modifyCode) {
    this.modifyCode = modifyCode;
  }

  public String getKeyWord() {
    return keyWord;
  }

  public void setKeyWord(String keyWord) {
    this.keyWord = keyWord;
  }

}
