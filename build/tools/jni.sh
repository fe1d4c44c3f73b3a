#!/usr/bin/env bash
# Builds each folder of src/main/c into lib<folder>.so with the machine's gcc (x86 or Arm alike),
# for System.loadLibrary through -Djava.library.path. Skipped when nothing is newer than the library.
# Usage: jni.sh <src/main/c> <output folder> <java home>
set -euo pipefail
SRC=$1; OUT=$2; JH=$3
[ -d "$SRC" ] || exit 0
mkdir -p "$OUT"
for d in "$SRC"/*/; do
  name=$(basename "$d")
  lib="$OUT/lib$name.so"
  if [ -f "$lib" ] && [ -z "$(find "$d" -newer "$lib" | head -1)" ]; then continue; fi
  gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "$lib" "$d"/*.c -lm
done
