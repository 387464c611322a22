<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Unsere Leitung</title></head>
<body>
<div class="bild-rahmen"><img src="bilder/leitung.png" alt="Unsere Leitung"></div>
<div class="textseite-rahmen-absatz">
<p>Unsere Leitung: drei Ehrenamtliche, die Gruppenstunden, Zeltlager und Aktionen planen.</p>
<p>Sprecht uns gern an.</p>
</div>
</body>
</html>
