-- Seed rows, applied at every start: a row whose key already exists is skipped.

-- 系统管理员，初始密码 admin (存MD5)
insert into SYS_USER (USER_ID, USER_NAME, PASSWORD, IS_USED, IS_LOCK, ERROR_LOGIN_TIMES, MOD_DEFAULT_PWD, IS_DEFAULT_PWD, MOD_PWD_SOMEDAYS, SORT_NO)
  values ('admin', '系统管理员', '21232f297a57a5a743894a0e4a801fc3', '1', '0', 0, '0', '0', '0', 1);

insert into SYS_ROLE (ROLE_ID, ROLE_NAME, IS_PRE_DEFINE) values ('admin', '系统管理员', '1');
insert into SYS_ROLE_MEMBER (ROLE_ID, USER_ID) values ('admin', 'admin');

-- 系统参数
insert into SYS_PARAM (PARAM_ID, PARAM_NAME, PARAM_VALUE) values ('error.login.times', '失败登录次数上限', '5');
insert into SYS_PARAM (PARAM_ID, PARAM_NAME, PARAM_VALUE) values ('password.periodofvalidity', '密码有效期(天)', '90');
insert into SYS_PARAM (PARAM_ID, PARAM_NAME, PARAM_VALUE) values ('log.accessInterval', '在线用户访问间隔(分钟)', '10');
insert into SYS_PARAM (PARAM_ID, PARAM_NAME, PARAM_VALUE) values ('dataaccess.autogen', '启动时生成数据访问文件 1：生成', '0');
insert into SYS_PARAM (PARAM_ID, PARAM_NAME, PARAM_VALUE) values ('dataaccess.xml', '数据访问文件目录', 'dataaccess');
insert into SYS_PARAM (PARAM_ID, PARAM_NAME, PARAM_VALUE) values ('bpmn.temp.path', '导入导出临时目录', 'data/temp');
insert into SYS_PARAM (PARAM_ID, PARAM_NAME, PARAM_VALUE) values ('resource.path', '资源文件存放目录', 'data/resource');
insert into SYS_PARAM (PARAM_ID, PARAM_NAME, PARAM_VALUE) values ('resource.storage', '资源存放方式 1：磁盘 其他：数据库', '1');
insert into SYS_PARAM (PARAM_ID, PARAM_NAME, PARAM_VALUE) values ('res.picture.tmppath', '图片缩放缓存目录', 'data/pictmp');

-- 系统字段图标
insert into SYS_ICONS (ICONS_ID, ICONS_DESC, USER_FILE_PATH) values ('user', '用户', 'images/icons/user.png');
insert into SYS_ICONS (ICONS_ID, ICONS_DESC, USER_FILE_PATH) values ('role', '角色', 'images/icons/role.png');

-- 皮肤主题
insert into SYS_THEME (THEME_ID, THEME_NAME, THEME_PATH) values ('default', '默认', 'themes/default');
insert into SYS_THEME (THEME_ID, THEME_NAME, THEME_PATH) values ('gray', '灰色', 'themes/gray');
