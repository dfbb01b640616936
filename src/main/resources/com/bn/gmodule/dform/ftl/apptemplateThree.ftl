<#-- 用户页面：查询表单、数据表格与增、改表单在同一页面 -->
<#import "apptemplate.ftl" as main>
<#import "edittemplate.ftl" as edit>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>${moudleCode}</title>
<script type="text/javascript">
var basePath = '../..';
<@main.scripts/>
<@edit.scripts/>
</script>
</head>
<body>
<@main.body/>
<@edit.body/>
</body>
</html>
