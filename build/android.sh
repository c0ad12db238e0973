#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: the AARs' classes go to the class folders,
# Debian's aapt makes one resource table and the R classes of the app and of every library,
# and Robolectric is told where the table is.
set -euo pipefail
T=$(realpath -m "${1:-target}")
mkdir -p "$T/test-classes/com/android/tools"
# the AAR and resource steps run again only when their inputs change
if [ ! -e "$T/resources.ap_" ] || [ -n "$(find pom.xml build/android.sh src/main/AndroidManifest.xml src/main/res -newer "$T/resources.ap_" | head -1)" ]; then
rm -rf "$T/aar/x" "$T/res-lib" "$T/r-src"
mkdir -p "$T/aar/x" "$T/res-lib/gen/values" "$T/r-src" "$T/classes"
pkgs=() res=()
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-classes
  for a in "$T"/aar/$kind/*.aar; do
    n=$(basename "$a" .aar)
    [ $kind = test ] && [ -e "$T/aar/main/$n.aar" ] && continue
    d=$T/aar/x/$n
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
    if [ $kind = main ] && [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
      if [ -d "$d/res" ]; then cp -r "$d/res" "$T/res-lib/$n"; res+=(-S "$T/res-lib/$n"); fi
    fi
  done
done
# aapt v1 against the API 29 framework reads neither newer attributes nor some newer forms
find "$T/res-lib" -name '*.xml' -print0 | xargs -0 sed -i -E \
  -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:([^"]*)"#<attr name="android:\1"#g' \
  -e 's#<attr name="android:([^"]*)" format="[^"]*"#<attr name="android:\1"#g' \
  -e 's#android:lStar#android_lStar#g' \
  -e 's#"@id/#"@+id/#g' \
  -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="fraction">\2</item>#g' \
  -e 's#@dimen/m3_fab_corner_size#@fraction/m3_fab_corner_size#g'
echo '<resources><attr name="android_lStar" format="float"/></resources>' > "$T/res-lib/gen/values/attrs.xml"
aapt package -f -m --auto-add-overlay --max-res-version 30 -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -S "$T/res-lib/gen" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/r-src" -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
find "$T/r-src" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs' {} +
fi
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=jp.obdelor.portal.lite\n' \
  "$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > "$T/test-classes/com/android/tools/test_config.properties"
