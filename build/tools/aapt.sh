#!/usr/bin/env bash
# Packages src/main/AndroidManifest.xml, src/main/res, src/main/assets and every unpacked AAR's res/
# with Debian's aapt (v1) against framework-res.apk; writes the R classes of the app, of the own
# extra packages and of every library package (fix-r.py) to <target>/generated-sources/r, the resource table to <target>/resources.ap_, and
# Robolectric's test_config.properties to <target>/test-classes/com/android/tools/.
# Usage: aapt.sh <project root> <app target> <aars folder> [extra own packages, colon-separated]
set -euo pipefail
ROOT=$1; T=$2; AARS=$3; OWN=${4:-}
here=$(cd "$(dirname "$0")" && pwd)
MANIFEST="$ROOT/src/main/AndroidManifest.xml"
RES="$ROOT/src/main/res"; ASSETS="$ROOT/src/main/assets"
OUT="$T/generated-sources/r"; APK="$T/resources.ap_"
mkdir -p "$OUT" "$T/test-classes/com/android/tools" "$RES"
newest=$(find "$MANIFEST" "$RES" "$ASSETS" "$AARS/.res-fixed" "$here" -newer "$APK" 2>/dev/null | head -1 || true)
if [ -f "$APK" ] && [ -z "$newest" ] && [ -d "$OUT/com" ]; then
  exit 0
fi
args=(-S "$RES")
for d in "$AARS"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
  fi
done
extra=()
[ -n "$OWN" ] && extra=(--extra-packages "$OWN")
assets=()
[ -d "$ASSETS" ] && assets=(-A "$ASSETS")
rm -rf "$OUT"; mkdir -p "$OUT"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$MANIFEST" "${args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$OUT" -F "$APK" \
  "${extra[@]}" --min-sdk-version 23 --target-sdk-version 34
# R's ids are compile-time constants that javac inlines: classes built against the old R are stale
rm -rf "$T/classes" "$T/test-classes"
mkdir -p "$T/test-classes/com/android/tools"
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
python3 "$here/fix-r.py" "$OUT" "$AARS" "$pkg" "$OWN"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$pkg
PROPS
