#!/usr/bin/env bash
# Joins the Android libraries and resources to the Maven build (called by the pom in generate-sources):
# unpacks each AAR's classes onto the class path (androidx.test:monitor onto the test class path only),
# compiles src/main/res and AndroidManifest.xml with Debian's aapt into R classes and the resources APK,
# and writes the config that tells Robolectric where they are.
set -euo pipefail
target=${1:-target}
root=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/empty"
for file in "$target"/aar-files/*.aar; do
  dir="$target/aars/$(basename "$file" .aar)"
  [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$file" -d "$dir"; }
done
res_args=()
packages=()
for aar in "$target"/aars/*/; do
  name=$(basename "$aar")
  dest="$target/classes"
  case "$name" in monitor-*) dest="$target/test-classes" ;; esac
  stamp="$aar/.unpacked"
  if [ ! -e "$stamp" ]; then
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    touch "$stamp"
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
rm -rf "$target/classes/module-info.class" "$target/classes/META-INF/versions" "$target/test-classes/module-info.class"
extra=$(IFS=:; echo "${packages[*]}")
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$extra:com.im.rongyunim"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.pribetro.school
PROPS
