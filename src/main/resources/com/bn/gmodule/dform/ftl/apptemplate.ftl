<#-- 主页面：查询表单、数据表格；脚本用 jQuery 与 easyui，basePath 指向应用根路径（页面在 view/module/ 下）。
     宏 scripts、body 也供 apptemplateThree.ftl 使用 -->
<#macro scripts>
${dataFormat!}
$(function(){
<#list queryFormJsArry![] as js>
	${js}
</#list>
});
</#macro>
<#macro body>
<#if queryForm??>
<form id="${queryForm.id!}">
<#list queryForm.bindData![] as item>
	<input id="${item.id!}" name="${item.id!}">
</#list>
</form>
</#if>
<#if dictSign?? && dictSign?has_content>
<input type="hidden" id="selectedTypeCode" value="${selectedTypeCode!}">
<input type="hidden" id="selectedTypeDesc" value="${selectedTypeDesc!}">
<input type="hidden" id="selectedDictCode" value="${selectedDictCode!}">
</#if>
<#if datagrid??>
<table id="${datagrid.id!}"></table>
</#if>
</#macro>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>${moudleCode}</title>
<script type="text/javascript">
var basePath = '../..';
<@scripts/>
</script>
</head>
<body>
<@body/>
<a href="${moudleCode}_1.html">${moudleCode}_1</a>
</body>
</html>
