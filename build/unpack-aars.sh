#!/bin/sh
# Unpacks each AAR that libs copied into $1/aar-files into $1/aars/<artifact>, puts its classes
# (classes.jar and libs/*.jar) into $1/classes, and drops from its res what Debian's aapt, which
# knows Android 10's framework only, cannot link (qualifiers v30 and up; fix-aar-res.py), and
# keeps of META-INF only the Kotlin module files.
# Usage: build/unpack-aars.sh <libs target dir>
set -e
T=$(cd "$1" && pwd)
rm -rf "$T/aars" "$T/classes"
mkdir -p "$T/aars" "$T/classes"
for f in "$T"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  mkdir -p "$T/aars/$name"
  (cd "$T/aars/$name" && jar xf "$f")
  for j in "$T/aars/$name/classes.jar" "$T/aars/$name"/libs/*.jar; do
    [ -f "$j" ] && (cd "$T/classes" && jar xf "$j")
  done
  if [ -d "$T/aars/$name/res" ]; then
    find "$T/aars/$name/res" -maxdepth 1 -type d -regex '.*-v3[0-9].*' -exec rm -rf {} +
  fi
done
python3 "$(dirname "$0")/fix-aar-res.py" "$T/aars"
# META-INF goes, but for the Kotlin module files (*.kotlin_module), through which kotlinc finds the
# libraries' top-level functions (bundleOf, viewModelScope, by viewModels ...).
if [ -d "$T/classes/META-INF" ]; then
  find "$T/classes/META-INF" -type f ! -name '*.kotlin_module' -delete
  find "$T/classes/META-INF" -depth -type d -empty -delete
fi
