<html>
<head><title>Code table</title></head>
<body>
<h1>Code table</h1>
<p>Ajax actions: codeSearch, codeCreate, codeUpdate, codeDelete (.action).</p>
</body>
</html>
