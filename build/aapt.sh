#!/bin/sh
# Links src/main/res with the libraries' res (libs/target/aars) through Debian's aapt against
# Android 10's framework. Writes R.java, with final ids, for the app's packages and each library's
# package into $2/generated-sources/r, the linked resource package into $2/resources.ap_, and
# Robolectric's test_config.properties, which points Robolectric at that package.
# Usage: build/aapt.sh <repo root> <app target dir>
set -e
ROOT=$(cd "$1" && pwd)
OUT=$2
AARS=$ROOT/libs/target/aars
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES="com.elrafen.core com.elrafen.gomotion com.elrafen.swimcore com.elrafen.ondeck com.elrafen.gomocomponents com.elrafen.swimmotion com.vn.daltenor"
LIB_PACKAGES=$(for m in "$AARS"/*/AndroidManifest.xml; do
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n 1
done | sort -u)
EXTRA=$(echo $APP_PACKAGES $LIB_PACKAGES | tr ' ' ':')
RES_DIRS=""
for d in "$AARS"/*/res; do
  [ -d "$d" ] && RES_DIRS="$RES_DIRS -S $d"
done
ASSETS=""
[ -d "$ROOT/src/main/assets" ] && ASSETS="-A $ROOT/src/main/assets"
rm -rf "$OUT/generated-sources/r"
mkdir -p "$OUT/generated-sources/r" "$OUT/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" $RES_DIRS $ASSETS \
  -I "$FRAMEWORK" --extra-packages "$EXTRA" \
  -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_"
python3 "$ROOT/build/add-lstar.py" "$OUT/generated-sources/r"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$OUT" && pwd)/resources.ap_
android_custom_package=com.elrafen
PROPS
