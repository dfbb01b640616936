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

-- 数据字典类型
create table DATA_DICT_TYPE (
  TYPE_CODE  VARCHAR2(50) not null primary key,
  TYPE_DESC  VARCHAR2(200),
  IS_USED    NUMBER(1) default 1,
  SORT_NO    VARCHAR2(10)
);

-- 数据字典
create table DATA_DICT (
  DICT_CODE  VARCHAR2(60) not null primary key,
  TYPE_CODE  VARCHAR2(50) not null,
  DICT_DESC  VARCHAR2(200),
  IS_USED    NUMBER(1) default 1,
  SORT_NO    VARCHAR2(10)
);

-- 多级数据
create table MULTI_LEVEL (
  TYPE_ID     VARCHAR2(50) not null,
  P_TYPE_ID   VARCHAR2(50),
  TYPE_NAME   VARCHAR2(100),
  INFO_TYPE   VARCHAR2(20),
  TYPE_ROUTE  VARCHAR2(500),
  IS_USED     CHAR(1) default '1',
  SORT_NO     VARCHAR2(10)
);

-- 表元数据
create table META_TABLE (
  TABLE_NAME   VARCHAR2(30) not null primary key,
  TABLE_TYPE   VARCHAR2(50),
  TABLE_DESC   VARCHAR2(200),
  ENTITY_NAME  VARCHAR2(100),
  ENTITY_DESC  VARCHAR2(200),
  IS_USED      CHAR(1) default '1',
  SORT_NO      NUMBER(8)
);

-- 列元数据（COLUMN_TYPE 为数据字典 COLUMNTYPE 的编码）
create table META_COLUMN (
  TABLE_NAME             VARCHAR2(30) not null,
  COLUMN_NAME            VARCHAR2(30) not null,
  COLUMN_DESC            VARCHAR2(200),
  ATTRIBUTE_NAME         VARCHAR2(100),
  ATTRIBUTE_DESC         VARCHAR2(200),
  COLUMN_TYPE            VARCHAR2(60),
  COLUMN_LENGTH          NUMBER(8) default 0,
  COLUMN_INPUT_TYPE      VARCHAR2(50),
  OPTIONS_SOURCE         CHAR(1),
  DICT_TYPE              VARCHAR2(50),
  COLUMN_ENUM            VARCHAR2(500),
  COLUMN_VALIDATE_TYPE   VARCHAR2(50),
  COLUMN_VALIDATE_REGEX  VARCHAR2(500),
  VALUE_RANGE            VARCHAR2(200),
  IS_PRIMARY_KEY         CHAR(1),
  NOT_NULL               CHAR(1),
  IS_USED                CHAR(1) default '1',
  SORT_NO                NUMBER(8),
  primary key (TABLE_NAME, COLUMN_NAME)
);

-- 数据字典种子：元数据列类型
insert into DATA_DICT_TYPE (TYPE_CODE, TYPE_DESC, IS_USED, SORT_NO) values ('COLUMNTYPE', '列类型', 1, 1);
insert into DATA_DICT (DICT_CODE, TYPE_CODE, DICT_DESC, IS_USED, SORT_NO) values ('COLUMNTYPE.001', 'COLUMNTYPE', 'VARCHAR2', 1, 1);
insert into DATA_DICT (DICT_CODE, TYPE_CODE, DICT_DESC, IS_USED, SORT_NO) values ('COLUMNTYPE.002', 'COLUMNTYPE', 'NUMBER', 1, 2);
insert into DATA_DICT (DICT_CODE, TYPE_CODE, DICT_DESC, IS_USED, SORT_NO) values ('COLUMNTYPE.003', 'COLUMNTYPE', 'INTEGER', 1, 3);
insert into DATA_DICT (DICT_CODE, TYPE_CODE, DICT_DESC, IS_USED, SORT_NO) values ('COLUMNTYPE.004', 'COLUMNTYPE', 'DATE', 1, 4);
insert into DATA_DICT (DICT_CODE, TYPE_CODE, DICT_DESC, IS_USED, SORT_NO) values ('COLUMNTYPE.005', 'COLUMNTYPE', 'CLOB', 1, 5);
insert into DATA_DICT (DICT_CODE, TYPE_CODE, DICT_DESC, IS_USED, SORT_NO) values ('COLUMNTYPE.006', 'COLUMNTYPE', 'BLOB', 1, 6);

-- 业务类别
create table BUSINESS_CATEGORY (
  CATEGORY_CODE    VARCHAR2(50) not null primary key,
  P_CATEGORY_CODE  VARCHAR2(50),
  CATEGORY_NAME    VARCHAR2(100),
  CATEGORY_PATH    VARCHAR2(500),
  IS_USED          CHAR(1) default '1',
  SORT_NO          NUMBER(8)
);
