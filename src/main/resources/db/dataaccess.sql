-- Tables and seed rows of data access (Oracle syntax; H2 runs it in Oracle mode).
-- Applied at every start: a table or row that already exists is skipped.

-- 数据原子类别(树)：顶级类别的父编码为 -1，类别路径为自根至本级的编码以 / 相连
create table ACCESS_CATEGORY (
  CATEGORY_CODE   VARCHAR2(50) not null primary key,
  PCATEGORY_CODE  VARCHAR2(50),
  CATEGORY_NAME   VARCHAR2(100),
  PACKAGE_NAME    VARCHAR2(200),
  CATEGORY_PATH   VARCHAR2(500),
  IS_USED         CHAR(1) default '1',
  SORT_NO         VARCHAR2(10)
);

-- 数据原子类型
create table ACCESS_TYPE (
  TYPE_CODE    VARCHAR2(50) not null primary key,
  TYPE_NAME    VARCHAR2(100),
  OP_TYPE      VARCHAR2(50),
  TYPE_DESC    VARCHAR2(500),
  ACCESS_URL   VARCHAR2(200),
  JAVA_METHOD  VARCHAR2(100),
  IS_USED      CHAR(1) default '1',
  SORT_NO      VARCHAR2(10)
);

-- 数据原子：同一编码按数据库类型(dbType，all为通用)各存一条
create table DATA_ACCESS (
  ACCESS_CODE     VARCHAR2(50) not null,
  DB_TYPE         VARCHAR2(20) not null,
  ACCESS_NAME     VARCHAR2(100),
  ACCESS_DESC     VARCHAR2(500),
  TYPE_CODE       VARCHAR2(50),
  CATEGORY_CODE   VARCHAR2(50),
  PARAMETER_DESC  VARCHAR2(1000),
  RETURNED_DESC   VARCHAR2(1000),
  ACCESS_SQL      CLOB,
  IS_USED         NUMBER(1) default 1,
  SORT_NO         VARCHAR2(10),
  API_CALL_TYPE   VARCHAR2(10) default '0',
  primary key (ACCESS_CODE, DB_TYPE)
);

-- 业务逻辑(JavaScript脚本)
create table BUSINESS_LOGIC (
  LOGIC_CODE     VARCHAR2(50) not null primary key,
  LOGIC_NAME     VARCHAR2(100),
  LOGIC_DESC     VARCHAR2(500),
  LOGIC_TYPE     VARCHAR2(50),
  IS_PRE_DEFIN   NUMBER(1) default 0,
  IN_PARAMS      VARCHAR2(1000),
  RET_INFO       VARCHAR2(1000),
  LOGIC_SCRIPT   CLOB,
  URL            VARCHAR2(200),
  IS_USED        NUMBER(1) default 1,
  API_CALL_TYPE  VARCHAR2(10) default '0'
);

-- 数据原子类型：执行器按编码区分
insert into ACCESS_TYPE (TYPE_CODE, TYPE_NAME, OP_TYPE, TYPE_DESC, ACCESS_URL, JAVA_METHOD, IS_USED, SORT_NO) values ('1001', '分页查询', 'select', '分页查询，返回rows与total', 'dataaccess.json', 'selectList', '1', '1');
insert into ACCESS_TYPE (TYPE_CODE, TYPE_NAME, OP_TYPE, TYPE_DESC, ACCESS_URL, JAVA_METHOD, IS_USED, SORT_NO) values ('1002', '新增', 'insert', '新增记录', 'dataaccess.json', 'insert', '1', '2');
insert into ACCESS_TYPE (TYPE_CODE, TYPE_NAME, OP_TYPE, TYPE_DESC, ACCESS_URL, JAVA_METHOD, IS_USED, SORT_NO) values ('1003', '删除', 'delete', '删除记录', 'dataaccess.json', 'delete', '1', '3');
insert into ACCESS_TYPE (TYPE_CODE, TYPE_NAME, OP_TYPE, TYPE_DESC, ACCESS_URL, JAVA_METHOD, IS_USED, SORT_NO) values ('1004', '修改', 'update', '修改记录', 'dataaccess.json', 'update', '1', '4');
insert into ACCESS_TYPE (TYPE_CODE, TYPE_NAME, OP_TYPE, TYPE_DESC, ACCESS_URL, JAVA_METHOD, IS_USED, SORT_NO) values ('1005', '列表查询', 'select', '不分页查询，返回rows', 'dataaccess.json', 'selectList', '1', '5');
insert into ACCESS_TYPE (TYPE_CODE, TYPE_NAME, OP_TYPE, TYPE_DESC, ACCESS_URL, JAVA_METHOD, IS_USED, SORT_NO) values ('1006', '单条查询', 'select', '查询一条记录', 'dataaccess.json', 'selectOne', '1', '6');
