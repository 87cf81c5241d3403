#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the aar dependencies that the dependency plugin copied,
# puts their classes on the class paths, and has Debian's aapt write R and pack target/resources.ap_.
set -euo pipefail
target=$1 framework=$2
aars=$target/aar
rm -rf "$aars" && mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=(-S src/main/res)
pkgs=com.valtaro.skin
for f in "$target"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  mkdir -p "$aars/$name" && (cd "$aars/$name" && jar xf "$f")
  case $name in monitor|tracing|espresso-idling-resource) out=$target/test-classes ;; *) out=$target/classes ;; esac
  for j in "$aars/$name"/classes.jar "$aars/$name"/libs/*.jar; do
    [ -f "$j" ] && (cd "$out" && jar xf "$j")
  done
  [ -n "$(ls -A "$aars/$name/res" 2>/dev/null)" ] || continue
  res+=(-S "$aars/$name/res")
  pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aars/$name/AndroidManifest.xml" | head -1)
done
rm -rf "$target/classes/META-INF" "$target/test-classes/META-INF"
aapt package -f -m --auto-add-overlay --debug-mode -M src/main/AndroidManifest.xml "${res[@]}" \
  -A "$target/map2d/assets" -A src/main/assets -I "$framework" -J "$target/generated-sources/r" \
  --extra-packages "$pkgs" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_custom_package=com.valtaro.shipper\n' "$(cd "$target" && pwd)/resources.ap_" \
  > "$target/test-classes/com/android/tools/test_config.properties"
