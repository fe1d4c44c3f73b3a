#!/usr/bin/env bash
# Unpacks each AAR of target/aar-files into target/aars/<group.artifact>/ (one folder per artifact),
# puts the classes of its classes.jar and libs/*.jar into target/classes (this module's output, on
# the app's compile and test class path), then rewrites the AARs' res/ for aapt v1 (fix-aar-res.py).
# AARs already unpacked and not newer than their stamp are skipped.
set -euo pipefail
T=$1
here=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$T/aars" "$T/classes"
unz() { unzip -q -o "$@" 2>/dev/null || [ $? -le 1 ]; }
changed=0
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  d="$T/aars/$n"
  if [ -f "$d/.stamp" ] && [ "$d/.stamp" -nt "$f" ]; then continue; fi
  rm -rf "$d"
  mkdir -p "$d"
  unz "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unz "$j" -d "$T/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*'
  done
  touch "$d/.stamp"
  changed=1
done
if [ "$changed" = 1 ] || [ ! -f "$T/aars/.res-fixed" ]; then
  python3 "$here/fix-aar-res.py" "$T/aars"
  touch "$T/aars/.res-fixed"
fi
