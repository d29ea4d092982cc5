#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied and, for the main build, makes R and the
# resource apk with Debian's aapt. Usage: android.sh main|test  (run from the project root by Maven)
set -euo pipefail
mode=$1
out=target/aar-unpacked/$mode
dest=target/classes
[ "$mode" = test ] && dest=target/test-classes
mkdir -p "$out" "$dest"
for aar in target/aar/$mode/*/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  # Test AARs that the main build already unpacked need nothing more.
  [ "$mode" = test ] && [ -d target/aar-unpacked/main/$name ] && continue
  rm -rf "$out/$name" && mkdir -p "$out/$name"
  unzip -q -o "$aar" -d "$out/$name"
  for jar in "$out/$name"/classes.jar "$out/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null
  done
done
[ "$mode" = main ] || exit 0
args=(-S src/main/res)
packages=()
for dir in "$out"/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
