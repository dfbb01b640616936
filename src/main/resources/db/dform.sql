-- Tables of the dynamic forms (Oracle syntax; H2 runs it in Oracle mode).
-- Applied at every start: a table that already exists is skipped.

-- 手机应用模板
create table APP_TEMPLATE (
  TEMPLATE_CODE      VARCHAR2(50) not null primary key,
  TEMPLATE_NAME      VARCHAR2(100),
  TEMPLATE_DESC      VARCHAR2(500),
  TEMPLATE_CAT       VARCHAR2(50),
  MODULE_CONFIG_URL  VARCHAR2(500),
  VER                NUMBER(8),
  IS_USED            NUMBER(1) default 1
);

-- 手机应用组件配置(页面模块)
create table APP_MODULE_CONFIG (
  MODULE_CODE  VARCHAR2(50) not null primary key,
  MODULE_NAME  VARCHAR2(100),
  CREATE_BY    VARCHAR2(50),
  CREATE_TIME  DATE,
  MODIFY_BY    VARCHAR2(50),
  MODIFY_TIME  DATE,
  VER          NUMBER(8)
);

-- 手机Pad配置(接入表单)
create table APP_PAD_CONFIG (
  CONFIG_ID    NUMBER(12) not null primary key,
  FORM_NAME    VARCHAR2(100),
  MENU_ID      VARCHAR2(50),
  API_TYPE     NUMBER(4),
  ACCESS_CODE  VARCHAR2(100),
  UI_CONFIG    CLOB,
  IS_USED      CHAR(1) default '1',
  TABLE_NAME   VARCHAR2(50)
);
