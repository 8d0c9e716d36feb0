#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copied every AAR file into target/aar/ (test-only AARs into target/aar-test/).
#  1. unzips each AAR into target/aar/<name>/, then its classes.jar + libs/*.jar into
#     target/classes (test-only AARs: target/test-classes)
#  2. runs aapt: R.java for the app + every library package that has resources, and target/resources.ap_
#  3. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=$1
TARGET=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASE/src/main/AndroidManifest.xml"
APP_RES="$BASE/src/main/res"
APP_ASSETS="$BASE/src/main/assets"
GEN="$TARGET/generated-sources/r"
CFG="$TARGET/generated-test-resources/robolectric/com/android/tools"
APK="$TARGET/resources.ap_"

unzip_jars() { # $1 = dir of .aar files, $2 = destination class dir, $3 = dir whose .aar files are skipped
  local a d j
  mkdir -p "$2"
  [ -d "$1" ] || return 0
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    [ -n "${3:-}" ] && [ -f "$3/$(basename "$a")" ] && continue
    d="${a%.aar}/"
    rm -rf "$d" && unzip -qo "$a" -d "$d"
    for j in "$d"classes.jar "$d"libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? -eq 11 ]; fi  # 11: nothing to exclude
    done
  done
  return 0
}
unzip_jars "$TARGET/aar" "$TARGET/classes"
unzip_jars "$TARGET/aar-test" "$TARGET/test-classes" "$TARGET/aar"  # test scope minus compile/runtime

res_args=(-S "$APP_RES")
pkgs=()
for d in "$TARGET"/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "${d%/}/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
asset_args=()
[ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")

rm -rf "$GEN" && mkdir -p "$GEN" "$CFG"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" -F "$APK"

cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
PROPS
[ -d "$APP_ASSETS" ] && echo "android_merged_assets=$APP_ASSETS" >> "$CFG/test_config.properties"
exit 0
