#!/usr/bin/env bash
# Unpacks each AAR (classes into target/classes, resources for aapt), then makes R for the app and every
# library package and the resource APK that Robolectric reads, with one aapt run.
set -euo pipefail
t=${1:-target}
mkdir -p $t/classes $t/aar-res $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/*.aar; do
  name=$(basename "$aar" .aar) dir=$t/aar-res/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $t/classes -x 'META-INF/versions/*'
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"[^/]*/>|<item type="id" name="\1"/>|g' {} +
  fi
  [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
manifest=src/main/AndroidManifest.xml
if [ "$manifest" -nt $t/app.ap_ ] || [ -n "$(find src/main/res -newer $t/app.ap_ 2>/dev/null | head -1)" ] || [ ! -f $t/app.ap_ ]; then
  rm -rf $t/generated-sources/r/*
  aapt package -f -m --auto-add-overlay -M $manifest -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/app.ap_
fi
