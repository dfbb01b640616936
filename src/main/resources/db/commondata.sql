-- Tables of common data and business categories (Oracle syntax; H2 runs it in Oracle mode).
-- Applied at every start: a table, sequence or row that already exists is skipped.

-- 资源类别
create table RES_TYPE (
  TYPE_ID     NUMBER(10) not null primary key,
  P_TYPE_ID   NUMBER(10) default -1,
  TYPE_NAME   VARCHAR2(100),
  INFO_TYPE   VARCHAR2(50),
  TYPE_ROUTE  VARCHAR2(500),
  IS_USED     CHAR(1) default '1',
  IS_DEFAULT  CHAR(1) default '0',
  IS_CLEAR    CHAR(1) default '0'
);
create sequence SEQ_RES_TYPE start with 100 increment by 1;

-- 资源
create table RES_MANAGE (
  RES_ID         NUMBER(10) not null primary key,
  INFO_TYPE      VARCHAR2(50),
  TYPE_ID        NUMBER(10),
  RES_DESC       VARCHAR2(200),
  RES_FILE       VARCHAR2(200),
  FILE_SIZE      NUMBER(14),
  MIME_TYPE      VARCHAR2(100),
  IS_PIC         NUMBER(1) default 0,
  CREATE_BY      VARCHAR2(50),
  CREATE_TIME    DATE,
  MODIFY_BY      VARCHAR2(50),
  MODIFY_TIME    DATE,
  BYTES_CONTENT  BLOB,
  REF_NUMS       NUMBER(10) default 0
);
create sequence SEQ_RES_MANAGE start with 1 increment by 1;

-- 资源引用
create table RES_REF (
  RES_ID     NUMBER(10) not null,
  INFO_TYPE  VARCHAR2(50),
  INFO_ID    VARCHAR2(100)
);

-- 资源类别种子：1 项目资料，2 临时资源（定时清除未被引用的资源）
insert into RES_TYPE (TYPE_ID, P_TYPE_ID, TYPE_NAME, INFO_TYPE, TYPE_ROUTE, IS_USED, IS_DEFAULT, IS_CLEAR) values (1, -1, '项目资料', '1', '1', '1', '1', '0');
insert into RES_TYPE (TYPE_ID, P_TYPE_ID, TYPE_NAME, INFO_TYPE, TYPE_ROUTE, IS_USED, IS_DEFAULT, IS_CLEAR) values (2, -1, '临时资源', '1', '2', '1', '0', '1');
