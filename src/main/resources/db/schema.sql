-- Tables of the system frame (Oracle syntax; H2 runs it in Oracle mode).
-- Applied at every start: a table or sequence that already exists is skipped.

-- 系统用户
create table SYS_USER (
  USER_ID            VARCHAR2(50) not null primary key,
  USER_NAME          VARCHAR2(100),
  PASSWORD           VARCHAR2(64),
  IS_USED            CHAR(1) default '1',
  IS_LOCK            CHAR(1) default '0',
  ERROR_LOGIN_TIMES  NUMBER(4) default 0,
  MOD_DEFAULT_PWD    CHAR(1) default '0',
  IS_DEFAULT_PWD     CHAR(1) default '0',
  MOD_PWD_SOMEDAYS   CHAR(1) default '0',
  RECENT_ACCESS      DATE,
  SORT_NO            NUMBER(8)
);

-- 系统参数
create table SYS_PARAM (
  PARAM_ID     VARCHAR2(100) not null primary key,
  PARAM_NAME   VARCHAR2(200),
  PARAM_VALUE  VARCHAR2(500)
);

-- 登录日志
create table SYS_LOG (
  LOG_ID            NUMBER(12) not null primary key,
  USER_ID           VARCHAR2(50),
  LOGIN_TIME        DATE,
  LAST_ACCESS_TIME  DATE,
  TEST_TIME         DATE,
  IP                VARCHAR2(50),
  STATUS            CHAR(1)
);
create sequence SEQ_SYS_LOG start with 1 increment by 1;

-- 角色
create table SYS_ROLE (
  ROLE_ID        VARCHAR2(50) not null primary key,
  ROLE_NAME      VARCHAR2(100),
  IS_PRE_DEFINE  CHAR(1) default '0'
);

-- 角色成员
create table SYS_ROLE_MEMBER (
  ROLE_ID  VARCHAR2(50) not null,
  USER_ID  VARCHAR2(50) not null,
  primary key (ROLE_ID, USER_ID)
);

-- 菜单
create table SYS_MENU (
  MENU_ID           VARCHAR2(50) not null primary key,
  MENU_NAME         VARCHAR2(100),
  COMPANY_ID        VARCHAR2(50),
  P_MENU_ID         VARCHAR2(50),
  ACTION_JS         VARCHAR2(500),
  URL               VARCHAR2(500),
  IS_SPEC_FUNCTION  CHAR(1) default '0',
  IS_SYS_MANAGE     CHAR(1) default '0',
  MENU_TYPE         VARCHAR2(10),  -- 1：PC端 2：移动端
  IS_USED           CHAR(1) default '1',
  SORT_NO           VARCHAR2(20),
  DEFAULT_IMG       VARCHAR2(200),
  SELECT_IMG        VARCHAR2(200),
  EXPAND_IMG        VARCHAR2(200),
  BG_COLOR          VARCHAR2(20)
);

-- 菜单授权：成员(角色)可使用的菜单
create table SYS_VCL (
  MEMBER_ID  VARCHAR2(50) not null,
  MENU_ID    VARCHAR2(50) not null,
  primary key (MEMBER_ID, MENU_ID)
);

-- 系统字段图标
create table SYS_ICONS (
  ICONS_ID        VARCHAR2(50) not null primary key,
  ICONS_DESC      VARCHAR2(200),
  USER_FILE_PATH  VARCHAR2(500)
);

-- 皮肤主题
create table SYS_THEME (
  THEME_ID    VARCHAR2(50) not null primary key,
  THEME_NAME  VARCHAR2(100),
  THEME_PATH  VARCHAR2(200)
);
