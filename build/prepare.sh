#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the classpath, makes R and the
# resource apk with Debian's aapt, builds the assets (the database from src/main/db, fonts from served
# packages, placeholders) and writes Robolectric's test_config.properties.
set -euo pipefail
T=${1:-target}; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/assets
res=(-S src/main/res); pkgs=()
for f in $T/aars/*.aar; do [ -d "${f%.aar}" ] || unzip -qo "$f" -d "${f%.aar}"; done
for a in $T/aars/*/; do
  [ -f "$a/classes.jar" ] && unzip -qo "$a/classes.jar" -d $T/classes
  if [ -d "$a/res" ] && [ -n "$(ls -A "$a/res")" ]; then
    find "$a/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"( ?/>|></id>)#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$a/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -1)")
  fi
done
# assets: database, fonts, placeholders
rm -f $T/assets/sisac.sql; cat src/main/db/*.sql | sqlite3 -bail $T/assets/sisac.sql
cp -r src/main/assets/. $T/assets/ 2>/dev/null || true
find $T/fonts -name '*.ttf' -exec cp {} $T/assets/ \;
cp $T/assets/fontawesome-webfont.ttf $T/classes/  # jalsalin's jarfileloader reads it from the classpath
if [ ! -f $T/assets/fon_LibreBaskerville-Bold.ttf ]; then
  (mkdir -p $T/npm && cd $T/npm && npm pack -q @expo-google-fonts/libre-baskerville@0.4.3 >/dev/null && tar xzf expo-google-fonts-libre-baskerville-0.4.3.tgz)
  cp "$(find $T/npm -name 'LibreBaskerville_400Regular.ttf' | head -1)" $T/assets/fon_LibreBaskerville-Regular.ttf
  cp "$(find $T/npm -name 'LibreBaskerville_700Bold.ttf' | head -1)" $T/assets/fon_LibreBaskerville-Bold.ttf
fi
# fontawesome.map (icon name=hex code) for jalsalin's library, from the webjar's css
cat "$(find $T/fonts -name font-awesome.css | head -1)" | tr -d '\n' | grep -oE '(\.fa-[a-z0-9-]+:before,?)+ *\{ *content: *"\\[0-9a-f]+"' \
  | sed -E 's/ *\{ *content: *"\\([0-9a-f]+)"/ \1/; s/:before,?/ /g; s/\.fa-//g' \
  | awk '{for(i=1;i<NF;i++) print $i "=" $NF}' > $T/classes/fontawesome.map
# R and the resource apk
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" -A $T/assets \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I $FW -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_custom_package=jalroto.app
P
