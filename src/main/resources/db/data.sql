-- Seed rows, applied at every start: a row whose key already exists is skipped.

-- 系统管理员，初始密码 admin (存MD5)
insert into SYS_USER (USER_ID, USER_NAME, PASSWORD, IS_USED, IS_LOCK, ERROR_LOGIN_TIMES, MOD_DEFAULT_PWD, IS_DEFAULT_PWD, MOD_PWD_SOMEDAYS, SORT_NO)
  values ('admin', '系统管理员', '21232f297a57a5a743894a0e4a801fc3', '1', '0', 0, '0', '0', '0', 1);

insert into SYS_ROLE (ROLE_ID, ROLE_NAME, IS_PRE_DEFINE) values ('admin', '系统管理员', '1');
insert into SYS_ROLE_MEMBER (ROLE_ID, USER_ID) values ('admin', 'admin');

-- 普通用户，初始密码 guest，首次登录须修改密码
insert into SYS_USER (USER_ID, USER_NAME, PASSWORD, IS_USED, IS_LOCK, ERROR_LOGIN_TIMES, MOD_DEFAULT_PWD, IS_DEFAULT_PWD, MOD_PWD_SOMEDAYS, SORT_NO)
  values ('guest', '普通用户', '084e0343a0486ff05530df6c705c8bb4', '1', '0', 0, '1', '1', '0', 2);

-- 菜单：顶层菜单的父ID为 %root%，ID为父ID加本级代码
insert into SYS_MENU (MENU_ID, MENU_NAME, P_MENU_ID, URL, IS_SPEC_FUNCTION, MENU_TYPE, IS_USED, SORT_NO) values ('01', '系统管理', '%root%', ' ', '0', '1', '1', '1');
insert into SYS_MENU (MENU_ID, MENU_NAME, P_MENU_ID, URL, IS_SPEC_FUNCTION, MENU_TYPE, IS_USED, SORT_NO) values ('01.01', '菜单管理', '01', 'view/frame/menu.html', '0', '1', '1', '1');
insert into SYS_MENU (MENU_ID, MENU_NAME, P_MENU_ID, URL, IS_SPEC_FUNCTION, MENU_TYPE, IS_USED, SORT_NO) values ('01.02', '角色管理', '01', 'view/frame/role.html', '0', '1', '1', '2');
insert into SYS_MENU (MENU_ID, MENU_NAME, P_MENU_ID, URL, IS_SPEC_FUNCTION, MENU_TYPE, IS_USED, SORT_NO) values ('01.03', '菜单授权', '01', ' ', '1', '1', '1', '3');
insert into SYS_MENU (MENU_ID, MENU_NAME, P_MENU_ID, URL, IS_SPEC_FUNCTION, MENU_TYPE, IS_USED, SORT_NO) values ('02', '公共数据', '%root%', ' ', '0', '1', '1', '2');
insert into SYS_MENU (MENU_ID, MENU_NAME, P_MENU_ID, URL, IS_SPEC_FUNCTION, MENU_TYPE, IS_USED, SORT_NO) values ('02.01', '数据字典', '02', 'view/gmodule/datadict.html', '0', '1', '1', '1');
insert into SYS_MENU (MENU_ID, MENU_NAME, P_MENU_ID, URL, IS_SPEC_FUNCTION, MENU_TYPE, IS_USED, SORT_NO) values ('97', '我的桌面', '%root%', ' ', '0', '1', '1', '7');
insert into SYS_MENU (MENU_ID, MENU_NAME, P_MENU_ID, URL, IS_SPEC_FUNCTION, MENU_TYPE, IS_USED, SORT_NO) values ('97.01', '桌面设置', '97', ' ', '0', '1', '1', '1');
insert into SYS_MENU (MENU_ID, MENU_NAME, P_MENU_ID, URL, IS_SPEC_FUNCTION, MENU_TYPE, IS_USED, SORT_NO) values ('97.01.01', '个人信息', '97.01', 'view/frame/userinfo.html', '0', '1', '1', '1');
insert into SYS_MENU (MENU_ID, MENU_NAME, P_MENU_ID, URL, IS_SPEC_FUNCTION, MENU_TYPE, IS_USED, SORT_NO) values ('97.01.07', '桌面菜单', '97.01', ' ', '0', '1', '1', '7');
insert into SYS_MENU (MENU_ID, MENU_NAME, P_MENU_ID, URL, IS_SPEC_FUNCTION, MENU_TYPE, IS_USED, SORT_NO) values ('97.01.07.01', '常用功能', '97.01.07', 'view/frame/desktop.html', '0', '1', '1', '1');
insert into SYS_MENU (MENU_ID, MENU_NAME, P_MENU_ID, URL, IS_SPEC_FUNCTION, MENU_TYPE, IS_USED, SORT_NO) values ('98', '移动办公', '%root%', 'app/office.html', '0', '2', '1', '8');

-- 菜单授权：系统管理员角色
insert into SYS_VCL (MEMBER_ID, MENU_ID) values ('admin', '01');
insert into SYS_VCL (MEMBER_ID, MENU_ID) values ('admin', '01.01');
insert into SYS_VCL (MEMBER_ID, MENU_ID) values ('admin', '01.02');
insert into SYS_VCL (MEMBER_ID, MENU_ID) values ('admin', '01.03');
insert into SYS_VCL (MEMBER_ID, MENU_ID) values ('admin', '02');
insert into SYS_VCL (MEMBER_ID, MENU_ID) values ('admin', '02.01');
insert into SYS_VCL (MEMBER_ID, MENU_ID) values ('admin', '97');
insert into SYS_VCL (MEMBER_ID, MENU_ID) values ('admin', '97.01');
insert into SYS_VCL (MEMBER_ID, MENU_ID) values ('admin', '97.01.07');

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
