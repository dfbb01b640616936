<#-- 编辑页面：增、改表单；addInit() 用于新增，editInit(row) 用于编辑所选行。
     宏 scripts、body 也供 apptemplateThree.ftl 使用 -->
<#macro scripts>
function addInit(){
<#list addFormJsArry![] as js>
	${js}
</#list>
}
function editInit(row){
<#list editFormJsArry![] as js>
	${js}
</#list>
}
</#macro>
<#macro body>
<#if editPanel??>
<form id="${editPanel.id!}">
<#if editPanel.keyId?? && editPanel.keyId?has_content>
	<input type="hidden" id="${editPanel.keyId}" name="${editPanel.keyId}">
</#if>
<#assign ids = []>
<#list (editPanel.bindData![]) + (editPanel.validate![]) as item>
<#if !ids?seq_contains(item.id!)>
	<input id="${item.id!}" name="${item.id!}">
<#assign ids = ids + [item.id!]>
</#if>
</#list>
</form>
</#if>
</#macro>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>${moudleCode}_1</title>
<script type="text/javascript">
var basePath = '../..';
// 主页面 ${moudleCode}.html 的查询表单与数据表格
var queryFormId = '${(queryForm.id)!}';
var gridId = '${(datagrid.id)!}';
<@scripts/>
</script>
</head>
<body>
<@body/>
</body>
</html>
